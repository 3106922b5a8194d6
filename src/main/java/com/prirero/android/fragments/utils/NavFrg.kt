package com.prirero.android.fragments.utils

import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of the nav screens that build their own content (compose and binding screens): the nav
 * document comes in the arguments under "nav_doc", and a screen may replace it (_navDoc) when
 * its document changes.
 */
abstract class NavFrg<ND : NavDoc>(contentLayoutId: Int = 0) : CoreFragment(contentLayoutId) {

    @Suppress("PropertyName")
    protected var _navDoc: ND? = null

    /** The screen's document; read once the fragment has been created with its arguments. */
    val navDoc: ND
        get() = _navDoc!!

    /** The app's local broadcasts, on which the screens hear their documents change. */
    protected val broadcastManager: LocalBroadcastManager
        get() = LocalBroadcastManager.getInstance(requireContext())

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        if (_navDoc == null) {
            _navDoc = arguments?.getSerializable("nav_doc") as ND?
        }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(providesOptionsMenu())
    }

    /** The toolbar shows the nav doc's title, translated, as NavFragment's screens do. */
    override fun setTitle() {
        val title = _navDoc?.title
        if (title == null) super.setTitle() else setTitle(trHelper.translate(title))
    }

    /** Screens that fill the toolbar's menu return true. */
    open fun providesOptionsMenu(): Boolean = false

    /** Called when the screen's data should load again. */
    open fun onReloadTriggered() {
    }
}
