package com.landaria.echatsdk.ui.common;

/** How a web screen talks to its page: the bridge mode and the parameters the page was opened with. */
public interface JavaScriptModeCallback {

    int getJsMode();

    int getJsParams();
}
