/*
 * Draws a rounded handle at the right edge of a view beside a RecyclerView and keeps it in step
 * with the list. While no drag runs, the scroll listener turns the list's scroll offset into
 * handleFraction, a value from 0 to 1. A touch on the right strip starts a drag. During a drag,
 * moveTo turns the finger's y into that same fraction, scrolls the list to the matching adapter
 * position and, if the adapter implements SectionTitleSource, fetches a title for the round bubble
 * drawn left of the handle. The listener, the touch handling and onDraw all share handleFraction,
 * dragging and sectionTitle, and touches do nothing until setRecyclerView has attached a list.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import internal.SectionTitleSource;

/**
 * The list screen's index bar: a handle at the list's edge that follows the scroll position and,
 * when dragged, moves the list there. While dragging, the section of that position (when the
 * list's adapter names sections, SectionTitleSource) is shown in a bubble beside the handle.
 */
public class FastScroller extends View {

    private static final int HANDLE_WIDTH_DP = 6;
    private static final int HANDLE_HEIGHT_DP = 48;
    private static final int BUBBLE_SIZE_DP = 56;

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    private RecyclerView recyclerView;
    private float handleFraction;
    private boolean dragging;
    private String sectionTitle;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
            // During a drag the list scrolls because moveTo told it to, and moveTo has already set
            // the fraction from the finger, so recomputing it here would pull the handle away from
            // the finger.
            if (dragging) {
                return;
            }
            // Example: a scroll range of 3000 with an extent of 2000 gives a range of 1000, and an
            // offset of 500 then gives 0.5. A list that fits in its view gives a range of 0 or
            // less, which gives 0.
            int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
            handleFraction = range <= 0 ? 0f : Math.min(1f, list.computeVerticalScrollOffset() / (float) range);
            invalidate();
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.GRAY);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(20 * density);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the previous list so that it no longer moves the handle; passing null only
        // detaches.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the bubble plus two handle widths, (56 + 12) dp, for example 136 px at
        // density 2. The height comes from the parent's spec.
        int width = (int) ((BUBBLE_SIZE_DP + HANDLE_WIDTH_DP * 2) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float handleHeight = HANDLE_HEIGHT_DP * density;
        // The top runs from 0 to the view's height minus the handle's height, so the handle stays
        // fully inside the view at both ends.
        float top = handleFraction * (getHeight() - handleHeight);
        float right = getWidth();
        rect.set(right - HANDLE_WIDTH_DP * density, top, right, top + handleHeight);
        canvas.drawRoundRect(rect, HANDLE_WIDTH_DP * density / 2, HANDLE_WIDTH_DP * density / 2, handlePaint);
        if (dragging && sectionTitle != null && !sectionTitle.isEmpty()) {
            float size = BUBBLE_SIZE_DP * density;
            float bubbleTop = Math.max(0f, top + handleHeight / 2 - size / 2);
            rect.set(0, bubbleTop, size, bubbleTop + size);
            canvas.drawOval(rect, handlePaint);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred in the bubble.
            canvas.drawText(sectionTitle, size / 2, bubbleTop + size / 2 - (bubbleTextPaint.ascent() + bubbleTextPaint.descent()) / 2, bubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the views underneath.
        if (recyclerView == null || recyclerView.getAdapter() == null || getVisibility() != VISIBLE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle's strip starts a drag.
                if (event.getX() < getWidth() - HANDLE_WIDTH_DP * 3 * density) {
                    return false;
                }
                // The strip is three handle widths (18 dp) wide; once a drag has started, MOVE
                // events keep scrolling even when the finger leaves the strip.
                dragging = true;
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                sectionTitle = null;
                invalidate();
                return true;
            default:
                // Other actions are consumed only while a drag runs.
                return dragging;
        }
    }

    private void moveTo(float y) {
        // Clamping pins a finger above the view to the first item and one below it to the last.
        handleFraction = getHeight() <= 0 ? 0f : Math.max(0f, Math.min(1f, y / getHeight()));
        int count = recyclerView.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // Example: with 10 items, a fraction of 0.95 gives position 9, and a fraction of 1.0 gives
        // 10, which is clamped to 9.
        int position = Math.min(count - 1, (int) (handleFraction * count));
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // Any other adapter gives null, and onDraw then draws no bubble.
        sectionTitle = recyclerView.getAdapter() instanceof SectionTitleSource
                ? ((SectionTitleSource) recyclerView.getAdapter()).getSectionTitle(position) : null;
        invalidate();
    }
}
