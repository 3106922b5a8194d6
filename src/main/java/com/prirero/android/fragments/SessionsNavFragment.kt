package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.prirero.android.models.navdoc.RowRenderType

/**
 * The screen of a sessions list nav doc (written as far as the open-nav function needs it to open).
 */
open class SessionsNavFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /** The kinds of session rows; [key] names each kind's own render info in the nav doc's "render". */
    enum class SessionType(val key: String) {
        Master("master"),
        Regular("regular"),
        Track("track");

        companion object {
            /** The kind whose rows the row type renders; the plain row types are regular rows. */
            @JvmStatic
            fun fromRowRenderType(rowRenderType: RowRenderType?): SessionType = when (rowRenderType) {
                RowRenderType.MasterSessionRow, RowRenderType.MasterSession2Row -> Master
                RowRenderType.TrackSessionRow, RowRenderType.TrackSession2Row -> Track
                else -> Regular
            }
        }
    }
}
