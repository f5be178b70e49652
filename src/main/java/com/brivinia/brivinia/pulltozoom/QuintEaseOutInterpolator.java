/*
 * Quintic ease-out curve (t-1)^5+1. For example, an input of 0.5 gives 0.96875.
 */
package com.brivinia.brivinia.pulltozoom;

import android.view.animation.Interpolator;

final class QuintEaseOutInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		return ((input = input - 1) * input * input * input * input + 1);
	}
}
