package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.models.navdoc.NavDoc

/**
 * The screen of a scan nav doc, on its layout fragment_scan_nav: the camera's place with its
 * crosshairs, the web view, QR code and text sections that o.ScanNavHandler fills (that handler,
 * and the camera, which is a device, are not in this build).
 */
open class ScanNavFragment : NavFragment<NavDoc, View>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment
        val rootView = inflateFragmentView(inflater, container, 2131624134)!!
        navView = rootView
        return rootView
    }

    override fun onReloadTriggered() {
    }
}
