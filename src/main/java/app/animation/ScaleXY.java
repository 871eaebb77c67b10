/*
 * Mutable pair of x and y scale factors that defaults to 1 on both axes. set changes it in place,
 * and matches compares it against a candidate pair using exact float equality.
 */
package app.animation;

public class ScaleXY {
    private float scaleX;
    private float scaleY;

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void set(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public ScaleXY() {
        this(1f, 1f);
    }

    public boolean matches(float scaleX, float scaleY) {
        // Uses exact == comparison, so 1.0f and 0.99999994f count as different.
        return this.scaleX == scaleX && this.scaleY == scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public String toString() {
        return getScaleX() + "x" + getScaleY();
    }
}
