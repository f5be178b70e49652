// Stand-in for a badge view library: a small TextView drawn over a corner of its target view, in the
// overlay of the target's parent, and hidden until show().
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final View target;
    private int position = 2;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        ((ViewGroup) target.getParent()).setWillNotDraw(false);
        // The badge is drawn in the parent's overlay, whereas the library wraps the target in a
        // new FrameLayout.
        target.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> place());
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right. */
    public void setBadgePosition(int position) {
        this.position = position;
        place();
    }

    public void show() {
        setVisibility(VISIBLE);
        place();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void place() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        // The library's centre position (5) is not handled here and lands bottom left.
        int left = position % 2 == 0 ? target.getRight() - getMeasuredWidth() : target.getLeft();
        int top = position > 2 ? target.getBottom() - getMeasuredHeight() : target.getTop();
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }
}
