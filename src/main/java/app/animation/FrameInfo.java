/*
 * Mutable holder for the inputs of one interpolation step: two frames, two values, two progress
 * fractions and the eased progress. set overwrites all seven fields and returns the same instance,
 * so a caller can refill one object and pass it straight on. ValueCallback keeps one FrameInfo and
 * refills it on every computeValue call.
 */
package app.animation;

public class FrameInfo {

    private float startFrame;

    private float endFrame;

    private Object startValue;

    private Object endValue;

    private float startProgress;

    private float endProgress;

    private float interpolatedProgress;

    public FrameInfo set(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float interpolatedProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.interpolatedProgress = interpolatedProgress;
        return this;
    }

    public float getEndFrame() {
        return this.endFrame;
    }

    public Object getEndValue() {
        return this.endValue;
    }

    public float getEndProgress() {
        return this.endProgress;
    }

    public float getStartProgress() {
        return this.startProgress;
    }

    public float getInterpolatedProgress() {
        return this.interpolatedProgress;
    }

    public float getStartFrame() {
        return this.startFrame;
    }

    public Object getStartValue() {
        return this.startValue;
    }
}
