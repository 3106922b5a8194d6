/*
 * Opens the native session scanner by copying the parameters, adding navtype and an id from
 * "sessionId", converting the map to a NavDoc and navigating with it under "nav_doc".
 */
package com.prirero.android.functions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory

class ShowSessionAttendanceFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        // The copy leaves the function's own parameters unchanged; a missing sessionId stores a
        // null id.
        parameters.toMutableMap().let {
            it["navtype"] = "native_session_scanner"
            it["id"] = parameters["sessionId"]

            val navDoc = ObjectMapperFactory.getMapper()
                    .convertValue(it, NavDoc::class.java)

            NavHostFragment.findNavController(mFrg).navigate(R.id.to_fragment_native_session_scanner, bundleOf("nav_doc" to navDoc), null)
        }
    }
}
