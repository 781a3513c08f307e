/*
 * Loads a drawable resource through AppCompatResources first. It falls back to ResourcesCompat
 * with the explicit theme, or else the context's theme, when that library is missing or the
 * resource is not found. Both getDrawable overloads delegate to loadDrawable. The two-context form
 * uses ctx only to decide whether an IllegalStateException is rethrown or retried through
 * ContextCompat.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Cleared the first time AppCompatResources is missing at runtime, so later calls skip
     * straight to ResourcesCompat. It is volatile so that other threads see the change.
     */
    public static volatile boolean compatAvailable = true;

    @Nullable
    public static Drawable getDrawable(
            @NonNull Context ctx,
            @NonNull Context context,
            @DrawableRes int ResId) {
        return loadDrawable(ctx, context, ResId, null);
    }

    @Nullable
    public static Drawable getDrawable(
            @NonNull Context context,
            @DrawableRes int resId,
            @Nullable Resources.Theme theme) {
        // Passes the same context twice, so an IllegalStateException from AppCompat always has
        // matching packages and is rethrown.
        return loadDrawable(context, context, resId, theme);
    }

    @Nullable
    public static Drawable loadDrawable(
            @NonNull Context ctx,
            @NonNull Context context,
            @DrawableRes int ResId,
            @Nullable Resources.Theme theme) {
        // 1. 尝试新API
        try {
            if (compatAvailable) {
                // A given theme is applied by wrapping the context in a ContextThemeWrapper, so
                // themed attributes inside the drawable resolve against it.
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, ResId);
            }
        } catch (NoClassDefFoundError e) {
            compatAvailable = false;
        } catch (IllegalStateException e) {
            // 同包资源直接抛出，跨包资源改用 ContextCompat
            if (ctx.getPackageName().equals(context.getPackageName())) {
                // If both contexts belong to the same package, the failure is propagated rather
                // than hidden by a retry.
                throw e;
            }
            return ContextCompat.getDrawable(context, ResId);
        } catch (Resources.NotFoundException e) {
            // 找不到资源时改用下面的兼容方式
        }

        // 2. 兼容方式
        Resources.Theme resolvedTheme = theme == null ? context.getTheme() : theme;
        // Reached when AppCompat is unavailable or reports the resource as not found, and also
        // when compatAvailable was already false.
        return ResourcesCompat.getDrawable(context.getResources(), ResId, resolvedTheme);
    }
}
