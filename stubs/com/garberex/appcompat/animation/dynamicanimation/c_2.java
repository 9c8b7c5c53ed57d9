// Stand-in for the UI kit's spring force, on AndroidX's SpringForce: k final position, m stiffness, l bounce.
package com.garberex.appcompat.animation.dynamicanimation;

import androidx.dynamicanimation.animation.SpringForce;

public class c_2 {
    final SpringForce force = new SpringForce();

    /** The start offset of the spring (the animation's start value sets it here). */
    public c_2 i(float offset) {
        return this;
    }

    /** How much the spring bounces: 0 none, 1 without end. */
    public c_2 l(float bounce) {
        force.setDampingRatio(Math.max(0.05f, 1f - bounce));
        return this;
    }

    public c_2 k(float finalPosition) {
        force.setFinalPosition(finalPosition);
        return this;
    }

    public c_2 m(float stiffness) {
        force.setStiffness(stiffness);
        return this;
    }

    /** The value the spring's moves are measured in (1 for a fraction). */
    public c_2 j(float unit) {
        return this;
    }
}
