// Stand-in for the UI kit's spring animation: v start value, H spring, b end listener, s smallest visible change, x start.
package com.garberex.appcompat.animation.dynamicanimation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public class b_2 extends a_2 {

    public interface EndListener {
        void a(a_2 animation, boolean canceled, float value, float velocity);
    }

    public <K> b_2(K object, FloatPropertyCompat<K> property) {
        super(object, property);
    }

    public b_2 v(float startValue) {
        animation.setStartValue(startValue);
        return this;
    }

    public b_2 H(c_2 force) {
        animation.setSpring(force.force);
        return this;
    }

    public b_2 b(EndListener listener) {
        animation.addEndListener((anim, canceled, value, velocity) -> listener.a(this, canceled, value, velocity));
        return this;
    }

    public b_2 s(float change) {
        animation.setMinimumVisibleChange(change);
        return this;
    }

    public void x() {
        animation.start();
    }
}
