// Stand-in for the UI kit's dynamic animation, on AndroidX's SpringAnimation.
package com.garberex.appcompat.animation.dynamicanimation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;

public abstract class a_2 {
    protected final SpringAnimation animation;

    public <K> a_2(K object, FloatPropertyCompat<K> property) {
        animation = new SpringAnimation(object, property);
    }

    public boolean isRunning() {
        return animation.isRunning();
    }

    public void cancel() {
        animation.cancel();
    }
}
