/*
 * Eases out with f(t) = (t − 1)^5 + 1, so f(0) = 0, f(1) = 1 and f(0.5) = 0.96875; most of the
 * motion happens early.
 */
package com.brivinia.brivinia.pulltozoom;

import android.view.animation.Interpolator;

// ease Out
final class QuinticEaseOutInterpolator implements Interpolator {
    QuinticEaseOutInterpolator() {
    }

    public float getInterpolation(float input) {
        input--;
        return input * (input * input * input * input) + 1.0f;
    }
}
