package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ValueCallback

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf

import com.fasterxml.jackson.databind.JsonNode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.DeviceStatus
import com.prirero.android.notification.inapp.data.InAppNotificationView
import o.BaseActivity
import o.ContrastModeProvider
import o.DeepLinkBuilder
import o.ErrorLogger
import o.NavDeepLinkRequest
import o.NavGraph
import o.NavigationController
import o.ReceiverRegistrar
import o.ReceiverRegistration
import o.StartDestinationStep

open class PrireRoActivity : BaseActivity(), ReceiverRegistrar {

    private lateinit var coordinatorLayout: CoordinatorLayout
    @JvmField
    var navController: NavigationController? = null
    @JvmField
    var uris: Array<Uri>? = null
    @JvmField
    var uriCallback: ValueCallback<Array<Uri>>? = null
    private var primaryReceiver: BroadcastReceiver? = null
    private var secondaryReceiver: BroadcastReceiver? = null
    private var tertiaryReceiver: BroadcastReceiver? = null

    private val receiverRegistry = ReceiverRegistration()

    companion object {
        @JvmField
        val itemReceiver = 0
    }

    class DeviceStatusHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    DeviceStatus.updateDeviceStatusDocument()
                    removeMessages(0)
                    // Update every 30 minutes
                    sendEmptyMessageDelayed(0, 1800000L)
                }
            }
        }
    }

    inner class InAppDialogReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null) {
                val title = bundle.getString("InAppDialog.title", "")
                val message = bundle.getString("InAppDialog.body", "")
                val inAppDialog = SimpleDialog()
                inAppDialog.showSelf(supportFragmentManager, title, message)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val controller = this.navController!!
        val handled = if (controller.backStackDepth() == 1) {
            val activity = controller.activity
            val intent = activity?.intent
            val deepLinkIds = intent?.extras?.getIntArray("android-support-nav:controller:deepLinkIds")

            if (deepLinkIds == null) {
                // Relaunch the task at the first parent graph whose start destination
                // is not the destination we come from.
                val graphBackStackEntry = controller.backStack.lastOrNull()
                val currentDestination = graphBackStackEntry?.destination!!
                var destId = currentDestination.id
                var parent = currentDestination.parent
                var relaunched = false
                while (parent != null) {
                    if (parent.startDestinationId != destId) {
                        val deepLinkExtras = Bundle()
                        if (activity != null && activity.intent != null && activity.intent.data != null) {
                            deepLinkExtras.putParcelable(
                                "android-support-nav:controller:deepLinkIntent",
                                activity.intent
                            )
                            val matchingDeepLink = controller.graph!!.matchDeepLink(
                                NavDeepLinkRequest(
                                    activity.intent
                                )
                            )
                            if (matchingDeepLink != null) {
                                deepLinkExtras.putAll(
                                    matchingDeepLink.destination.arguments(
                                        matchingDeepLink.arguments
                                    )
                                )
                            }
                        }
                        val deepLinkBuilder = DeepLinkBuilder(controller)
                        deepLinkBuilder.entries.clear()
                        deepLinkBuilder.entries.add(
                            DeepLinkBuilder.Entry(parent.id, null)
                        )
                        if (deepLinkBuilder.graph != null) {
                            deepLinkBuilder.verifyAllDestinations()
                        }
                        deepLinkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras)
                        deepLinkBuilder.createTaskStackBuilder()
                            .startActivities(null)
                        activity?.finish()
                        relaunched = true
                        break
                    }
                    destId = parent.id
                    parent = parent.parent
                }

                // Without any such parent there is nothing to relaunch.
                relaunched
            } else if (!controller.deepLinkHandled) {
                false
            } else {
                val intentExtras = activity!!.intent.extras!!
                val dest = intentExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!.toMutableList()
                val deepLinkArgs = intentExtras
                    .getParcelableArrayList<Parcelable>("android-support-nav:controller:deepLinkArgs")
                var destId = dest.removeAt(dest.size - 1)
                deepLinkArgs?.removeAt(deepLinkArgs.size - 1)

                if (!dest.isEmpty()) {
                    val fingerprintDestination = NavigationController.findDestination(controller.requireGraph(), destId)
                    if (fingerprintDestination is NavGraph) {
                        // A graph stands for its innermost start destination
                        destId = generateSequence(
                            fingerprintDestination.findNode(fingerprintDestination.startDestinationId, true),
                            StartDestinationStep
                        ).last().id
                    }

                    val backStackEntry = controller.backStack.lastOrNull()
                    val currentDestination = backStackEntry?.destination

                    if (currentDestination != null && destId == currentDestination.id) {
                        // Rebuild the explicit deep link stack without its last destination.
                        val deepLinkBuilder = DeepLinkBuilder(controller)
                        val deepLinkExtras = bundleOf()
                        val bundle = intentExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                        if (bundle != null) {
                            deepLinkExtras.putAll(bundle)
                        }
                        deepLinkBuilder.intent.putExtra("android-support-nav:controller:deepLinkExtras", deepLinkExtras)

                        for ((index, deepLinkId) in dest.withIndex()) {
                            val args = deepLinkArgs?.get(index) as Bundle?
                            deepLinkBuilder.entries.add(DeepLinkBuilder.Entry(deepLinkId, args))
                            if (deepLinkBuilder.graph != null) {
                                deepLinkBuilder.verifyAllDestinations()
                            }
                        }
                        deepLinkBuilder.createTaskStackBuilder().startActivities(null)

                        activity.finish()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } else controller.navigateUpAllowed()

        if (handled || super.onSupportNavigateUp()) {
            return true
        }
        return false
    }

    private fun safeUnregisterReceiver(receiverInstance: BroadcastReceiver) {
        try {
            unregisterReceiver(receiverInstance)
        } catch (iae: IllegalArgumentException) {
            ErrorLogger.logError("Impossible to unregister receiver")
        }
    }

    private fun safeUnregisterLocalReceiver(receiverInstance: BroadcastReceiver) {
        try {
            receiverRegistry.unregisterReceiver(receiverInstance)
        } catch (iae: IllegalArgumentException) {
            ErrorLogger.logError("Impossible to unregister receiver")
        }
    }

    @Suppress("DEPRECATION")
    override fun getFragmentManager(): android.app.FragmentManager {
        return super.getFragmentManager()
    }

    fun unregisterThemeReceiver() {
        safeUnregisterReceiver(ThemeHelper.getInstance().receivers().default)
    }

    fun applyStatusBarTheme(settings: JsonNode) {
        updateStatusBarColor(settings)
    }

    private fun updateStatusBarColor(settings: JsonNode) {
        val contrastModeHelper = ContrastModeProvider.contrastModeHelper()
        val navigationBarColor = settings.path("navigation_bar").path("background_color").asText()
        window.statusBarColor =
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
                contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK)
            else
                ThemeHelper.getInstance().parseColor(navigationBarColor, Color.BLACK)
    }

    private fun screenSizeDp(): String {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = resources.displayMetrics.density
        val dpHeight = (outMetrics.heightPixels / density).toInt()
        val dpWidth = (outMetrics.widthPixels / density).toInt()

        return "$dpWidth" + "" + dpHeight
    }

    fun createInAppNotificationView(): InAppNotificationView {
        val layout: ViewGroup = LayoutInflater.from(this).inflate(R.layout.in_app_notification_view, null) as ViewGroup
        val layoutParams: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )

        val behavior: BottomSheetBehavior<ViewGroup> = BottomSheetBehavior<ViewGroup>()
        behavior.peekHeight = 0
        behavior.isHideable = true
        layoutParams.behavior = behavior
        coordinatorLayout.addView(layout, layoutParams)

        return InAppNotificationView(layout, behavior)
    }

    fun setWindowBackgroundColor(color: Int?) {
        window.setBackgroundDrawable(ColorDrawable(color ?: Color.WHITE))
    }
}
