/*
 * Describes one animation segment: start and end values, a start frame, an optional end frame, and
 * either one interpolator or a separate x and y pair. Frames are turned into fractions of the
 * composition's duration on first request and cached, as are the start and end values read as
 * float or int. A keyframe built without a composition always reports progress from 0.0 to 1.0, so
 * it covers the whole timeline. containsProgress uses the two cached fractions to test whether a
 * progress value falls inside this segment.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    // Sentinels marking the cached start/end values as not yet read.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;
    private final LottieComposition composition;
    /**
     * Float.MIN_VALUE marks a fraction as not yet computed. The getters fill it on first call and
     * return the stored value after that.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;
    public final Object startValue;
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;

    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition this returns 1.0, which together with a start of 0.0 spans the full
     * range. Otherwise it is built on getStartProgress, so the first call here also computes and
     * caches the start fraction.
     */
    public float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            Float f = this.endFrame;
            if (f == null) {
                this.endProgress = 1.0f;
            } else {
                // Example: startFrame 30, endFrame 45, duration 60, start 0 gives 0.5 + 15/60 = 0.75. A
                // null endFrame instead ends the keyframe at 1.0.
                this.endProgress = getStartProgress() + ((f.floatValue() - this.startFrame) / this.composition.getDurationFrames());
            }
        }
        return this.endProgress;
    }

    public float getCachedEndFloat() {
        // The cast throws ClassCastException when endValue is not a Float. If the real value
        // happens to equal the sentinel, it is simply read again on each call, and the result is
        // still correct.
        if (this.cachedEndFloat == -3987645.8f) {
            this.cachedEndFloat = ((Float) this.endValue).floatValue();
        }
        return this.cachedEndFloat;
    }

    public int getCachedEndInt() {
        // The cast throws ClassCastException when endValue is not an Integer. A real value equal
        // to the sentinel is read again on each call.
        if (this.cachedEndInt == 784923401) {
            this.cachedEndInt = ((Integer) this.endValue).intValue();
        }
        return this.cachedEndInt;
    }

    /**
     * With no composition this returns 0.0, so a composition-less keyframe starts at the beginning
     * of the timeline.
     */
    public float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Example: startFrame 30, start 0, duration 60 gives 0.5.
            this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
        }
        return this.startProgress;
    }

    public float getCachedStartFloat() {
        if (this.cachedStartFloat == -3987645.8f) {
            this.cachedStartFloat = ((Float) this.startValue).floatValue();
        }
        return this.cachedStartFloat;
    }

    public int getCachedStartInt() {
        if (this.cachedStartInt == 784923401) {
            this.cachedStartInt = ((Integer) this.startValue).intValue();
        }
        return this.cachedStartInt;
    }

    /**
     * Leaves the single interpolator null and uses separate x and y interpolators instead.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The only constructor that can set the single interpolator and the x/y pair together.
     */
    protected Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe with the same value at both ends and no interpolators, so
     * isStatic returns true. Because there is no composition, its progress runs from 0.0 to 1.0
     * whatever the extreme frame values are.
     */
    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Called only from create; it matches the single-value constructor but takes distinct start
     * and end values.
     */
    private Keyframe(Object startValue, Object endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range includes its start and excludes its end. With start 0.5 and end 0.75, 0.5 is
     * inside and 0.75 is not, so two adjacent keyframes never both claim a shared boundary.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Reads none of this keyframe's fields. It returns a new composition-less, static keyframe
     * covering 0.0 to 1.0.
     */
    public Keyframe create(Object startValue, Object endValue) {
        return new Keyframe(startValue, endValue);
    }

    /**
     * Returns true only when all three interpolators are null, as with keyframes from the two
     * composition-less constructors.
     */
    public boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public String toString() {
        // The x and y interpolators are left out of the string.
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
