/*
 * Builds toolbar views into a ViewGroup from a NavDoc's items, and also tracks three anchor
 * targets worked out from vertical and horizontal AnchorSets. populateToolbar resolves titles,
 * images and Tap targets against RenderValues through ValueResolver. It inflates one view per
 * button, image button or segmented control and gives each a click listener holding those targets
 * and the fragment. An instance keeps the anchor state: update changes one AnchorSet and then
 * calls resolveAnchors, which recomputes start, top and end through pickAnchor. snapshot and
 * restore save and reload all five fields.
 */
package common

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.paging.LoadType
import com.samsara.beyond23.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.ToolbarItem
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues

class ToolbarHelper {
	companion object {
		@JvmField
		internal var TAG = "ToolbarHelper"

		@JvmStatic
		fun populateToolbar(
			navDoc: NavDoc,
			values: RenderValues,
			layout: ViewGroup,
			navFragment: Fragment
		) {

			// With an empty toolbar this returns before removeAllViews, so the views already in
			// the layout stay.
			if (navDoc.toolbar.isEmpty()) return

			val inflater = LayoutInflater.from(layout.context)
			layout.removeAllViews()

			for (toolbarItem in navDoc.toolbar) {
				when (toolbarItem.itemType) {
					ToolbarItem.ToolbarItemType.Button,
					ToolbarItem.ToolbarItemType.ImageButton -> {
						val resolvedTitle = ValueResolver.resolve(toolbarItem.title, values)
						val resolvedImage = ValueResolver.resolve(toolbarItem.image, values)
						val tapTargets =
							collectTapTargets(toolbarItem.events, values)
						val clickListener =
							ToolbarClickListener(tapTargets, navFragment)
						val button =
							inflater.inflate(2131624012, layout, false) as ViewGroup

						// Sets the height to MATCH_PARENT so the button fills the bar's height;
						// this is skipped when the view has no params.
						button.layoutParams?.let { layoutParams ->
							layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
						}

						// Both types share one inflated view, and only the child matching the type
						// is made visible and given the listener.
						if (toolbarItem.itemType == ToolbarItem.ToolbarItemType.Button) {
							val buttonButton = button.findViewById<Button>(R.id.button)
							buttonButton.text = resolvedTitle
							buttonButton.setOnClickListener(clickListener)
							buttonButton.visibility = View.VISIBLE

							Themer.applyTheme(
								"bar_button",
								buttonButton,
								ThemeHelper.getInstance().getCurrentTheme().getNav(navDoc)
							)
						} else {
							val imageButton =
								button.findViewById<ImageButton>(R.id.image_button)
							imageButton.setOnClickListener(clickListener)
							imageButton.visibility = View.VISIBLE

							ImageLoader.load(
								resolvedImage,
								imageButton,
								loadListener = object :
									ImageLoader.LoadListener {
									override fun onLoadingComplete(drawable: Drawable?) {
										// Asks for a new layout pass once loading finishes, so the
										// button is measured again with the loaded drawable.
										imageButton.requestLayout()
									}
								})
						}

						layout.addView(button)
					}
					ToolbarItem.ToolbarItemType.Space -> {
						// Spaces only act in a SpacingLayout and are ignored elsewhere. A width
						// above zero gives a fixed Spacer, and zero or less gives a flexible one,
						// which also sets dirty.
						if (layout is SpacingLayout) {
							if (toolbarItem.width > 0) {
								layout.items.add(
									SpacingLayout.Spacer(
										layout.context, toolbarItem.width
									)
								)
							} else {
								layout.items.add(
									SpacingLayout.flexible(layout.context)
								)
								layout.dirty = true
							}
						}
					}
					ToolbarItem.ToolbarItemType.SegmentedControl -> {
						val control =
							inflater.inflate(
								2131624402,
								layout,
								false
							) as SegmentedControl

						val navContent = ThemeHelper.getInstance().getCurrentTheme().getNav(navDoc)

						// Each segment goes into both segments and the child views, so a list
						// index matches its child order.
						for (element in toolbarItem.elements) {
							val resolvedTitle =
								ValueResolver.resolve(element.title, values)
							val segment =
								SegmentedControl.Segment(
									control.context,
									resolvedTitle
								)

							Themer.applyTheme(
								"segmented_control",
								segment.content as View,
								navContent
							)

							control.segments.add(segment)
							control.addView(segment)

							val tapTargets =
								collectTapTargets(element.events, values)
							segment.setOnClickListener(
								SegmentClickListener(
									segment,
									tapTargets,
									navFragment
								)
							)
						}

						val innerPadding =
							control.resources.getDimension(2131165843)
								.toInt()
						// The first segment gets end padding only and is selected, the last gets
						// start padding only, and the middle ones get both. With 3 segments and
						// padding p: (0,0,p,0), (p,0,p,0), (p,0,0,0). With one segment, index 0 is
						// matched first, so it gets end padding and is selected.
						for (index in 0 until control.segments.size) {
							val segment = control.segments[index]

							when (index) {
								0 -> {
									segment.setPadding(0, 0, innerPadding, 0)
									(segment.parent as SegmentedControl).selectSegment(
										segment
									)
								}
								control.segments.size - 1 -> {
									segment.setPadding(innerPadding, 0, 0, 0)
								}
								else -> {
									segment.setPadding(
										innerPadding, 0, innerPadding, 0
									)
								}
							}
						}

						layout.addView(control)
					}
					else -> {}
				}
			}
		}

		/**
		 * Returns the resolved targets of Tap events in their original order; other event types
		 * are skipped, and the list is empty when there are none.
		 */
		private fun collectTapTargets(
			events: List<NavEvent>, values: RenderValues
		): List<String> {
			val tapTargets = mutableListOf<String>()
			for (navEvent in events) {
				if (navEvent.type == NavEvent.NavEventType.Tap) {
					tapTargets.add(ValueResolver.resolve(navEvent.target, values))
				}
			}
			return tapTargets
		}

		// Without a new target the fallback wins; otherwise the new target replaces the current one
		// unless the current one is unset and neither override condition holds.
		private fun pickAnchor(
			startTarget: AnchorTarget,
			start: AnchorTarget,
			end: AnchorTarget,
			newTarget: AnchorTarget?,
		): AnchorTarget {
			// Example: current Unset, start Parent, new Parent gives the new target; current
			// Unset, start not Parent, new not Guide keeps Unset.
			return if (newTarget == null) {
				end
			} else if (startTarget !is AnchorTarget.Unset || (start is AnchorTarget.Parent && newTarget is AnchorTarget.Parent) || newTarget is AnchorTarget.Guide) {
				newTarget
			} else {
				startTarget
			}
		}
	}

	/**
	 * All three start as Parent.initial() and change only through resolveAnchors or restore.
	 */
	private var startTarget: AnchorTarget = AnchorTarget.Parent.initial()
	private var endTarget: AnchorTarget = AnchorTarget.Parent.initial()
	private var topTarget: AnchorTarget = AnchorTarget.Parent.initial()

	@JvmField
	var vertical: AnchorSet = AnchorSet.default()
	@JvmField
	var horizontal: AnchorSet? = null

	fun resolveAnchors() {
		// vertical.start is both the Parent check and the fallback here; top and end instead fall
		// back to vertical.top and vertical.end.
		startTarget = Companion.pickAnchor(
			startTarget, vertical.start, vertical.start, horizontal?.start
		)
		topTarget = Companion.pickAnchor(topTarget, vertical.start, vertical.top, horizontal?.top)
		endTarget = Companion.pickAnchor(endTarget, vertical.start, vertical.end, horizontal?.end)
	}

	fun restore(snapshot: AnchorSnapshot) {
		this.startTarget = snapshot.start
		this.topTarget = snapshot.top
		this.endTarget = snapshot.end
		this.vertical = snapshot.vertical
		this.horizontal = snapshot.horizontal
	}

	/**
	 * Returns true when the chosen AnchorSet changed. While horizontal is still null, the old
	 * value is null and the copy is not, so a horizontal update returns true. resolveAnchors runs
	 * either way.
	 */
	fun update(
		loadStates: LoadType,
		isHorizontal: Boolean,
		anchorTarget: AnchorTarget,
	): Boolean {
		val areSame: Boolean
		if (isHorizontal) {
			val oldAnchors = this.horizontal
			val newAnchors = (oldAnchors ?: AnchorSet.default()).copyWith(
				loadStates, anchorTarget
			)
			this.horizontal = newAnchors
			areSame = newAnchors == oldAnchors
		} else {
			val oldAnchors = this.vertical
			val newAnchors = oldAnchors.copyWith(loadStates, anchorTarget)
			this.vertical = newAnchors
			areSame = newAnchors == oldAnchors
		}
		resolveAnchors()
		return !areSame
	}

	/**
	 * Fields are passed in the order start, top, end, vertical, horizontal, which is the order
	 * restore reads them back.
	 */
	fun snapshot(): AnchorSnapshot {
		return AnchorSnapshot(
			startTarget, topTarget, endTarget, vertical, horizontal
		)
	}
}
