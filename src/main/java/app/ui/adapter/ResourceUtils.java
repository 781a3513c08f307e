/*
 * Tells whether a string equals the text of a given string resource. A null string never matches.
 */
package app.ui.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceUtils {
   public static boolean isResourceString(Context context, int resId, String string) {
      return Intrinsics.areEqual(string, context.getResources().getString(resId));
   }
}
