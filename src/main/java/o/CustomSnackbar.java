/*
 * Builds a snackbar on Material's BaseTransientBottomBar. make walks up from a view to choose a
 * parent, picks a content layout by whether two theme attributes resolve, inflates it, then sets
 * the message and duration. write passes the duration through AccessibilityManager on Android Q
 * and later. FullWidthLayout measures match_parent children again at the full inner width.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    private static final int[] SNACKBAR_ATTRS = new int[]{
            2130969909,
            2130969911
    };

    public static CustomSnackbar make(View view, CharSequence charSequence, int snackbarLength) {

        ViewGroup parent = null;
        View currentView = view;
        // A CoordinatorLayout ends the search at once, and so does the decor content FrameLayout.
        // Any other FrameLayout is kept as a fallback, and a higher one replaces it, so the
        // outermost such frame wins. Example: the view sits in FrameLayout A inside FrameLayout B,
        // with no coordinator or content view above; parent ends as B.
        do {
            if (currentView instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) currentView;
                    break;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    parent = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parentView = currentView.getParent();
                currentView = parentView instanceof View ? (View) parentView : null;
            }
        } while (currentView != null);
        // Reached when the start view is null or when no CoordinatorLayout or FrameLayout lies on
        // its ancestor chain.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray ta = context.obtainStyledAttributes(SNACKBAR_ATTRS);
        final int snackbarButtonStyleResId = ta.getResourceId(0, -1);
        final int snackbarTextViewStyleResId = ta.getResourceId(1, -1);
        ta.recycle();

        // getResourceId gives -1 for an unset attribute, and one unset attribute is enough to
        // select the other layout.
        boolean hasSnackbarStyles = snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1;
        int layoutId = hasSnackbarStyles ? 2131624196 : 2131624029;

        // Inflated against parent so its layout params apply, but not attached here.
        final SnackbarContentLayout content =
                (SnackbarContentLayout) inflater.inflate(layoutId, parent, false);

        // The content layout is passed both as the view and as its SnackbarCallback, so it must
        // implement that interface.
        final CustomSnackbar snackbar = new CustomSnackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.MediaBrowserCompat$CustomActionResultReceiver.getChildAt(0)).messageView
                .setText(charSequence);
        snackbar.AudioAttributesCompatParcelizer(snackbarLength);
        return snackbar;
    }

    private final AccessibilityManager accessibilityManager;

    private CustomSnackbar(Context context, ViewGroup parent, View content,
                           SnackbarCallback snackbarCallback) {
        super(context, parent, content, snackbarCallback);
        // Kept for write, which asks it for the recommended timeout.
        this.accessibilityManager =
                (AccessibilityManager)
                        parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void IconCompatParcelizer() {
        super.IconCompatParcelizer();
    }

    @Override
    public final void read() {
        super.read();
    }

    @Override
    public final int write() {
        int userSetDuration = super.write();
        if (userSetDuration == -2) {
            // If the duration is indefinite (-2), return immediately so
            // we don't adjust it.
            return -2;
        }
        // First we'll get the value set for accessibility
        int accessibilityOverrideDuration = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? accessibilityManager.getRecommendedTimeoutMillis(
                userSetDuration,
                AccessibilityManager.FLAG_CONTENT_ICONS
                        | AccessibilityManager.FLAG_CONTENT_TEXT)
                : userSetDuration;

        // Below Q the duration set by the user is returned unchanged. On Q and later,
        // getRecommendedTimeoutMillis may return a longer value, based on the user's accessibility
        // timeout preference for content with icons and text.
        return accessibilityOverrideDuration;
    }

    /**
     * The main content view of the {@code Snackbar}.
     */
    public static final class FullWidthLayout extends ItemReceiver {
        public FullWidthLayout(Context context) {
            super(context);
        }

        public FullWidthLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The normal pass runs first so that each child's measured height is known before the
            // width is forced.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int childCount = getChildCount();
            // Example: measured width 400 with left and right padding of 16 each gives
            // match_parent children an exact width of 368, at their current height.
            final int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    child.measure(
                            MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
        }
    }
}
