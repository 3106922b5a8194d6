/*
 * Builds a vertical list of consent rows from a list of legal requirements, one checkbox and one
 * text per row, and handles their clicks. The checkbox tint comes from the theme's
 * activation-screen button colour, with a resource colour as fallback. Each row's text is rendered
 * from its label template with the link label inserted, and that link label becomes a clickable
 * span. Ticking a box, directly or by tapping its text, writes the state into the requirement and
 * notifies the listener. A link ending in ".pdf" opens the PDF loading screen; any other link
 * opens a policy dialog.
 */
package com.prirero.android.legalrequirements

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.prirero.android.pdf.loading.PDFDocument
import com.prirero.android.utils.RenderValues
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import o.TemplateRenderer
import shared.ErrorLogger

class PrireRoPolicyCreator(
  val activity: FragmentActivity,
  private val prireRoPolicyCheckBoxListener: PrireRoPolicyCheckBoxListener
) {

  /**
   * Called after each checkbox change, once the requirement's isAccepted has already been updated.
   */
  interface PrireRoPolicyCheckBoxListener {
    fun onPolicyCheckBoxClicked()
  }

  /**
   * These four outer margins are zero, so the main layout gets no margin at any screen density.
   */
  private var PRIRERO_POLICY_TOP_MARGIN_DP: Int = 0
  private var PRIRERO_POLICY_BOTTOM_MARGIN_DP: Int = 0
  private var PRIRERO_POLICY_LEFT_MARGIN_DP: Int = 0
  private var PRIRERO_POLICY_RIGHT_MARGIN_DP: Int = 0
  private val PRIRERO_POLICY_TEXT_COLOR: String = ""
  private val PRIRERO_POLICY_TEXT_SIZE_SP: Float = 12.0f
  private val PRIRERO_POLICY_LINK_COLOR: String = ""
  private val PRIRERO_POLICY_FILLED_CHECKBOX_COLOR: String = ""
  private val PRIRERO_POLICY_BORDER_CHECKBOX_COLOR: String = ""
  private val PRIRERO_POLICY_ROW_TOP_MARGIN_DP: Int = 5
  private val PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP: Int = 5

  private val themeHelper: ThemeHelper = ThemeHelper.getInstance()

  /**
   * This initializer runs before the init block, because Kotlin runs initializers in declaration
   * order. It also runs after themeHelper, which initCheckBoxColor needs.
   */
  private var checkBoxColor : Int ?= defaultCheckBoxColor ()

  init {
    initCheckBoxColor()
  }

  /**
   * Reads activationScreens → button → background_color from the theme. If any step throws, the
   * error is logged and checkBoxColor keeps the resource default set above.
   */
  private fun initCheckBoxColor () {
    try {
      val color = ThemeHelper.getInstance().theme.activationScreens.path("button").path("background_color").asText()
      checkBoxColor = this.themeHelper.parseColor(
        color, defaultCheckBoxColor()
      )
    }catch (ex:Exception) {
      ErrorLogger.logError(ex)
    }
  }

  private fun defaultCheckBoxColor(): Int {
    return ContextCompat.getColor(activity, R.color.checkbox_default_color)
  }

  /**
   * Adds one horizontal row per requirement, in list order, with the checkbox before the text. An
   * empty list gives an empty vertical layout.
   */
  fun createPrireRoPolicyView(legalRequirements: ArrayList<LegalRequirement>): View {
    val mainLayout = createPolicyLayout()

    legalRequirements.forEachIndexed { index, legalRequirement ->
      val isLastOnList = (index == legalRequirements.size - 1)
      val policyRowLayout = createPolicyRowLayout(isLastOnList)
      val policyCheckBox = createPolicyCheckbox(legalRequirement, checkBoxColor)
      policyRowLayout.addView(policyCheckBox)
      policyRowLayout.addView(createPolicyText(legalRequirement, policyCheckBox))
      mainLayout.addView(policyRowLayout)
    }
    return mainLayout
  }

  private fun createPolicyLayout() = LinearLayout(activity).apply {
    orientation = LinearLayout.VERTICAL
    id = R.id.spp_main_layout
    val layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Margins are in dp and converted with the system display density, for example 5dp × 2.0 =
    // 10px.
    val scale = Resources.getSystem().displayMetrics.density
    layoutParams.setMargins(
      (PRIRERO_POLICY_LEFT_MARGIN_DP * scale).toInt(),
      (PRIRERO_POLICY_TOP_MARGIN_DP * scale).toInt(),
      (PRIRERO_POLICY_RIGHT_MARGIN_DP * scale).toInt(),
      (PRIRERO_POLICY_BOTTOM_MARGIN_DP * scale).toInt()
    )
    setLayoutParams(layoutParams)
  }

  private fun createPolicyRowLayout(isLastOnList: Boolean) = LinearLayout(activity).apply {
    orientation = LinearLayout.HORIZONTAL
    val layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val scale = Resources.getSystem().displayMetrics.density
    // With density 2.0 the last row gets 10px on top and 32px below (16dp); every other row gets
    // 10px on both sides (5dp).
    if (isLastOnList) {
      layoutParams.setMargins(
        0,
        (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * scale).toInt(),
        0,
        (ROW_LAST_BOTTOM_MARGIN_DP * scale).toInt()
      )
    } else {
      layoutParams.setMargins(
        0,
        (PRIRERO_POLICY_ROW_TOP_MARGIN_DP * scale).toInt(),
        0,
        (PRIRERO_POLICY_ROW_BOTTOM_MARGIN_DP * scale).toInt()
      )
    }
    setLayoutParams(layoutParams)
  }

  private fun createPolicyCheckbox(legalRequirement: LegalRequirement, checkBoxColor : Int?) = CheckBox(activity).apply {
    id = R.id.spp_checkbox
    buttonTintList = privacyCheckboxColor(checkBoxColor)
    layoutParams = RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT,
      RelativeLayout.LayoutParams.MATCH_PARENT
    )
    gravity = Gravity.CENTER_VERTICAL
    // Fires both for direct taps and for the text view's toggle in createPolicyText, so the
    // requirement always mirrors the box.
    setOnCheckedChangeListener { _, isChecked ->
      legalRequirement.isAccepted = isChecked
      prireRoPolicyCheckBoxListener.onPolicyCheckBoxClicked()
    }
  }

  /**
   * ColorStateList uses the first state set that matches. The order here is disabled, then
   * enabled-unchecked, then enabled-checked.
   */
  private fun privacyCheckboxColor(checkBoxColor : Int?): ColorStateList {
    val states = arrayOf(
      intArrayOf(-android.R.attr.state_enabled), // disabled
      intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked), // enabled & unchecked
      intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)  // enabled & checked
    )

    val colors = when {
      // A non-null theme colour tints the box the same in all three states.
      checkBoxColor != null -> intArrayOf(
        checkBoxColor,
        checkBoxColor,
        checkBoxColor
      )

      else -> intArrayOf(
        Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
        Color.parseColor(PRIRERO_POLICY_BORDER_CHECKBOX_COLOR),
        Color.parseColor(PRIRERO_POLICY_FILLED_CHECKBOX_COLOR)
      )
    }

    return ColorStateList(states, colors)
  }

  private fun createPolicyText(legalRequirement: LegalRequirement, checkBox: CheckBox) =
    TextView(activity).apply {
      id = R.id.spp_text_view
      val scale = Resources.getSystem().displayMetrics.density
      setPadding(
        (TEXT_SIDE_PADDING_DP * scale).toInt(),
        (TEXT_TOP_PADDING_DP * scale).toInt(),
        (TEXT_SIDE_PADDING_DP * scale).toInt(),
        (TEXT_BOTTOM_PADDING_DP * scale).toInt()
      )
      // The policy colours are hidden (empty) in this build: the text and its links fall back to grey
      setTextColor(runCatching { Color.parseColor(PRIRERO_POLICY_TEXT_COLOR) }.getOrDefault(Color.GRAY))
      setLinkTextColor(runCatching { Color.parseColor(PRIRERO_POLICY_LINK_COLOR) }.getOrDefault(Color.GRAY))
      textSize = PRIRERO_POLICY_TEXT_SIZE_SP
      // The placeholder is first rewritten to triple braces. In Mustache syntax this inserts the
      // value without HTML escaping, so characters in the link label are not turned into entities.
      val fillSubstitution = preventMustacheTemplateHtmlEncoding(legalRequirement.label)
      val fillTemplate = fillTemplateWithLinkValue(fillSubstitution, legalRequirement.linkLabel)
      text = fillTemplate
      // Screen readers read the same rendered text that is shown on screen.
      contentDescription = fillTemplate
      val layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      layoutParams.gravity = Gravity.FILL
      setLayoutParams(layoutParams)
      isClickable = true
      // Tapping the text outside the link flips the checkbox, which in turn triggers its change
      // listener.
      setOnClickListener {
        checkBox.isChecked = !(checkBox.isChecked)
      }
      movementMethod = android.text.method.LinkMovementMethod.getInstance()
      // Must run after text is set, because the span is placed by searching the final rendered
      // text.
      makeTextClickable(this, legalRequirement)
    }

  private fun preventMustacheTemplateHtmlEncoding(mustacheTemplate: String): String {
    return mustacheTemplate.replace(MUSTACHE_TEMPLATE_LINK, MUSTACHE_TEMPLATE_LINK_UNESCAPED)
  }

  /**
   * Supplies a single template value under the key "link", matching the placeholder that
   * preventMustacheTemplateHtmlEncoding rewrote.
   */
  private fun fillTemplateWithLinkValue(template: String, value: String): String {
    val linkValue = HashMap<String, Any>()
    linkValue[MUSTACHE_TEMPLATE_LINK_ENTRY] = value
    return TemplateRenderer.render(template, RenderValues(linkValue))
  }

  private fun makeTextClickable(textView: TextView, legalRequirement : LegalRequirement) {
    val spannableString = SpannableString(textView.text)
    fun makeLinkEventually(url: String, span: ClickableSpan) {
      // indexOf finds only the first occurrence, so if the link label appears twice only the first
      // copy is clickable.
      val startIndexOfLink: Int = textView.text.toString().indexOf(url)

      // If the rendered text does not contain the link label, the text stays plain and has no
      // link.
      if (startIndexOfLink == -1) {
        return
      } else {
        // In the "Terms" example the label starts at index 13, so the span covers 13 to 18.
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
        spannableString.setSpan(
          span, startIndexOfLink, startIndexOfLink + url.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
      }
    }

    val clickableSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        openPolicyLink(legalRequirement)
      }
    }
    makeLinkEventually(legalRequirement.linkLabel, clickableSpan)
  }


  /**
   * Chooses the viewer by the link's suffix. The ".pdf" check is case-sensitive, and a null link
   * counts as not a PDF.
   */
  fun openPolicyLink(legalRequirement: LegalRequirement) {
    var isPdfFile : Boolean = false

    if (legalRequirement.link != null)
      isPdfFile = legalRequirement.link?.endsWith(".pdf") ?: false

    if (isPdfFile) {
        (activity as? PrireRoActivity)?.navController?.navigate(
          R.id.fragment_pdf_loading,
          LoadPdfFragment.newInstance(
            null,
            PDFDocument(
              legalRequirement.id,
              legalRequirement.link,
              legalRequirement.text
            )
          ),
          null,
          null
        )
    } else {
        // The link label becomes the dialog title, and the requirement text becomes its body.
        openPolicyDialog(legalRequirement.linkLabel, legalRequirement.text, legalRequirement.link)
    }
  }

  /**
   * Passes title, text and URL to the dialog through its arguments bundle, using the companion
   * keys. The dialog is then shown under the tag "policy_dialog".
   */
  private fun openPolicyDialog(title: String, text: String, url: String) {
    val policyDialog = PolicyDialog()
    val arguments = Bundle()
    arguments.putString(TITLE_ARG, title)
    arguments.putString(TEXT_ARG, text)
    arguments.putString(URL_ARG, url)
    policyDialog.arguments = arguments
    policyDialog.show(activity.supportFragmentManager, "policy_dialog")
  }

  companion object {
    private const val TEXT_SIDE_PADDING_DP = 5
    private const val TEXT_TOP_PADDING_DP = 0
    private const val TEXT_BOTTOM_PADDING_DP = 0
    private const val ROW_LAST_BOTTOM_MARGIN_DP = 16
    private const val TITLE_ARG = "title_policy_arg"
    private const val TEXT_ARG = "text_policy_arg"
    private const val URL_ARG = "url_policy_arg"
    /**
     * Placeholder expected in each requirement label. MUSTACHE_TEMPLATE_LINK_ENTRY must stay the
     * same name so the rendered value fills it.
     */
    private const val MUSTACHE_TEMPLATE_LINK = "{{link}}"
    private const val MUSTACHE_TEMPLATE_LINK_UNESCAPED = "{{{link}}}"
    private const val MUSTACHE_TEMPLATE_LINK_ENTRY = "link"
  }

}
