/*
 * Finds descendants whose tag contains "sticky" and draws the last one scrolled past the top as a
 * pinned copy over the content. collectStickyViews gathers these views on each addView and again
 * on every layout through refreshStickyViews. Each scroll runs updateCurrentSticky, which picks
 * the pinned view and an offset that pushes it up as the next sticky view arrives. dispatchDraw
 * paints the copy with an optional shadow. dispatchTouchEvent shifts touches that land on the copy
 * so they reach the real view, and onTouchEvent shifts them back. Tags containing
 * "-hastransparancy" or "-nonconstant" change the drawing and the redraw.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that keeps views tagged "sticky" pinned to its top while scrolling.
 */
public class StickyScrollView extends ScrollView {
	/**
	 * Tagged views found by collectStickyViews, cleared and rebuilt by refreshStickyViews.
	 */
	private ArrayList<View> stickyViews;
	/**
	 * The view drawn pinned at the top, or null when none has scrolled past.
	 */
	private View currentSticky;
	/**
	 * Zero or negative: how far the pinned copy is pushed up by the next sticky view.
	 */
	private float stickyOffset;
	/**
	 * Left edge of the pinned view relative to the scroll view's child.
	 */
	private int stickyLeft;
	/**
	 * Mirrors setClipToPadding; the first layout sets it to true unless clipping was set
	 * explicitly.
	 */
	private boolean clipPadding;
	private boolean clipPaddingSet;
	/**
	 * True while the current gesture started on the pinned copy.
	 */
	private boolean stickyTouch;
	/**
	 * Height in pixels of the shadow band drawn below the pinned copy.
	 */
	private int shadowHeight;
	private Drawable shadowDrawable;

	public StickyScrollView(final Context context) {
		this(context, null);
	}


	public StickyScrollView(
		final Context context,
		final AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.scrollViewStyle);
	}


	public StickyScrollView(
		final Context context,
		final AttributeSet attrs,
		final int defStyle)
	{
		super(context, attrs, defStyle);
		// The list must exist before any addView call reaches collectStickyViews.
		this.setup();

		final TypedArray a =
			context
				.obtainStyledAttributes(
					attrs,
					StyleableAttrs.Sticky.ATTRS,
					defStyle, 0);

		// The default is 10 dp rounded to whole pixels: at density 2, 20 + 0.5 gives 20.
		shadowHeight =
			a.getDimensionPixelSize(0,
				(int) (10 * context.getResources().getDisplayMetrics().density + 0.5f));

		int shadowId =
			a.getResourceId(1, -1);

		// When there is no resource id (-1), shadowDrawable stays null and no shadow is drawn.
		if (shadowId != -1)
			shadowDrawable =
				context.getResources().getDrawable(shadowId);

		a.recycle();
	}


	/**
	 * No invalidate here; the new height takes effect at the next draw.
	 */
	public void setShadowHeight(final int height) {
		this.shadowHeight = height;
	}


	/**
	 * Replaces the list with an empty one; views collected earlier come back only through addView
	 * or refreshStickyViews.
	 */
	public void setup() {
		this.stickyViews = new ArrayList<View>();
	}


	/**
	 * Return the left position of the provided view relative to our ScrollView.
	 *
	 * @param view The view to get the location of
	 * @return int Relative position from the left
	 */
	private int getLeftInParent(View view) {
		// The view must sit inside the scroll view's single child. Example: left 10 inside a
		// container at left 30 in that child gives 40.
		int left = view.getLeft();

		// Need the parent to be the scrollViewChild
		while (view.getParent() != getChildAt(0)) {
			view =
				(View) view.getParent();
			left += view.getLeft();
		}

		return left;
	}


	/**
	 * Return the top position of the provided view relative to our ScrollView.
	 *
	 * @param view The view to get the location of
	 * @return int Relative position from the top
	 */
	private int getTopInParent(View view) {
		int top = view.getTop();

		// Need the parent to be the scrollViewChild
		while (view.getParent() != getChildAt(0)) {
			view =
				(View) view.getParent();
			top += view.getTop();
		}

		return top;
	}


	/**
	 * Return the right position of the provided view relative to our ScrollView.
	 *
	 * @param view The view to get the location of
	 * @return int Relative right position
	 */
	private int getRightInParent(View view) {
		// The view's own right plus each ancestor's left gives the right edge in the child's
		// coordinates.
		int right = view.getRight();

		// Need the parent to be the scrollViewChild
		while (view.getParent() != getChildAt(0)) {
			view =
				(View) view.getParent();
			right += view.getLeft();
		}

		return right;
	}


	/**
	 * Return the bottom position of the provided view relative to our ScrollView.
	 *
	 * @param view The view to get the location of
	 * @return int Relative bottom position
	 */
	private int getBottomInParent(View view) {
		int bottom = view.getBottom();

		// Need the parent to be the scrollViewChild
		while (view.getParent() != getChildAt(0)) {
			view =
				(View) view.getParent();
			bottom += view.getTop();
		}

		return bottom;
	}


	@Override
	protected void onLayout(
		final boolean changed,
		final int l,
		final int t,
		final int r,
		final int b)
	{
		// Sticky views are recollected on every layout, so tagged views placed deep in the
		// hierarchy are found even when they never passed through addView here.
		super.onLayout(changed, l, t, r, b);
		if (!this.clipPaddingSet) {
			this.clipPadding = true;
		}
		this.refreshStickyViews();
	}


	@Override
	public void setClipToPadding(final boolean clipToPadding) {
		super.setClipToPadding(clipToPadding);
		this.clipPadding = clipToPadding;
		this.clipPaddingSet = true;
	}


	/**
	 * Each addView overload scans only the new child for tagged views.
	 */
	@Override
	public void addView(final View child) {
		super.addView(child);
		this.collectStickyViews(child);
	}


	@Override
	public void addView(final View child, final int index) {
		super.addView(child, index);
		this.collectStickyViews(child);
	}


	@Override
	public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		this.collectStickyViews(child);
	}


	@Override
	public void addView(final View child, final int width, final int height) {
		super.addView(child, width, height);
		this.collectStickyViews(child);
	}


	@Override
	public void addView(final View child, final ViewGroup.LayoutParams params) {
		super.addView(child, params);
		this.collectStickyViews(child);
	}


	/**
	 * The copy is moved to scrollY + stickyOffset, plus the top padding when clipping. Example:
	 * scrollY 500, offset -12 and padding 8 place it at 496. The first clip takes in the shadow
	 * band; the second narrows to the view itself. With clipping on, a clip top of -stickyOffset
	 * hides the part pushed above the padding.
	 */
	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.currentSticky != null) {
			// Draw the sticky view directly into the canvas, pinned at the top.
			canvas.save();
			canvas.translate(this.getPaddingLeft() + this.stickyLeft, this.getScrollY() + this.stickyOffset
				+ (this.clipPadding ? this.getPaddingTop() : 0));
			canvas.clipRect(0, this.clipPadding ? -this.stickyOffset : 0, this.getWidth() - this.stickyLeft,
				this.currentSticky.getHeight() + this.shadowHeight + 1);
			if (this.shadowDrawable != null) {
				this.shadowDrawable.setBounds(0, this.currentSticky.getHeight(), this.currentSticky.getWidth(),
					this.currentSticky.getHeight() + this.shadowHeight);
				this.shadowDrawable.draw(canvas);
			}
			canvas.clipRect(0, this.clipPadding ? -this.stickyOffset : 0, this.getWidth(),
				this.currentSticky.getHeight());

			// A transparent sticky view is made opaque only for this draw
			if (String.valueOf(this.currentSticky.getTag()).contains("-hastransparancy")) {
				makeOpaque(this.currentSticky);
				this.currentSticky.draw(canvas);
				makeTransparent(this.currentSticky);
			}
			else {
				this.currentSticky.draw(canvas);
			}

			canvas.restore();
		}
	}


	/**
	 * ACTION_DOWN starts the check; the flag is recomputed while it stays true, and once false it
	 * stays false until the next down. A hit needs y inside the pinned band and x inside the
	 * view's span. The shift then maps the copy onto the real view. Example: top 800, scrollY 900,
	 * offset 0: y 20 becomes -80, 20 px into the real view.
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			this.stickyTouch = true;
		}

		if (this.stickyTouch) {
			this.stickyTouch = this.currentSticky != null;
			if (this.stickyTouch) {
				this.stickyTouch =
					(ev.getY() <= this.currentSticky.getHeight() + this.stickyOffset)
						&& (ev.getX() >= getLeftInParent(this.currentSticky))
						&& (ev.getX() <= getRightInParent(this.currentSticky));
			}
		}
		else {
			if (this.currentSticky == null) {
				this.stickyTouch = false;
			}
		}

		if (this.stickyTouch) {
			ev.offsetLocation(0,
				-((this.getScrollY() + this.stickyOffset) - this.getTopInParent(this.currentSticky)));
		}

		return super.dispatchTouchEvent(ev);
	}


	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Undoes the shift from dispatchTouchEvent, so scrolling sees the screen coordinates.
		if (this.stickyTouch) {
			event.offsetLocation(0, (this.getScrollY() + this.stickyOffset) - this.getTopInParent(this.currentSticky));
		}

		// After ACTION_UP or ACTION_CANCEL, the next event that is not a down is first sent to
		// ScrollView as a synthetic down. The field starts true, so the first gesture gets one
		// too.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.sendDownPending = false;
		}

		if (this.sendDownPending) {
			MotionEvent downEvent = MotionEvent.obtain(event);
			downEvent.setAction(MotionEvent.ACTION_DOWN);
			super.onTouchEvent(downEvent);
			this.sendDownPending = false;
		}

		if ((event.getAction() == MotionEvent.ACTION_UP) ||
			(event.getAction() == MotionEvent.ACTION_CANCEL))
		{
			this.sendDownPending = true;
		}

		return super.onTouchEvent(event);
	}


	private boolean sendDownPending = true;


	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The pinned view is chosen again on every scroll change.
		this.updateCurrentSticky();
	}


	/**
	 * The top of each sticky view is measured from the visible top, adding the padding when not
	 * clipping. best is the greatest top at or below 0; next is the smallest top above 0. The
	 * offset is min(0, nextTop - bestHeight). Example: best height 50 and next at 30 give -20;
	 * next at 80 gives 0.
	 */
	private void updateCurrentSticky() {
		View bestCandidateForCurrentSticky = null;
		View firstViewPassedByBestForCurrentSticky = null;
		for (View sticky : this.stickyViews) {
			int top =
				(this.getTopInParent(sticky) - this.getScrollY()) + (this.clipPadding ? 0 : this.getPaddingTop());
			if (top <= 0) {
				if ((bestCandidateForCurrentSticky == null) ||
					(top > (this.getTopInParent(bestCandidateForCurrentSticky) - this.getScrollY()) +
						(this.clipPadding ? 0 : this.getPaddingTop())))
				{
					bestCandidateForCurrentSticky = sticky;
				}
			}
			else {
				if ((firstViewPassedByBestForCurrentSticky == null) ||
					(top < (this.getTopInParent(firstViewPassedByBestForCurrentSticky) - this.getScrollY()) +
						(this.clipPadding ? 0 : this.getPaddingTop())))
				{
					firstViewPassedByBestForCurrentSticky = sticky;
				}
			}
		}

		if (bestCandidateForCurrentSticky != null) {
			this.stickyOffset =
				firstViewPassedByBestForCurrentSticky == null
					? 0
					: Math.min(0,
					(this.getTopInParent(firstViewPassedByBestForCurrentSticky) - this.getScrollY()) +
						(this.clipPadding ? 0 : this.getPaddingTop()) -
						bestCandidateForCurrentSticky.getHeight());

			// When the pinned view changes, the old one gets its opacity back and its redraw stops
			// before the new one is set up.
			if (bestCandidateForCurrentSticky != this.currentSticky) {
				if (this.currentSticky != null) {
					this.clearCurrentSticky();
				}

				this.stickyLeft = getLeftInParent(bestCandidateForCurrentSticky);
				this.currentSticky = bestCandidateForCurrentSticky;
				if (
					String.valueOf(bestCandidateForCurrentSticky.getTag()).contains("-hastransparancy"))
				{
					makeTransparent(this.currentSticky);
				}
				// A "-nonconstant" sticky view starts the repeated redraw.
				if (((String) this.currentSticky.getTag()).contains("-nonconstant")) {
					this.post(this.invalidateRunnable);
				}
			}
		}
		else {
			if (this.currentSticky != null) {
				this.clearCurrentSticky();
			}
		}
	}


	/**
	 * Restores the opacity, drops the pinned view and stops the repeated redraw.
	 */
	private void clearCurrentSticky() {
		if (String.valueOf(this.currentSticky.getTag()).contains("-hastransparancy")) {
			makeOpaque(this.currentSticky);
		}
		this.currentSticky = null;
		this.removeCallbacks(this.invalidateRunnable);
	}


	/**
	 * Invalidates from the sticky view's bottom in the content down to the copy's bottom, then
	 * reposts itself every 16 ms. It keeps reposting even when nothing is pinned, so only
	 * removeCallbacks in clearCurrentSticky stops it.
	 */
	private final Runnable invalidateRunnable = new Runnable() {
		@Override
		public void run() {
			if (currentSticky != null) {
				int l = getLeftInParent(currentSticky);
				int t = getBottomInParent(currentSticky);
				int r = getRightInParent(currentSticky);
				int b = (int) (getScrollY() + (currentSticky.getHeight() + stickyOffset));
				invalidate(l, t, r, b);
			}
			postDelayed(this, 16);
		}
	};


	/**
	 * Notify that the sticky attribute has been added or removed from one or more
	 * views in the View hierarchy
	 */
	public void refreshStickyViews() {
		// The current view is cleared first, so its opacity comes back before the list is rebuilt.
		if (this.currentSticky != null) {
			this.clearCurrentSticky();
		}
		this.stickyViews.clear();
		this.collectStickyViews(getChildAt(0));
		this.updateCurrentSticky();
		this.invalidate();
	}


	private void collectStickyViews(final View v) {
		// A tagged ViewGroup is added as a whole and its children are not searched; untagged
		// groups are searched recursively. The tag of the group passed in is not checked, only the
		// tags of its children.
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				String vgChildTag =
					String.valueOf(vg.getChildAt(i).getTag());
				if ((vgChildTag != null) && vgChildTag.contains("sticky")) {
					this.stickyViews.add(vg.getChildAt(i));
				}
				else if (vg.getChildAt(i) instanceof ViewGroup) {
					this.collectStickyViews(vg.getChildAt(i));
				}
			}
		}
		else {
			String tag = (String) v.getTag();
			if ((tag != null) && tag.contains("sticky")) {
				this.stickyViews.add(v);
			}
		}
	}


	/**
	 * Transparent the view
	 *
	 * @param view to transparent
	 */
	private static void makeTransparent(final View view) {
		// Before API 11, a zero-length AlphaAnimation with fillAfter keeps the view at alpha 0.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setAlpha(0);
		}
		else {
			AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			view.startAnimation(alpha);
		}
	}


	/**
	 * Opaque the view
	 *
	 * @param view to opaque
	 */
	private static void makeOpaque(final View view) {
		// Before API 11, a zero-length AlphaAnimation with fillAfter brings the view back to alpha
		// 1.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setAlpha(1);
		}
		else {
			AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			view.startAnimation(alpha);
		}
	}
}
