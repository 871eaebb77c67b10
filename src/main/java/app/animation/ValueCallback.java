/*
 * Supplies the value for an animated property at a given moment. computeValue packs the seven
 * interpolation inputs into the single reused FrameInfo and hands it to getValue. The base
 * getValue ignores that data and returns the fixed value given at construction. Subclasses can
 * override getValue to derive a value from the frame data.
 */
package app.animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class ValueCallback {

    /**
     * A single instance is shared by every computeValue call, so a FrameInfo kept from one call is
     * overwritten by the next.
     */
    private final FrameInfo frameInfo = new FrameInfo();

    private BaseKeyframeAnimation animation;

    protected Object value = null;

    public ValueCallback() {
    }

    /**
     * Declared final, so the only way to customise the result is to override getValue.
     */
    public final Object computeValue(float startFrame,
                                     float endFrame,
                                     Object startValue,
                                     Object endValue,
                                     float startProgress,
                                     float endProgress,
                                     float interpolatedProgress) {

        return getValue(frameInfo.set(startFrame,
                endFrame,
                startValue,
                endValue,
                startProgress,
                endProgress,
                interpolatedProgress));
    }

    public ValueCallback(Object value) {
        this.value = value;
    }

    public Object getValue(FrameInfo frameInfo) {
        return this.value;
    }

    public final void setAnimation(BaseKeyframeAnimation animation) {
        this.animation = animation;
    }
}
