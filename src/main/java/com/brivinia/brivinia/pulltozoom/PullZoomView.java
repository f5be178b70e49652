/*
 * Contract for pull-to-zoom views over a root view T: pull readiness at each end, zoom and header
 * views, and attribute parsing.
 */
package com.brivinia.brivinia.pulltozoom;

import android.content.res.TypedArray;
import android.view.View;

public interface PullZoomView<T extends View> {

	boolean isReadyForPullStart();

	boolean isReadyForPullEnd();

	View getZoomView();

	boolean isZoomEnabled();

	boolean isHeaderHidden();

	View getHeaderView();
	
	T getPullRootView();

	void parseAttributes(TypedArray typedArray);

}
