package com.ck.baseresoure.view.wheel.interfaces;

/**
 * An item that gives its own text to a WheelView.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
