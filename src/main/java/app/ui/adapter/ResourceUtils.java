package app.ui.adapter;

import android.content.Context;

import da.u_2;

public final class ResourceUtils {
   /**
    * Compares by value with the resId text, resolved for the context's current configuration.
    */
   public static boolean isResourceString(Context context, int resId, String string) {
      return u_2.areEqual(string, context.getResources().getString(resId));
   }
}
