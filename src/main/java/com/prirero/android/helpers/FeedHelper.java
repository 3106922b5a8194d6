/*
 * Prepares feed post content for display and feeds list changes to a RecyclerView adapter. linkify
 * turns a text view's plain text into tappable links and styled LinkedText ranges. setImage sizes
 * and loads a post image, and openPlayer navigates to the player. Links draw without underline and
 * open by in-app navigation to a custom tab. One shared ClickableMovementMethod, created on the
 * first linkify call, routes touches to the clickable span under the finger.
 */
package com.prirero.android.helpers;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.samsara.beyond23.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.di.PictureInPictureActivities;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.LinkedText;
import com.prirero.android.ui.player.PlayerFragment;

import java.util.List;

import common.PostClickListener;
import o.ImageLoader;
import o.ServiceLocator;
import o.UriParser;
import shared.ErrorLogger;

public final class FeedHelper
		implements ListUpdateCallback {
	/**
	 * Target of all four list-update notifications; set only by the one-argument constructor.
	 */
	private RecyclerView.Adapter adapter;

	/**
	 * The list update callbacks need an adapter, so they only work on instances built with
	 * FeedHelper(adapter).
	 */
	public FeedHelper() {
	}

	/**
	 * Each LinkedText gets a fresh AppScriptInfo.clone of appScriptInfo with "metadata" set to
	 * that entry's own metadata, then styles the text from its start index.
	 */
	public static void linkify(TextView view, List<LinkedText> linkedTexts, AppScriptInfo appScriptInfo)
			throws IndexOutOfBoundsException {
		String message = view.getText().toString();
		Spannable text = new SpannableStringBuilder(message);
		Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
		// getSpans returns an array snapshot, so removing and adding spans inside the loop does
		// not disturb the iteration.
		for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
			int start = text.getSpanStart(urlSpan);
			int end = text.getSpanEnd(urlSpan);
			text.removeSpan(urlSpan);
			text.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// Styled LinkedText ranges are added only when both the list and the script info are
		// given; otherwise only the auto-detected links remain.
		if (linkedTexts != null && appScriptInfo != null) {
			for (LinkedText linkedText : linkedTexts) {
				AppScriptInfo clone = AppScriptInfo.clone(appScriptInfo);
				clone.getParams().put("metadata", linkedText.getMetadata());
				linkedText.applyStyle(text, linkedText.getStartIndex(), clone);
			}
		}
		// The movement method has no per-view fields, so one instance is reused for every
		// linkified view.
		if (ClickableMovementMethod.instance == null) {
			ClickableMovementMethod.instance = new ClickableMovementMethod();
		}
		view.setMovementMethod(ClickableMovementMethod.instance);
		// setMovementMethod marks the view clickable, so these calls must come after it to switch
		// that back off.
		view.setClickable(false);
		view.setLongClickable(false);
		// SPANNABLE keeps the spans intact so the movement method receives them in its Spannable
		// buffer.
		view.setText(text, TextView.BufferType.SPANNABLE);
	}


	public static void setImage(String imageUrl, final View imageContainer,
	                            final ImageView imageView, final boolean fullScreenOnClick,
	                            final String videoUrl, final String postUrl,
	                            final double aspectRatio) {
		// Clears any drawable and listener left from an earlier call, so a failed load shows no
		// old image and is not clickable.
		imageView.setImageDrawable(null);
		imageView.setOnClickListener(null);

		imageView.getResources();
		imageView.setContentDescription("image post");
		// Hidden only when both urls are empty; a video url alone still shows the container and
		// still calls the loader with the image url.
		if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(videoUrl)) {
			imageContainer.setVisibility(View.GONE);
		} else {
			imageContainer.setVisibility(View.VISIBLE);

			// set size to 16:9 for video, or the source aspect ratio for image
			ConstraintLayout
					.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
			// Tests null, not emptiness: an empty video string still gets 16:9.
			if (videoUrl != null) {
				params.dimensionRatio = "16:9";
			} else {
				// Ratios below 1 are raised to 1, e.g. aspectRatio 1.5 gives "1.5:1" and 0.5 gives
				// "1.0:1".
				params.dimensionRatio = String.format("%s:1", Math.max(1.0, aspectRatio));
			}
			imageView.setLayoutParams(params);

			ImageLoader.load(imageUrl, imageView, new ImageLoader.ImageLoadCallback() {
				@Override
				public void onLoadingFailed(Exception exception) {
					if (exception != null) {
						ErrorLogger.logException(exception);
					}
				}

				@Override
				public void onLoadingComplete(Drawable image) {
					// Checks the raw aspectRatio, so only exactly 1.0 triggers re-measuring from
					// the loaded drawable.
					if (videoUrl == null && image != null && 1.0 == aspectRatio) {
						// without video and given ratio, use 1:1 for portrait images, or the source aspect ratio for others
						ConstraintLayout
								.LayoutParams params = (ConstraintLayout.LayoutParams) imageView
								.getLayoutParams();
						int height = image.getIntrinsicHeight();
						int width = image.getIntrinsicWidth();
						// A 600x800 portrait image gets "1:1"; a 1200x800 one gets "1200:800".
						params.dimensionRatio = height > width ? "1:1" : String.format("%s:%s", width, height);
						imageView.setLayoutParams(params);
					}
					if (image != null) {
						imageView.setImageBitmap(DrawableKt.toBitmap(image, image.getIntrinsicWidth(), image.getIntrinsicHeight(), null));
					}
					// The listener is attached only after a completed load, so an image that fails
					// to load stays unclickable.
					imageView.setOnClickListener(new PostClickListener(fullScreenOnClick, postUrl, videoUrl, imageUrl));
				}
			});
		}
	}

	public static void openPlayer(PrireRoActivity activity, String url, String title) {
		// All PictureInPictureActivities values are emitted to the session state before the player
		// is opened with the url and title.
		ServiceLocator.sessionState().emitActivities(PictureInPictureActivities.values());
		activity.navController
				.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(url, title, true), null, null);
	}

	public FeedHelper(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Each callback maps onto the matching adapter notification, passing positions, counts and
	 * payload through unchanged.
	 */
	@Override
	public final void onChanged(int positionStart, int itemCount, Object payload) {
		adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
	}

	@Override
	public final void onInserted(int positionStart, int itemCount) {
		adapter.notifyItemRangeInserted(positionStart, itemCount);
	}

	@Override
	public final void onMoved(int fromPosition, int toPosition) {
		adapter.notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public final void onRemoved(int positionStart, int itemCount) {
		adapter.notifyItemRangeRemoved(positionStart, itemCount);
	}

	/**
	 * Keeps URLSpan's link colour but turns off the underline, and sends clicks to in-app
	 * navigation instead of the default view intent.
	 */
	static class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			String url = getURL();
			// The widget must sit in a hierarchy with a NavController, or findNavController
			// throws.
			Navigation.findNavController(widget)
					.navigate(R.id.to_custom_tab, UriParser.toArguments(url), null, null);
		}
	}

	/**
	 * Dispatches taps to clickable spans without allowing arbitrary text selection.
	 */
	static final class ClickableMovementMethod extends BaseMovementMethod {
		static ClickableMovementMethod instance;

		@Override
		public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				// Removing padding and adding scroll turns the touch point into layout coordinates
				// before finding the character offset under it.
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// If several spans overlap that offset, only the first one returned is used.
				ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
				if (spans.length > 0) {
					// DOWN highlights the span by selecting its range; UP fires its click. A touch
					// on plain text clears the selection and returns false, leaving the event
					// unconsumed.
					if (action == MotionEvent.ACTION_UP) {
						spans[0].onClick(widget);
					} else {
						Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
					}
					return true;
				} else {
					Selection.removeSelection(buffer);
				}
			}
			return false;
		}

		/**
		 * Together with initialize clearing the selection, this leaves only span highlights set by
		 * onTouchEvent.
		 */
		@Override
		public final boolean canSelectArbitrarily() {
			return false;
		}

		@Override
		public final void initialize(TextView widget, Spannable text) {
			Selection.removeSelection(text);
		}
	}

}
