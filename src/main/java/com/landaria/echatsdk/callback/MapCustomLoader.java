package com.landaria.echatsdk.callback;

import android.app.Activity;
import android.content.Intent;

import com.landaria.echatsdk.model.MapPoi;

/** A host's own map for sending a location: opened for a result, which handleMapResult reads. */
public interface MapCustomLoader {

    void openMap(Activity activity, int requestCode);

    MapPoi handleMapResult(int requestCode, int resultCode, Intent data);
}
