/*
 * A dialog fragment builds its view in onCreateView, times the refresh spin with a main-thread
 * Handler, and watches the connection in the view lifecycle's scope. refreshIcon and refreshing
 * are shared by refresh, the delayed reset and onDestroyView, which clears all three so nothing
 * outlives the view.
 */
package com.prirero.android.offline

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.samsara.beyond23.R
import o.ServiceLocator

/**
 * Tells the user that the device lost its connection: "refresh" checks again (its icon turns for
 * three seconds), "use offline" goes on without it. The dialog closes by itself once the device is
 * online again.
 */
class OfflineDialog : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var refreshIcon: ImageView? = null
    private var refreshing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_offline, container, false)
        val strings = ServiceLocator.translations()
        view.requireViewById<TextView>(R.id.offline_title).text = strings.translate("offline.notification.title")
        view.requireViewById<TextView>(R.id.offline_refresh_text).text = strings.translate("offline.notification.refresh")
        view.requireViewById<TextView>(R.id.offline_use_offline).apply {
            text = strings.translate("offline.notification.use_offline")
            setOnClickListener { dismiss() }
        }
        refreshIcon = view.requireViewById(R.id.offline_refresh_icon)
        view.requireViewById<View>(R.id.offline_refresh).setOnClickListener { refresh() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ConnectionObserver gets the dialog and this coroutine scope; since it is launched in the
        // view lifecycle's scope, it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ConnectionObserver(this@OfflineDialog)(this) }
    }

    override fun onDestroyView() {
        // Drops a pending reset posted up to 3000 ms earlier, so it cannot run after the view is
        // gone. refreshing goes back to false so a recreated view can refresh again.
        handler.removeCallbacksAndMessages(null)
        refreshIcon = null
        refreshing = false
        super.onDestroyView()
    }

    /** Checks the connection again; the icon turns while the check runs, three seconds at most. */
    private fun refresh() {
        // A second tap while the icon spins does nothing, so animations and delayed resets don't
        // stack.
        if (refreshing) return
        refreshing = true
        // One full turn every 2000 ms, repeated until cleared, so the icon makes one and a half
        // turns before the 3000 ms reset stops it.
        refreshIcon?.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
        })
        if (ServiceLocator.connectivityMonitor().isOnline()) {
            // Allows closing even when the host's state is already saved; refreshing stays true
            // because the dialog is going away.
            dismissAllowingStateLoss()
            return
        }
        handler.postDelayed({
            refreshing = false
            refreshIcon?.clearAnimation()
        }, REFRESH_MILLIS)
    }

    companion object {
        private const val REFRESH_MILLIS = 3000L

        @JvmStatic
        fun newInstance(): OfflineDialog = OfflineDialog()
    }
}
