/*
 * Scrolls a text line sideways when it is wider than the view, one pixel per step. onDraw measures
 * the text once, on the first draw, and starts the loop. run moves the offset, wraps it at the
 * text width and posts itself again. While idle is true, run returns without posting again, so the
 * loop stops.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView implements Runnable {

    private int textWidth;
    private int viewWidth;
    private int scrollOffset = 0;
    private boolean idle = true;
    /**
     * Measuring happens once only, so text set after the first draw keeps the old width and
     * offset.
     */
    private boolean measured = false;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            TextPaint paint = getPaint();
            String text = getText().toString();
            textWidth = (int) paint.measureText(text);
            // The scroll starts at minus the text width. For a 300 px text the first position is
            // -300, and 600 steps pass before it reaches 300 and wraps.
            scrollOffset = -textWidth;
            viewWidth = getMeasuredWidth();
            measured = true;
            // start scrolling once, only when the text is wider than the view
            if ((!idle ? 1 : 0) == 0 && viewWidth < textWidth) {
                idle = false;
                // Removing pending runs first keeps at most one copy of this loop queued.
                removeCallbacks(this);
                post(this);
            }
        }
    }

    @Override
    public void run() {
        scrollOffset++;
        scrollTo(scrollOffset, 0);
        if (idle)
            return;
        // When the scroll position reaches the text width, it jumps back to -textWidth and the
        // cycle repeats.
        if (getScrollX() >= textWidth) {
            scrollTo(-textWidth, 0);
            scrollOffset = -textWidth;
        }
        // One pixel every 50 ms is 20 px per second, so a 300 px text takes 600 steps, or 30 s,
        // per cycle.
        postDelayed(this, 50L);
    }
}
