/*
 * Opens the "uri" parameter in the custom tab destination, using UriParser to turn it into
 * navigation arguments. When the parameter is absent, nothing happens.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.samsara.beyond23.R
import o.UriParser

class OpenExternalUriFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val uri = parameters[uriParameter]
        uri?.let {
            mFrg.findNavController().navigate(R.id.to_custom_tab,
                UriParser.toArguments(uri as String)
            )
        }
    }

    companion object {
        const val uriParameter = "uri"
    }

}
