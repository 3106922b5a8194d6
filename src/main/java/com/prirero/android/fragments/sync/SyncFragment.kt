/*
 * Drives the screen shown while an event activates and loads. A view model emits one-shot sync
 * events, and this fragment turns each into status text, a sponsor rotation, an error dialog or
 * navigation to an online or offline home destination that it adds to the nav graph at run time.
 * On the way in and out it runs a before-start step: it first makes sure a lock code exists when
 * the app lock is enabled, then may open a configured document or edit-profile script once per
 * event. Broadcast receivers and a permission launcher are created in onCreate and released in
 * onDestroy, while the nav view lives only between onCreateView and onDestroyView.
 */
package com.prirero.android.fragments.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavAction
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.google.android.material.snackbar.Snackbar
import com.samsara.beyond23.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.ObjectMapperFactory
import java.util.concurrent.TimeUnit
import kotlin.math.sign
import kotlinx.coroutines.launch
import o.ServiceLocator
import core.AppLockManager
import o.DecoderState
import o.EventLockManager
import o.LockListenerHolder
import o.MainApplication
import o.PrireRoEventRepository
import o.PrireRoUri
import o.ReflectionHelper
import o.ToHomeNavDirections
import o.OfflineHomeDirections
import shared.SpotManMenuViewModel
import o.SpotManSettings
import o.SyncNavView
import o.ActivationViewModel
import o.addDirectionsDestination
import o.addNavDocDestinations
import shared.ErrorLogger.logError
import o.offlineHomeNavOptions
import o.registerForPushNotifications
import o.shouldRequestNotificationPermission
import o.showSyncErrorDialog

/**
 * The repository supplies the active event read by the watermark and before-start steps, and it
 * defaults to the service locator's instance.
 */
class SyncFragment(private val repository: PrireRoEventRepository = ServiceLocator.eventRepository()) : CoreFragment() {

    /**
     * Created in onCreateView from the fragment arguments, so it must not be read before the view
     * exists.
     */
    private lateinit var syncViewModel: ActivationViewModel

    /**
     * Scoped to the activity, so the menu nav doc preloaded here is held by a view model that
     * outlives this fragment.
     */
    private val spotManViewModel: SpotManMenuViewModel by activityViewModels()

    /**
     * Reruns the lock check and before-start step whenever a "before_start_executed" broadcast
     * arrives, once it has been registered in onCreate.
     */
    private val beforeStartExecutedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            safelyExecuteBeforeStartNav()
        }
    }

    /**
     * Assigned in onCreate; on each theme broadcast it reapplies the theme to the nav view, and
     * does nothing once the view is gone.
     */
    private lateinit var themeUpdateReceiver: BroadcastReceiver

    private var snackbar: Snackbar? = null

    private var navView: SyncNavView? = null
    /**
     * Throws a NullPointerException outside the view lifecycle, that is, before onCreateView or
     * after onDestroyView.
     */
    private val navViewOrThrow: SyncNavView get() = navView!!

    /**
     * Registered in onCreate and set to null in onDestroy, so askNotificationPermissions must not
     * run after onDestroy.
     */
    private var permissionRequest: ActivityResultLauncher<String>? = null
    /**
     * Holds the step to run after the permission result; it is cleared in onDestroyView, so a
     * result that arrives later invokes nothing.
     */
    private var onPermissionChecked: (() -> Unit)? = null

    companion object {
        /**
         * These keys are read from the activation storyboard config entry in
         * executeBeforeStartNav.
         */
        const val DOC_KEY = "document"
        const val EDIT_PROFILE_KEY = "edit_profile"
        const val ACTION_EDIT_PROFILE_KEY = "actions/edit-profile"
        const val NAV_NAME = "instantiation_nav"
        const val OPEN_FROM_LOGIN_SCREEN_ARG = "open_from_login_screen"

        const val ACTIVATION_STORYBOARD_CONFIG_KEY = "actstoryboard_config"
        const val PATH_KEY = "path"
        const val OPEN_DOC_KEY = "openDocument"
        const val RUN_SCRIPT_KEY = "runscript"

        const val LOAD_OFFLINE_DATA = "load_offline_data"
        const val IS_INVITATION = "is_invitation"

        private const val STRING_KEY = 7528800051595221281L
        private val methodNameTable = byteArrayOf()

        /**
         * The arguments bundle is built once, when the directions object is created, and is
         * returned unchanged on every getArguments call.
         */
        @JvmStatic
        fun syncFragmentDirections(connectionType: String?, syncParams: SyncParams?, activationPlus: NodeInfo.ActivationPlus?): NavDirections =
            object : NavDirections {
                private val arguments: Bundle = createArguments(connectionType, syncParams, activationPlus)

                override fun getArguments(): Bundle = arguments

                override fun getActionId(): Int = R.id.to_fragment_sync
            }

        /**
         * Because && binds tighter than ||, any non-null activationPlus counts as opened from the
         * event list. Example: both parameters null gives open_from_login_screen true and
         * load_offline_data true; syncParams reporting the event list gives open_from_login_screen
         * false, and load_offline_data then comes from syncParams.
         */
        fun createArguments(connectionType: String?, syncParams: SyncParams?, activationPlus: NodeInfo.ActivationPlus?): Bundle {
            val openedFromEventList = activationPlus != null || syncParams != null && syncParams.isOpenedFromTheEventList()
            val paxFieldLabel = activationPlus?.paxFieldLabel
            val paxFieldValue = activationPlus?.paxFieldValue
            return bundleOf(
                "activation_code_arg" to connectionType,
                "pax_field_label_arg" to paxFieldLabel,
                "pax_field_value_arg" to paxFieldValue,
                OPEN_FROM_LOGIN_SCREEN_ARG to !openedFromEventList,
                LOAD_OFFLINE_DATA to (syncParams?.shouldLoadOfflineData() ?: true)
            )
        }

        // Decodes a string that is stored encrypted in the build.
        private fun decodeString(seed: Int, encoded: CharArray): String {
            // Works in two passes over one shared state. The first pass turns each char into a
            // long through a reflected method and xors it with a key. The second pass narrows each
            // long to a char. state.index is advanced only by the reflected step call, so both
            // loops rely on that call to end.
            val state = DecoderState()
            state.seed = seed
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                val position = state.index
                val encodedChar = encoded[state.index]
                val value = try {
                    val arguments = arrayOf<Any?>(encodedChar.code, state, state)
                    val decoderClass = ReflectionHelper.write(
                        605 - View.MeasureSpec.getMode(0),
                        TextUtils.indexOf("", '0', 0) + 20,
                        ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 44690).toChar()
                    ) as Class<*>
                    decoderClass.getMethod(decodeMethodName(0, 0, 0), Int::class.java, Any::class.java, Any::class.java)
                        .invoke(null, *arguments) as Long
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so the caller sees the decoder's own
                    // exception when there is one.
                    throw e.cause ?: e
                }
                // The key is the stored constant xored with a second constant, and it is applied
                // to every decoded value.
                values[position] = value xor (STRING_KEY xor 0xB7E9C465EDCD60B3uL.toLong())
                try {
                    val arguments = arrayOf<Any?>(state, state)
                    val stepClass = ReflectionHelper.write(
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 709,
                        26 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (SystemClock.elapsedRealtime().sign - 1).toChar()
                    ) as Class<*>
                    stepClass.getMethod("", Any::class.java, Any::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass restarts the shared index at zero before stepping through the values
            // again.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < encoded.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded long.
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    val arguments = arrayOf<Any?>(state, state)
                    val stepClass = ReflectionHelper.write(
                        View.resolveSizeAndState(0, 0, 0) + 709,
                        Color.alpha(0) + 26,
                        TextUtils.indexOf("", "", 0).toChar()
                    ) as Class<*>
                    stepClass.getMethod("", Any::class.java, Any::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        /**
         * Builds an ISO-8859-1 string one byte at a time: each byte is the previous value plus a
         * step read from methodNameTable. The loop returns right after writing the last byte, so a
         * string of n bytes reads only n - 1 table entries, starting at the computed position.
         */
        private fun decodeMethodName(first: Int, second: Int, third: Int): String {
            var value = 69 - third * 4
            val size = 1 - second * 3
            var position = 4 - first * 3
            val table = methodNameTable
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = table[position]
                index++
                position++
                value += step
            }
        }
    }

    /**
     * The current theme is copied into the event theme and the Themer cache is cleared before any
     * view of this screen is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeHelper = ThemeHelper.getInstance()
        themeHelper.eventTheme = themeHelper.theme
        Themer.clearCache()
        hasToolbar = false
        // Pairs with the unregister call in onDestroy, so this receiver stays active across view
        // recreation.
        ServiceLocator.broadcastRegistry().registerReceiver(beforeStartExecutedReceiver, IntentFilter("before_start_executed"))

        themeUpdateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                navView?.applyTheme()
            }
        }

        ServiceLocator.broadcastRegistry().registerReceiver(
            themeUpdateReceiver,
            IntentFilter(decodeString(57397 - (KeyEvent.getMaxKeyCode() shr 16), charArrayOf()))
        )

        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment starts. Both branches end by running the stored callback, so navigation
        // continues whether permission is granted or refused; a refusal is only logged to RUM.
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                GlobalRum.get().addError("Pax notification permission refused.", RumErrorSource.LOGGER, null, emptyMap())
            } else {
                registerForPushNotifications()
            }
            onPermissionChecked?.invoke()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listRoot = inflateThemedView(container, inflater, R.layout.fragment_sync, android.R.style.Theme_Black_NoTitleBar, false)

        // Scoped to this fragment. The factory receives the bundle that createArguments built.
        syncViewModel = ViewModelProvider(this, ActivationViewModel.ViewModelFactory(arguments)).get(ActivationViewModel::class.java)

        // Observed with the view's lifecycle; an event that was already handled yields null and is
        // skipped, so observing again does not replay it.
        syncViewModel.getSyncEvents().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled() ?: return@observe
            manageSyncAction(event)
        }

        // The nav view wraps the inflated root, and its root view is what the fragment returns.
        navView = SyncNavView(this, listRoot)

        return navViewOrThrow.getRootView()
    }

    private fun manageSyncAction(syncEvent: SyncEvent) {
        when (syncEvent.type) {
            SyncEventType.START_ACTIVATION -> {
                navViewOrThrow.setStatusText(trHelper.translate("instantiation.activating"))
                navViewOrThrow.showActivationProgress()
            }

            // Removes the bottom bar and runs the before-start step. If the theme has "sponsors",
            // it schedules a SponsorsTask right away and then every 2 seconds on the nav view's
            // executor, which onDestroyView shuts down.
            SyncEventType.EVENT_LOADING -> {
                removeBottomBar()
                safelyExecuteBeforeStartNav()
                ThemeHelper.getInstance().currentTheme().default.get("sponsors")
                    ?.let {
                        val syncNavView = navViewOrThrow
                        syncNavView.executor.scheduleAtFixedRate(
                            SyncNavView.SponsorsTask(
                                syncNavView,
                                it
                            ), 0, 2, TimeUnit.SECONDS
                        )
                    }
            }

            // Updates the status bar, preloads the menu and dismisses the snackbar first;
            // navigation home waits for the notification permission callback.
            SyncEventType.EVENT_LOADING_COMPLETE -> {
                updateStatusBarTheme()
                // The first component of the completion event is the home nav doc.
                val (homeDoc) = syncEvent as LoadingCompleteSync
                preloadSpotmanMenu()
                hideConnectivitySnackbar()
                askNotificationPermissions {
                    openHomeFragment(homeDoc, false)
                }
            }

            // The event's hasEvents flag becomes the dialog's hasAccount, which decides whether
            // dismissing logs out.
            SyncEventType.ERROR -> (syncEvent as ErrorSync).let {
                showErrorDialog(it.errorCode, it.i18nKey, it.hasEvents)
            }

            // The offline path navigates at once, with no permission prompt or menu preload.
            SyncEventType.OFFLINE -> (syncEvent as OfflineSync).let {
                openHomeFragment(it.navDocHome, isOffline = true)
            }

            SyncEventType.UNKNOWN -> {}
        }
    }

    /**
     * Light status-bar icons are used only when the contrast appearance is Light; nothing happens
     * if the view is null.
     */
    private fun updateStatusBarTheme() {
        view?.let {
            val controller = ViewCompat.getWindowInsetsController(it)
            controller?.setAppearanceLightStatusBars(ServiceLocator.contrastModeHelper().appearance == ContrastModeHelper.Appearance.Light)
        }
    }

    /**
     * The action bar is hidden again on every resume, since another screen may have shown it.
     */
    override fun onResume() {
        super.onResume()
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.supportActionBar?.hide()
    }

    /**
     * The watermark and lock steps run before super while the activity is still reachable. The
     * executor is shut down to stop the sponsor rotation, and navView is nulled, so navViewOrThrow
     * throws from here on.
     */
    override fun onDestroyView() {
        showOrHideWatermark()
        showEventLockEventually()
        onPermissionChecked = null

        navViewOrThrow.executor?.shutdown()
        navView = null

        super.onDestroyView()
    }

    /**
     * Returns early when there is no active event. Only the VISIBLE and GONE states change the
     * activity's watermark view; any other state leaves it as it is.
     */
    private fun showOrHideWatermark() {
        if (!repository.hasActiveEvent) return
        val event = repository.currentEvent
        val watermarkViewModel = WatermarkViewModel(event)
        val watermarkState = watermarkViewModel.getWatermarkState()
        val watermark = activity?.findViewById<View>(R.id.watermark)

        when (watermarkState) {
            WatermarkViewModel.WatermarkState.VISIBLE -> watermark?.visibility = View.VISIBLE
            WatermarkViewModel.WatermarkState.GONE -> watermark?.visibility = View.GONE
            else -> {}
        }
    }

    // In the activity's fragment manager, where the activity's own shows on return look for it
    private fun showEventLockEventually() {
        EventLockManager.showLock(requireActivity().supportFragmentManager)
    }

    /**
     * Uses requireActivity, so this must run while the fragment is still attached; it unregisters
     * both receivers registered in onCreate.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(themeUpdateReceiver)
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(beforeStartExecutedReceiver)
        // Registered once in onCreate: a view made again from the back stack still asks with it
        permissionRequest = null
        super.onDestroy()
    }

    /**
     * Reads a doc cache entry under a decoded key. When the entry exists and SpotMan is not
     * disabled, it maps the entry to an EnumNavDoc for the shared menu view model; a mapping
     * failure is only logged and does not stop loading.
     */
    private fun preloadSpotmanMenu() {
        val newNavDocEntry = MainApplication.docCache.read()[
            decodeString(34404 - ViewConfiguration.getZoomControlsTimeout().sign, charArrayOf())
        ]
        if (newNavDocEntry != null && !SpotManSettings.isDisabled()) {
            try {
                val navDoc = ObjectMapperFactory.getMapper().convertValue(newNavDocEntry, EnumNavDoc::class.java)
                spotManViewModel.updateNavDoc(navDoc, false)
            } catch (e: Exception) {
                logError("Exception mapping new navdoc")
            }
        }
    }

    private fun hideConnectivitySnackbar() {
        snackbar?.dismiss()
    }

    /**
     * Removes any existing offline home node before adding it again, so repeated calls leave one
     * node. It then sets its action with the lock animations and adds the nav doc's destinations
     * before navigating. The online path pops the whole nav_graph inclusive, so Back cannot return
     * to this screen.
     */
    private fun openHomeFragment(navDoc: NavDoc, isOffline: Boolean) {
        val navController = NavHostFragment.findNavController(this)
        val navigatorProvider = navController.navigatorProvider
        val navGraph = navController.graph
        val offlineHomeDestination = navGraph.findNode(R.id.fragment_offline_home)
        if (offlineHomeDestination != null) {
            navGraph.remove(offlineHomeDestination)
        }
        addDirectionsDestination(navigatorProvider, navGraph, NavDirectionsType.OfflineHome, R.id.fragment_offline_home)
        val offlineHomeOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.lock_enter)
            .setExitAnim(R.anim.lock_pop_exit)
            .setPopEnterAnim(R.anim.lock_enter)
            .setPopExitAnim(R.anim.lock_pop_exit)
            .build()
        navGraph.putAction(
            R.id.to_fragment_offline_home,
            NavAction(R.id.fragment_offline_home, offlineHomeOptions, Bundle(0))
        )
        addNavDocDestinations(navController.navigatorProvider, navController.graph, navDoc)
        if (isOffline) {
            navController.navigate(OfflineHomeDirections(), offlineHomeNavOptions())
        } else {
            navController.navigate(
                ToHomeNavDirections(navDoc),
                NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
            )
        }

        // Runs the before-start step once more after navigation has been queued.
        safelyExecuteBeforeStartNav()
        val eventActivationListeners = ServiceLocator.sessionManager()
        // The current event is read from the service locator's repository, not from the
        // constructor's repository.
        val event = ServiceLocator.eventRepository().currentEvent
        // Listeners waiting for this event are removed from the map before being called. Each is
        // therefore notified once, and a later call finds nothing to notify.
        if (eventActivationListeners.listeners.containsKey(event) && eventActivationListeners.listeners[event] != null) {
            val listeners = eventActivationListeners.listeners.remove(event) ?: emptyList()
            for (listener in listeners) {
                listener.onEventActive(event)
            }
        }
    }

    /**
     * The callback is stored before branching so that the launcher's result can run it. When no
     * request is needed, it registers for push and calls the callback immediately.
     */
    private fun askNotificationPermissions(onPermissionChecked: () -> Unit) {
        this.onPermissionChecked = onPermissionChecked

        if (shouldRequestNotificationPermission()) {
            permissionRequest!!.launch("android.permission.POST_NOTIFICATIONS", null)
        } else {
            registerForPushNotifications()
            onPermissionChecked()
        }
    }

    /**
     * The dismissal callback logs out only when hasAccount is true; otherwise dismissing just
     * closes the dialog.
     */
    private fun showErrorDialog(uiErrorCode: Int, i18nKey: String, hasAccount: Boolean) {
        parentFragmentManager.showSyncErrorDialog(uiErrorCode, i18nKey, null) {
            if (hasAccount) logoutAndNavigateToSyncFragment()
        }
    }

    /** After an error with the events the user already has: back to the event list. */
    private fun logoutAndNavigateToSyncFragment() {
        ShowErrorDialogAction(true, this).invoke()
    }

    /**
     * Does nothing when the host activity is not a PrireRoActivity.
     */
    private fun removeBottomBar() {
        (activity as? PrireRoActivity)?.removeBottomNavigation()
    }

    // The lock settings are the new event's: they are loaded before they are read. The set-code screen goes to the
    // activity's fragment manager, where the activity's show on return looks for it
    private fun safelyExecuteBeforeStartNav() {
        // The fragment manager is taken up front, while the fragment is attached. There are three
        // paths: lock disabled runs the step, lock enabled and set runs it, and lock enabled but
        // not set shows the set-lock screen and runs the step only when that screen is dismissed.
        val fragmentManager = requireActivity().supportFragmentManager
        AppLockManager.getInstance().initProperties {
            if (!AppLockManager.getInstance().isLockEnabled()) {
                executeBeforeStartNav()
            } else {
                if (AppLockManager.getInstance().isLockSet()) {
                    executeBeforeStartNav()
                } else {
                    AppLockManager.getInstance().showLockScreen(LockCommand.SHOW_SET_LOCK, fragmentManager)
                    AppLockManager.getInstance().setDismissListener(object : LockListenerHolder.LockListener {
                        override fun onSetLockDismissed() {
                            executeBeforeStartNav()
                        }
                    })
                }
            }
        }
    }

    /**
     * Does nothing without an active event. The check is marked done only when the config entry
     * exists, so with no entry it is tried again on every call. A document takes precedence over
     * edit-profile: a config with both opens only the document.
     */
    private fun executeBeforeStartNav() {
        if (!repository.hasActiveEvent) return
        val event = repository.currentEvent
        if (!event.isActivationStoryboardChecked()) {
            val beforeStartConfig = MainApplication.docCache.read()
            if (beforeStartConfig.containsKey(ACTIVATION_STORYBOARD_CONFIG_KEY)) {
                val beforeStartHandlerConfigDoc = MainApplication.docCache.read()[ACTIVATION_STORYBOARD_CONFIG_KEY]!!
                val document = beforeStartHandlerConfigDoc[DOC_KEY]
                val autoNavigateToEditProfile = beforeStartHandlerConfigDoc[EDIT_PROFILE_KEY] as? Boolean

                if (document != null) {
                    PrireRoUri.fromMap(
                        mapOf("method" to OPEN_DOC_KEY, "params" to document)
                    ).toFunction().execute(this)
                } else if (autoNavigateToEditProfile == true) {
                    PrireRoUri.fromMap(
                        mapOf("method" to RUN_SCRIPT_KEY, "params" to mapOf(PATH_KEY to ACTION_EDIT_PROFILE_KEY))
                    ).toFunction().execute(this)
                }

                event.setActivationStoryboardChecked(true)
                // The save runs on the application scope, so it finishes even if this fragment is
                // destroyed first.
                ServiceLocator.applicationScope.launch {
                    repository.saveEvent(event)
                }
            }
        }
    }

    override fun getViewName(): String = "sync"
}
