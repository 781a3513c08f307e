/*
 * Lazily builds one animated-image factory by reflection and keeps it in static fields shared by
 * all callers. The first successful construction sets initialized, after which every later call
 * returns the cached instance and ignores its arguments. While construction keeps failing, each
 * call tries again and returns null.
 */
package app.image.animation;

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;

import java.util.concurrent.ExecutorService;

public class AnimatedFactoryLoader {

  public static boolean initialized = false;
  public static AnimatedFactoryProvider factory;

  public static AnimatedFactoryProvider getAnimatedFactory(
      e5.e_2 platformBitmapFactory,
      h5.f_2 executorSupplier,
      f5.l_2<j3.d_2, m5.c_2> memoryCache,
      boolean downscaleFrameToDrawableDimensions,
      ExecutorService executor
  ) {
    if (!initialized) {
      try {
        // Any Throwable from the lookup or the constructor is swallowed, so factory keeps its
        // previous value.
        factory = (AnimatedFactoryProvider) AnimatedFactoryV2Impl.class
            .getConstructor(e5.e_2.class, h5.f_2.class, f5.l_2.class, boolean.class, n3.f_2.class)
            .newInstance(
                platformBitmapFactory,
                executorSupplier,
                memoryCache,
                downscaleFrameToDrawableDimensions,
                executor);
      } catch (Throwable e) {}
      // the animated factory is optional; it stays null when it cannot be created

      if (factory != null) {
        initialized = true;
      }
    }
    return factory;
  }
}
