// Stand-in for the old support library class of this name (com.android.support, Google Maven), which the served
// SmartRefreshLayout 2.0.5 (refresh-layout-kernel) was built against: a Gradle build rewrites those references to
// androidx (jetifier); this build does not, and the app has no such view. SmartRefreshLayout only tests its content
// views against it (instanceof) when it attaches, so an empty class lets it attach. Only the members it calls.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract int getTotalScrollRange();

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);
}
