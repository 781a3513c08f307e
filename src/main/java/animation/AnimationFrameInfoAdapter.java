/*
 * Exposes an animated frame backend as AnimationInfo by passing frame count, per-frame duration
 * and loop count queries straight to the wrapped decoder, with no caching or index checks.
 */
package animation;

import animationinfo.AnimationInfo;
import framebackend.AnimatedFrameBackend;

public class AnimationFrameInfoAdapter implements AnimationInfo {

    public final AnimatedFrameBackend decoder;

    public AnimationFrameInfoAdapter(AnimatedFrameBackend decoder) {
        this.decoder = decoder;
    }

    @Override
    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    @Override
    public int getFrameDurationMs(int i) {
        return decoder.getDurationMsForFrame(i);
    }

    @Override
    public int getLoopCount() {
        return decoder.getLoopCount();
    }
}
