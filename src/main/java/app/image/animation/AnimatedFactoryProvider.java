/*
 * Supplies a context-bound animated drawable factory plus GIF and WebP decoders.
 */
package app.image.animation;

import android.content.Context;

public interface AnimatedFactoryProvider {

  l5.a_2 getAnimatedDrawableFactory(Context context);

  k5.c_2 getGifDecoder();

  k5.c_2 getWebPDecoder();
}
