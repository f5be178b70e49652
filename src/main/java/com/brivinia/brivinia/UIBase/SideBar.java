/*
 * Splits its height into 26 equal rows, one per letter, and maps the touch's y to a row. The
 * listener is told only when the row under the finger changes. The touched letter is drawn
 * highlighted until the finger lifts or the gesture is cancelled.
 */
package com.brivinia.brivinia.UIBase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z. Touching or sliding over a letter hands it to the listener.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void scrollToLetter(String letter);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) LETTERS.length();
        // Text is 80% of the row height or of the width, whichever is smaller, so the letters fit
        // a bar that is either narrow or short.
        paint.setTextSize(Math.min(rowHeight, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else {
            // The row is y as a fraction of the height, times 26, clamped to 0..25 so sliding past
            // either end stays on A or Z. At height 520, a y of 110 gives 5.5, which is row 5, the
            // letter F.
            int i = Math.max(0, Math.min(LETTERS.length() - 1, (int) (event.getY() / getHeight() * LETTERS.length())));
            if (i != chosen) {
                chosen = i;
                if (listener != null) {
                    listener.scrollToLetter(LETTERS.substring(i, i + 1));
                }
            }
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
