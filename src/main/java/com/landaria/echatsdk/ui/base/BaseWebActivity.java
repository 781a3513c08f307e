package com.landaria.echatsdk.ui.base;

/** The base of the SDK's web page screens. */
public class BaseWebActivity extends BaseActivity {
}
