package com.landaria.echatsdk.ui.base;

/**
 * Base of the chat screen: its web view and the calls into the chat page.
 */
public class EWebviewActivity extends WebViewActivity {
}
