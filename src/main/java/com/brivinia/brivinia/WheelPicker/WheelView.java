/*
 * Keeps an index into its adapter plus a pixel offset for a drag in progress; each row is twice
 * the text size tall. onTouchEvent turns the offset into whole-item steps, and onDraw paints the
 * items around the current one, shifted by the offset. The listener hears only on release, and
 * only when the item differs from the one held at touch-down.
 */
package com.brivinia.brivinia.WheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of text items, five rows high, whose middle row is the current item. Dragging turns it
 * a row at a time; when the finger lifts on another item, the change listener hears of it.
 * setCurrentItem turns it without telling the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /** Text size in pixels. */
    public int textSize;
    private WheelAdapter<?> adapter;
    private WheelChangeListener listener;
    private int currentItem;
    /**
     * The item at touch-down, compared on release to decide whether to notify.
     */
    private int startItem;
    private float lastY;
    /**
     * Drag distance not yet turned into items, kept within half a row either way.
     */
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the index inside the new list; an empty list gives 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The index is not clamped here, and the listener is not called.
     */
    public void setCurrentItem(int index) {
        currentItem = index;
        offset = 0;
        invalidate();
    }

    public void setOnChangeListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(textSize * 2 * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = textSize * 2;
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - rowHeight / 2f, getWidth(), center - rowHeight / 2f, paint);
        canvas.drawLine(0, center + rowHeight / 2f, getWidth(), center + rowHeight / 2f, paint);
        paint.setTextSize(textSize);
        // Runs from -3 to 3, one row past each edge, so a row sliding in during a drag is already
        // drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(adapter.getItem(index), getWidth() / 2f, center + i * rowHeight + offset + textSize / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        int rowHeight = textSize * 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                startItem = currentItem;
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row steps to the item above. With rows of 64, an
                // offset of 40 becomes item - 1 with offset -24. The loops allow several steps for
                // one fast move.
                while (offset > rowHeight / 2f && currentItem > 0) {
                    currentItem--;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    currentItem++;
                    offset += rowHeight;
                }
                // At the first or last item the loops stop, and this clamp keeps the text from
                // being dragged further.
                offset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, offset));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                if (currentItem != startItem && listener != null) {
                    listener.onChanged(this, startItem, currentItem);
                }
                break;
        }
        invalidate();
        return true;
    }
}
