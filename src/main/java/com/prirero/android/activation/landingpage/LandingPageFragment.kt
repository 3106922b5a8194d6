/*
 * Shows the landing screen of an activation flow as a passive view driven by a presenter. The
 * fragment creates the presenter in onCreate and initializes it in onCreateView, after every view
 * lookup and before any listener is attached. User taps go to the presenter. The presenter then
 * calls back into the view methods here to set footer and label text, toggle visibility, swap the
 * animated hero image, or open a mail chooser or in-app browser destination.
 */
package com.prirero.android.activation.landingpage

import android.content.Intent
import android.os.Bundle
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import shared.DatadogAppInfo
import shared.LandingPageContract.LandingPagePresenter
import shared.LandingPageContract.LandingPageView
import shared.LandingPagePresenterImpl
import shared.MailTextFormatter
import androidx.navigation.NavDirections
import o.TemplateRenderer
import o.UriParser
import o.setClickListener

class LandingPageFragment : ActivationPageFragment(), LandingPageView {

	private lateinit var backgroundImageView: ImageView
	private lateinit var universalImage: ImageView
	private lateinit var leftFooterTextView: TextView
	private lateinit var centerFooterTextView: TextView
	private lateinit var rightFooterTextView: TextView
	private lateinit var defaultAppImage: ImageView
	private lateinit var universalDescriptionTextView: TextView
	private lateinit var scanIconImageView: ImageView
	private lateinit var presenter: LandingPagePresenter
	private var placeFooterInCenter = false

	companion object {

		/**
		 * Both prefixes are used by checkUrlIsStartingWithHttp to tell whether a URL already
		 * carries a scheme.
		 */
		private const val HTTPS_PREFIX = "https://"
		private const val HTTP_PREFIX = "http://"

		@JvmStatic
		fun navDirection(): NavDirections {
			// Carries no arguments, only the to_fragment_landing action id, so callers can
			// navigate here without passing data.
			return object : NavDirections {
				override fun getArguments(): Bundle = Bundle(0)

				override fun getActionId(): Int = R.id.to_fragment_landing
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Created here rather than in onCreateView so the presenter exists before the view is
		// built and survives view recreation.
		presenter = LandingPagePresenterImpl(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_landing_page, null)
		// Images in the landing page
		backgroundImageView = view.requireViewById(R.id.backgroundImage)
		universalImage = view.requireViewById(R.id.universalImage)
		defaultAppImage = view.requireViewById(R.id.defaultAppImage)
		scanIconImageView = view.requireViewById(R.id.scanIconImage)

		// Label views
		titleTextView = view.requireViewById(R.id.titleTextView)
		// These fields and progressBar come from ActivationPageFragment; they must be bound before
		// the presenter starts calling view methods.
		descriptionTextView = view.requireViewById(R.id.descriptionTextView)
		button = view.requireViewById(R.id.button)
		universalDescriptionTextView = view.requireViewById(R.id.universalDescriptionTextView)
		progressBar = view.requireViewById(R.id.progressBar)

		// Footer Labels
		leftFooterTextView = view.requireViewById(R.id.left_footer)
		centerFooterTextView = view.requireViewById(R.id.center_footer)
		rightFooterTextView = view.requireViewById(R.id.right_footer)

		// Runs after every view is looked up, because the presenter's callbacks write to these
		// views straight away.
		presenter.initialize()

		initListeners()

		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The click lambdas capture the fragment and presenter, so clearing them drops those
		// references when the view hierarchy is torn down.
		button.setOnClickListener(null)
		leftFooterTextView.setOnClickListener(null)
		centerFooterTextView.setOnClickListener(null)
		rightFooterTextView.setOnClickListener(null)
		universalDescriptionTextView.setOnClickListener(null)
		scanIconImageView.setOnClickListener(null)
	}

	private fun initListeners() {
		button.setOnClickListener {
			// isButtonEnabled is inherited state; taps while it is false are ignored.
			if (isButtonEnabled) presenter.onButtonClicked()
		}

		leftFooterTextView.setClickListener {
			// A footer the presenter left blank stays clickable in the layout, but a tap on it is
			// swallowed here.
			if (leftFooterTextView.text.isNotBlank()) presenter.onLeftFooterClicked()
		}

		centerFooterTextView.setClickListener {
			if (centerFooterTextView.text.isNotBlank()) presenter.onCenterFooterClicked()
		}

		rightFooterTextView.setClickListener {
			if (rightFooterTextView.text.isNotBlank()) presenter.onRightFooterClicked()
		}

		universalDescriptionTextView.setClickListener {
			presenter.onUniversalDescriptionClicked()
		}

		scanIconImageView.setOnClickListener {
			presenter.onScanIconClicked()
		}
	}

	override fun setLeftFooterLabel(text: String) {
		leftFooterTextView.text = text
	}

	override fun setCenterFooterLabel(text: String) {
		centerFooterTextView.text = text
	}

	override fun setRightFooterLabel(text: String) {
		rightFooterTextView.text = text
	}

	fun placeFooterInCenter() {
		placeFooterInCenter = true
	}

	override fun showUniversalAppLabel() {
		universalDescriptionTextView.visibility = View.VISIBLE
	}

	override fun hideUniversalAppLabel() {
		universalDescriptionTextView.visibility = View.GONE
	}

	override fun showFossLibraryLabel() {
		centerFooterTextView.visibility = View.VISIBLE
	}

	override fun hideFossLibraryLabel() {
		centerFooterTextView.visibility = View.GONE
	}

	override fun setUniversalAppLabel(label: String) {
		universalDescriptionTextView.text = label
	}

	override fun createMailIntent(footer: ActivationInfo.Footer) {
		val sendIntent = Intent(Intent.ACTION_SEND)
		// The message/rfc822 type narrows the chooser to mail apps, and EXTRA_EMAIL must be an
		// array of addresses. The subject becomes, for example, "Help (summary text)".
		sendIntent.type = "message/rfc822"
		sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(footer.email))
		sendIntent.putExtra(
			Intent.EXTRA_SUBJECT,
			MailTextFormatter.format(footer.subject) + " (" + DatadogAppInfo.Companion.getInstance().getSummary() + ')'
		)
		sendIntent.putExtra(Intent.EXTRA_TEXT, MailTextFormatter.format(footer.body))
		val chooser = Intent.createChooser(sendIntent, null)
		startActivityForResult(chooser, 27083)
	}

	override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
		// A null footer URL becomes an empty string before being rendered with
		// ActivationRenderValues.
		val url = TemplateRenderer.render(footer.url.orEmpty(), ActivationRenderValues())

		NavHostFragment.findNavController(this).navigate(R.id.to_custom_tab, UriParser.toArguments(checkUrlIsStartingWithHttp(url)), null, null)
	}

	private fun checkUrlIsStartingWithHttp(url: String): String {
		return if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
			HTTP_PREFIX + url
		} else {
			url
		}
	}

	override fun showUniversalAppImage() {
		// resources and requireContext throw once the fragment is detached, so late presenter
		// callbacks are ignored.
		if (!isAdded) return

		universalImage.visibility = View.VISIBLE
		backgroundImageView.visibility = View.VISIBLE
		defaultAppImage.visibility = View.GONE
		backgroundImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_nuvolette, null))
		universalImage.setImageDrawable(resources.getDrawable(R.drawable.splash_icon_prirero, null))

		val rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
		universalImage.startAnimation(rotation)
	}

	override fun themeUniversalAppImageBackgroundColor() {
		// SRC_IN keeps the drawable's alpha shape but replaces its colors with the inherited
		// button background color.
		backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
	}

	override fun showDefaultAppImage() {
		if (!isAdded) return

		universalImage.visibility = View.GONE
		backgroundImageView.visibility = View.GONE
		defaultAppImage.visibility = View.VISIBLE
		defaultAppImage.setImageDrawable(resources.getDrawable(R.drawable.ic_activation_image, null))
		// The default drawable is set first, then themeHelper is asked to apply the "splash"
		// themed image to the same view.
		themeHelper.applyBackgroundImage("splash", null, defaultAppImage, themeHelper.theme, null)
		val rotation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
		defaultAppImage.startAnimation(rotation)
	}

	override fun showScanIcon() {
		scanIconImageView.visibility = View.VISIBLE
	}

	override fun hideScanIcon() {
		scanIconImageView.visibility = View.GONE
	}

	override fun showOpenSourceDialog() {
		// Using the child fragment manager ties the dialog to this fragment's lifecycle under a
		// fixed tag.
		OpenSourceDialog().show(
			childFragmentManager,
			"open_source_dialog"
		)
	}
}
