package com.landaria.echatsdk.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's web screens: the alert dialog they show over the page.
 */
public class WebViewActivity extends AppCompatActivity {

    /** The two buttons of the alert dialog: the first cancels, the second confirms. */
    public interface AlertDiaglogCallback {
        void cancel();

        void confirm();
    }
}
