/*
 * Shows a branding entry screen driven by a presenter that receives this fragment as its view.
 * After the views are bound, showContent lets the presenter fill in the image, hint and
 * description through the display callbacks. Every text change passes the whole current text to
 * onInputChanged, and an enabled button triggers onSubmit. The presenter can then read the value
 * back, show a toast or move to the activation list.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import android.widget.Toast
import o.ActivationPresenter
import o.BrandingContract

class ActivationUniversalLoginFragment : ActivationPageFragment(), BrandingContract.BrandingView {

    private lateinit var presenter: BrandingContract.Presenter

    private lateinit var imageView: ImageView
    private lateinit var brandingTextInput: TextInputLayout
    private lateinit var brandingDescriptionTextView: TextView
    /**
     * Kept so the next onStart can detach it before attaching a fresh one; otherwise watchers
     * would pile up and each edit would reach the presenter several times.
     */
    private var brandingTextWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_universal_activation, null)
        imageView = rootView.requireViewById(R.id.image)
        brandingTextInput = rootView.requireViewById(R.id.brandingTextInput)
        brandingDescriptionTextView = rootView.requireViewById(R.id.brandingDescriptionTextView)
        button = rootView.requireViewById(R.id.button)
        progressBar = rootView.requireViewById(R.id.progressBar)

        // Called after all lateinit views are set, because the display callbacks it leads to write
        // into them.
        presenter.showContent()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener { view: View? ->
            if (isButtonEnabled) {
                presenter.onSubmit()
            }
        }

        brandingTextWatcher?.let { brandingTextInput.editText?.removeTextChangedListener(it) }
        brandingTextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }.also { brandingTextInput.editText?.addTextChangedListener(it) }
    }

    override fun displayImage() {
        // The bundled drawable goes in first, and the themed image is then applied to the same
        // view.
        imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_activation_image, null))
        // Apply the theme's "splash" image to the view
        themeHelper.applyBackgroundImage("splash", null, imageView, themeHelper.theme, null)
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        brandingTextInput.hint = brandingHint
    }

    override fun displayBrandingDescription(description: String) {
        brandingDescriptionTextView.text = description
    }

    override fun showToastMessage(message: String) {
        // requireContext throws if the fragment is not attached when the presenter asks for a
        // message.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens the activation list destination with no arguments; the two flags are handed unchanged
     * to the inherited showFragment.
     */
    override fun showActivationListPageFragment() = showFragment(R.id.fragment_activation_list, null, true, false)

    override fun getBrandingInputValue(): String {
        return brandingTextInput.editText?.text.toString()
    }
}
