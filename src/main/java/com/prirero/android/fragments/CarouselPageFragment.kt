/*
 * Shows one carousel page from its arguments: four optional texts and an image, themed with
 * directives that must be set before the view is created. Visibility follows the shown flag, which
 * showData and hideData set and onCreateView reapplies; the tap listener is likewise reapplied, so
 * either may be set before or after the view exists.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.databinding.FragmentCarouselPageBinding
import com.prirero.android.helpers.Themer
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues
import o.AppLog
import o.ImageLoader
import o.PrireRoUri
import o.TemplateRenderer

/**
 * One page of a carousel (o.CarouselNavMonitor's adapter): the title, captions and image that the
 * arguments carry, rendered from the nav doc's templates with the page's values. Its data shows
 * only while it is the selected page (showData/hideData); the last page runs the nav doc's events
 * when tapped.
 */
class CarouselPageFragment : Fragment() {
    private var directives: JsonNode? = null
    private var binding: FragmentCarouselPageBinding? = null
    private var shown = false
    private var onTap: View.OnClickListener? = null

    /**
     * Read only in onCreateView; setting directives later leaves already built views as they are.
     */
    fun setDirectives(directives: JsonNode?) {
        this.directives = directives
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCarouselPageBinding.inflate(inflater, container, false)
        this.binding = binding
        val args = requireArguments()
        setText(binding.title, "title", args.getString("title"))
        setText(binding.captionTop, "caption_top", args.getString("caption_top"))
        setText(binding.captionGolden, "caption_golden", args.getString("caption_golden"))
        setText(binding.captionBottom, "caption_bottom", args.getString("caption_bottom"))
        Themer.applyImageView("image", binding.image, directives)
        ImageLoader.load(args.getString("img"), binding.image, null)
        binding.root.setOnClickListener(onTap)
        // INVISIBLE rather than GONE keeps the page's layout space while its data is hidden.
        binding.root.visibility = if (shown) View.VISIBLE else View.INVISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        // With the binding dropped, showData and hideData on a page without a view only update the
        // flag.
        binding = null
        super.onDestroyView()
    }

    private fun setText(view: TextView, name: String, text: String?) {
        view.text = text
        // An empty or null text hides its view, so a missing caption takes no space.
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        Themer.applyTextView(name, view, directives, null)
    }

    fun showData() {
        shown = true
        binding?.root?.visibility = View.VISIBLE
    }

    fun hideData() {
        shown = false
        binding?.root?.visibility = View.INVISIBLE
    }

    /** A tap on the page runs the nav doc's tap events from [host]. */
    fun addOnTapAction(host: CoreFragment, navDoc: NavDoc) {
        onTap = View.OnClickListener {
            // Only the nav doc's Tap events run, in their order, each target rendered with a fresh
            // RenderValues before parsing.
            for (event in navDoc.navEventSpecs.filter { it.type == NavEvent.NavEventType.Tap }) {
                try {
                    PrireRoUri.parse(TemplateRenderer.render(event.target, RenderValues())).toFunction().execute(host)
                } catch (e: Exception) {
                    AppLog.error("CarouselPageFragment", "Unable to execute nav event: " + event.target, e)
                }
            }
        }
        binding?.root?.setOnClickListener(onTap)
    }
}
