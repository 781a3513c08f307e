/*
 * Contract for attaching a hover effect to a view and later detaching it.
 */
package widget;

import android.view.View;

import androidx.annotation.NonNull;

// 为视图绑定和解绑悬停效果的接口
public interface HoverListener {
    void attachHover(@NonNull View view);

    void detachHover(@NonNull View view);
}
