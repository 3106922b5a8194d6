package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.samsara.beyond23.R
import o.UriParser

/**
 * Shows the legal document at the "url" parameter (sent by the open-legal-docs app script) in a
 * custom tab.
 */
class ShowLegalRequirementsFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val url = parameters["url"] as? String ?: return
        mFrg.findNavController().navigate(R.id.to_custom_tab, UriParser.toArguments(url))
    }
}
