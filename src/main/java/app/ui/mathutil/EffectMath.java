/*
 * Derives integer values from a radius, a drag offset and a width.
 */
package app.ui.mathutil;

public class EffectMath {

    // Adds a damped offset that saturates at 0.3731 * width.
    public static int computeShift(int radius, int x, int width) {
        float limit = width * 0.3731f;
        return radius + (int) (x * limit / Math.sqrt(x * x + limit * limit));
    }

    /**
     * Two fifths of radius, shrinking linearly until |dragX| reaches width: radius 100, dragX 50,
     * width 200 gives 30.
     */
    public static int computeScale(int radius, int dragX, int width) {
        float rate = Math.abs(dragX) * 1.0f / width;
        return (int) ((radius * (1 - Math.min(rate, 1))) / 5 * 2);
    }
}
