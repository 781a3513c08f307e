/*
 * Shows a web page in a bottom sheet three quarters of the screen tall. The constructor builds an
 * empty container as the sheet's content; loadUrl then builds an AgentWeb inside that container
 * with CustomSettings and the echat_web_error_page layout, and opens the URL. getAgentWeb hands
 * out that AgentWeb to callers.
 */
package com.landaria.echatsdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landaria.echatsdk.R;
import com.landaria.echatsdk.ui.common.CustomSettings;
import com.landaria.echatsdk.ui.webview.AgentWeb;

/** A bottom sheet showing a web page (WebviewBottomDialogActivity). */
public class EChatWebviewBottomSheetDialog extends BottomSheetDialog {

    private final Activity activity;
    private final LinearLayout container;
    private AgentWeb agentWeb;

    public EChatWebviewBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        container = new LinearLayout(context);
        // Screen height times 3 then divided by 4: 1920 px gives 1440 px.
        int height = context.getResources().getDisplayMetrics().heightPixels * 3 / 4;
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void loadUrl(String url) {
        // Each call builds a new AgentWeb in the same container and replaces the one held.
        agentWeb = AgentWeb.a(activity)
                .a(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .a()
                .a(new CustomSettings(activity))
                .a(R.layout.echat_web_error_page, -1)
                .b()
                .a()
                .a(url);
    }

    /**
     * Null until loadUrl has run.
     */
    public AgentWeb getAgentWeb() {
        return agentWeb;
    }
}
