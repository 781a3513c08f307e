/*
 * Receives the Custom Tabs client once bound, and a notice when unbound.
 */
package com.landaria.echatsdk.utils.helper.chrome.shared;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
