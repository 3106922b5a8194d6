package com.prirero.android.activation.activationpage

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.samsara.beyond23.R
import com.prirero.android.helpers.ThemeHelper
import o.PasswordResetContract

/**
 * Base of the activation pages: each binds its title, description, button and progress bar in
 * onCreateView, and its presenter drives them through [PasswordResetContract.View].
 */
abstract class ActivationPageFragment : Fragment(), PasswordResetContract.View {

    protected lateinit var titleTextView: TextView
    protected lateinit var descriptionTextView: TextView
    protected lateinit var button: Button
    protected lateinit var progressBar: ProgressBar

    protected val themeHelper: ThemeHelper = ThemeHelper.getInstance()

    /** The button's click is handled only while this is true. */
    protected var isButtonEnabled = true
        private set

    /** The button's background color, as the theme last set it. */
    protected var buttonBackgroundColor = Color.TRANSPARENT
        private set

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun displayTitleText(text: String) {
        titleTextView.text = text
    }

    override fun displayDescriptionText(text: String) {
        descriptionTextView.text = text
    }

    override fun displayButtonText(text: String) {
        button.text = text
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun showButton() {
        button.visibility = View.VISIBLE
    }

    override fun hideButton() {
        button.visibility = View.GONE
    }

    override fun enableButton() {
        isButtonEnabled = true
        button.alpha = 1f
    }

    override fun disableButton() {
        isButtonEnabled = false
        button.alpha = 0.5f
    }

    override fun setButtonColor(color: Int) {
        buttonBackgroundColor = color
        button.setBackgroundColor(color)
    }

    override fun setButtonFontColor(color: Int) {
        button.setTextColor(color)
    }

    override fun showFragment(actionId: Int, arguments: Bundle?) {
        if (isAdded) NavHostFragment.findNavController(this).navigate(actionId, arguments)
    }

    override fun showFragment(actionId: Int, arguments: Bundle?, addToBackStack: Boolean, clearBackStack: Boolean) {
        if (!isAdded) return
        val navController = NavHostFragment.findNavController(this)
        val options = NavOptions.Builder()
        when {
            clearBackStack -> options.setPopUpTo(R.id.nav_graph, true)
            !addToBackStack -> navController.currentDestination?.let { options.setPopUpTo(it.id, true) }
        }
        navController.navigate(actionId, arguments, options.build())
    }
}
