@file:JvmName("NavBundles")

package common

import android.os.Bundle
import com.prirero.android.models.navdoc.NavDoc
import o.NavDocDirections

/** The arguments with which a nav's fragment is opened outside the nav graph (inside another screen). */
fun createNavBundle(navDoc: NavDoc, landscape: Boolean, showNavBack: Boolean, withToolbar: Boolean): Bundle =
    NavDocDirections(navDoc, landscape, showNavBack).arguments.apply {
        putBoolean("with_toolbar", withToolbar)
    }
