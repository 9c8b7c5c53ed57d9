// Stand-in for the maker's framework interpolator: a cubic Bezier easing curve from (0,0) to (1,1).
package android.view.animation;

public class OplusBezierInterpolator extends BaseInterpolator {
    private final PathInterpolator delegate;

    public OplusBezierInterpolator(double p0x, double p0y, double p1x, double p1y, boolean useCache) {
        delegate = new PathInterpolator((float) p0x, (float) p0y, (float) p1x, (float) p1y);
    }

    @Override
    public float getInterpolation(float input) {
        return delegate.getInterpolation(input);
    }
}
