/*
 * Hosts the app's navigation graph and ties broadcasts, intents and activity results into it.
 * onCreate inflates the layout, builds the graph with any saved home and tab arguments, and
 * registers one system receiver and several local ones; their handlers navigate, run link
 * functions, show in-app notifications, dialogs and messages, or refresh device status through a
 * handler shared by all instances. Notification and link intents, at launch or through
 * onNewIntent, lead to sync, invitations, lock reset, password recovery or a function broadcast.
 * The app lock is checked on start and on multi-window changes, and is skipped for one start after
 * an activity result. Activity results feed the WebView file chooser, step-count subscriptions and
 * gallery picks. The companion holds shared counters and routines that build strings from byte and
 * char tables, one of them through methods found by reflection.
 */
package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.AnalyticsTracker
import app.BrandProvider
import app.DeviceUtils
import app.NetworkStateReceiver
import app.StepManager
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.fitness.data.DataType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.samsara.beyond23.R
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.MessageInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.ReadNotificationEvent
import core.AppLockManager
import java.io.File
import java.nio.charset.Charset
import java.util.HashMap
import o.ActionRouter
import o.AppLifecycle
import o.BaseActivity
import o.BatteryTracker
import o.AppLog
import o.EventLockManager
import o.ImageLoader
import o.InAppNotificationBinder
import com.prirero.android.lock.data.LockCommand
import o.NavArgsWriter
import o.NavCallbacks
import o.PrireRoUri
import o.ToastReceiver
import o.ViewNameProvider
import o.UriPathResolver
import o.PdfToolbarButtons
import shared.ErrorLogger
import shared.PermissionRequests
import o.ServiceLocator
import o.ClassResolver
import o.DecoderState

open class PrireRoActivity : BaseActivity(), ViewNameProvider {

    /**
     * The getter always returns the same name. Before that it moves both branch counters:
     * branchIndex is odd, so branchIndex + 67 is even and the branch before the return is skipped.
     */
    override val viewName: String
        get() {
            branchCounter = (branchIndex + 59) % 128
            val step = branchIndex + 67
            branchCounter = step % 128
            if (step % 2 != 0) {
                (null as PrireRoActivity?)!!.superHashCode()
            }
            return "main-screen"
        }

    lateinit var binding: ActivityPrireroBinding
    /**
     * Assigned in setupNavigation during onCreate. Receivers and callbacks that run later use it
     * directly, while onDestroy checks isInitialized before removing the listener.
     */
    lateinit var navController: NavController

    // Results and pending callback of the WebView file chooser
    var filePathResults: Array<Uri>? = null
    /**
     * onActivityResult hands this the parsed result for request code 1003 or 1004 and then clears
     * it, so a callback gets at most one answer.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    private lateinit var mainLayoutView: ViewGroup
    private lateinit var navContainer: FragmentContainerView
    private lateinit var bottomNavigationContainer: FragmentContainerView
    private lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * The single loading dialog owned by setLoading; null while no loading indicator is up.
     */
    private var dialog: AlertDialog? = null

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Only one permission request can be pending. setResultCallback overwrites this field, and the
     * launcher's result clears it after its single call.
     */
    private var resultCallback: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Registered while the activity is being constructed, as the Activity Result API needs
     * registration before the activity starts; onDestroy unregisters it.
     */
    private val permissionResult: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            resultCallback?.let {
                it.invoke(isGranted)
                resultCallback = null
            }
        }

    /**
     * Acts only on the action compared below. It opens a system content chooser for any type,
     * narrowed to the MIME types sent with the broadcast, or to images and videos when none are
     * given.
     */
    private val fileChooserReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val action = intent.action
            if ("".equals(action, ignoreCase = true)) {
                val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentIntent.type = "*/*"
                val mimetypes = intent.getStringArrayExtra("")
                    ?: arrayOf("image/*", "video/*")
                contentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                // Request code 10001 is the one onActivityResult checks before it broadcasts the
                // picked image or video URI locally.
                startActivityForResult(Intent.createChooser(contentIntent, null), 10001)
            }
        }
    }

    /**
     * Destination listener shared with the nav controller: setupNavigation adds it and onDestroy
     * removes it.
     */
    private val navCallbacks = NavCallbacks(this)

    /**
     * Active only between onStart and onStop. Each broadcast asks the shared handler for an
     * immediate device-status refresh, which also restarts its periodic wait.
     */
    private val sessionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            deviceStatusHandler.sendEmptyMessage(MSG_REFRESH_APPLICATION)
        }
    }
    /**
     * Only the battery receiver is registered with the context itself; every other receiver that
     * registerReceivers or onStart registers goes through localBroadcastManager.
     */
    private val batteryReceiver = BatteryStatusReceiver()
    private val executeReceiver = PrireRoFunctionReceiver()
    private val navigationReceiver: BroadcastReceiver = NavigationReceiver()
    private val inAppDialogReceiver: BroadcastReceiver = InAppDialogReceiver()
    private val inAppNotificationReceiver: BroadcastReceiver = InAppNotificationReceiver()
    private val toastReceiver: BroadcastReceiver = ToastReceiver(this)
    private val connectivityReceiver: BroadcastReceiver = NetworkStateReceiver(this)
    private val messageReceiver: BroadcastReceiver = MessageReceiver()
    private val teardownReceiver: BroadcastReceiver = TeardownReceiver()

    /**
     * Destinations on which navigateTo hides the bottom bar whatever the fullscreen argument says;
     * splash and sync are also in the portrait set below.
     */
    private val fullScreenFragmentIds = hashSetOf(
        R.id.fragment_splash,
        R.id.fragment_sync,
        R.id.fragment_landing,
        R.id.fragment_player,
        R.id.fragment_public_login,
        R.id.fragment_email_login,
        R.id.fragment_email_success,
        R.id.fragment_email_form,
        R.id.fragment_third_party,
        R.id.fragment_sso,
        R.id.fragment_event_login,
        R.id.fragment_account_login_landing,
        R.id.fragment_account_login,
        R.id.fragment_account_password,
        R.id.fragment_reset_account_password,
        R.id.fragment_account_create,
        R.id.fragment_password_recover,
        R.id.fragment_universal_login,
        R.id.fragment_activation_list,
    )

    // Destinations that keep the portrait orientation
    private val eventListFragmentIds = hashSetOf(
        R.id.fragment_splash,
        R.id.fragment_sync,
        R.id.fragment_event_list,
    )

    // :: Lifecycle ::

    override fun attachBaseContext(context: Context) {
        // Only moves the branch counters around the super call. With branchIndex odd,
        // branchCounter becomes even and branchIndex odd again, which keeps the parity the other
        // overrides rely on.
        branchCounter = (branchIndex + 89) % 128
        super.attachBaseContext(context)
        branchIndex = (branchCounter + 123) % 128
    }

    override fun getApplicationContext(): Context {
        branchIndex = (branchCounter + 119) % 128
        val applicationContext = super.getApplicationContext()
        branchIndex = (branchCounter + 75) % 128
        return applicationContext
    }

    override fun getBaseContext(): Context {
        // branchIndex is odd, so odd plus 45 gives an even step; the branch after the super call
        // is skipped and the base context is returned.
        val step = branchIndex + 45
        branchCounter = step % 128
        val baseContext = super.getBaseContext()
        if (step % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
        return baseContext
    }

    override fun getResources(): Resources {
        branchIndex = (branchCounter + 93) % 128
        val resources = super.getResources()
        branchCounter = (branchIndex + 29) % 128
        return resources
    }

    private fun superHashCode(): Int {
        return super.hashCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // The layout must be set before setupNavigation, which looks up the nav host and the
        // containers by id. Receivers are registered afterwards because several of them navigate
        // through navController.
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation(savedInstanceState)
        registerReceivers()
        // The brand's legal documents, kept for reading offline, and the event list's legal document link
        ServiceLocator.legalRequirementsManager().run {
            makeCachedLegalDocumentRequest(BrandProvider.getInstance().value(), "PrireRoActivity")
            makeEventListLegalDocumentRequest(BrandProvider.getInstance().value())
        }
        // A launch from a notification or a link is handled like a later one
        if (savedInstanceState == null) {
            handleNotificationIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()

        val fragmentManager: FragmentManager? = supportFragmentManager
        if (fragmentManager == null) {
            throw RuntimeException("FragmentManager cannot be NULL!")
        }
        // The flag is read before it is reset, so only the first start after onActivityResult
        // skips the app lock. The event lock below is shown on every start.
        if (!lockSkipped) {
            showLockWhenLoaded(fragmentManager)
        }
        lockSkipped = false

        EventLockManager.showLock(supportFragmentManager)

        // Paired with the unregister in onStop, so session broadcasts are handled only while the
        // activity is started.
        localBroadcastManager.registerReceiver(sessionReceiver, IntentFilter(""))
    }

    /**
     * Marks the app as in the foreground and lets the offline state show any pending dialog on the
     * current fragment manager. stepA is even, so stepB becomes odd here and stepA even again.
     */
    public override fun onResume() {
        val i2 = stepA + 55
        stepB = i2 % 128
        super.onResume()
        AppLifecycle.setForeground(true)
        ServiceLocator.offlineState().showPendingDialog(supportFragmentManager)
        val i = stepB + 115
        stepA = i % 128
    }

    /**
     * stepB is odd, so stepB + 9 is even and the second branch runs: super first, then the event
     * lock, which is also shown in onStart.
     */
    public override fun onPostResume() {
        val i = stepB + 9
        stepA = i % 128
        if (i % 2 != 0) {
            super.onPostResume()
            EventLockManager.showLock(supportFragmentManager)
            throw ArithmeticException("/ by zero")
        } else {
            super.onPostResume()
            EventLockManager.showLock(supportFragmentManager)
        }
    }

    /**
     * A configuration change such as rotation keeps the foreground flag set, because the activity
     * is recreated straight away. Only a real pause clears the flag. stepB odd plus 53 gives an
     * even i3, so the method returns normally.
     */
    public override fun onPause() {
        val i = stepA + 39
        stepB = i % 128
        if (!isChangingConfigurations) {
            val i2 = stepA + 123
            stepB = i2 % 128
            AppLifecycle.setForeground(false)
        }
        super.onPause()
        val i3 = stepB + 53
        stepA = i3 % 128
        if (i3 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    override fun onStop() {
        super.onStop()
        localBroadcastManager.unregisterReceiver(sessionReceiver)
    }

    /**
     * Every receiver field is unregistered here, including ones that registerReceivers may not
     * have registered; the helpers log a rejected call instead of throwing. The session receiver
     * is left to onStop.
     */
    override fun onDestroy() {
        safeUnregisterReceiver(batteryReceiver)
        safeUnregisterLocalReceiver(executeReceiver)
        safeUnregisterLocalReceiver(connectivityReceiver)
        safeUnregisterLocalReceiver(navigationReceiver)
        safeUnregisterLocalReceiver(inAppNotificationReceiver)
        safeUnregisterLocalReceiver(toastReceiver)
        safeUnregisterLocalReceiver(messageReceiver)
        safeUnregisterLocalReceiver(teardownReceiver)
        safeUnregisterLocalReceiver(inAppDialogReceiver)
        if (::navController.isInitialized) {
            navController.removeOnDestinationChangedListener(navCallbacks)
        }
        permissionResult.unregister()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The home action's nav_doc default argument is what setupNavigation writes back into a
        // new graph through NavArgsWriter.applyNavDoc, so the home screen gets the same document
        // after recreation.
        val homeAction = navController.graph.getAction(R.id.to_fragment_home)
        val homeNavDoc = homeAction?.defaultArguments?.getSerializable("nav_doc") as NavDoc?

        if (homeNavDoc != null) {
            outState.putSerializable("home_nav_doc", homeNavDoc)
        }

        ServiceLocator.eventHolder().event?.let {
            // Only the eid is kept. onRestoreInstanceState uses it to reopen that event when the
            // activity comes back with no event loaded.
            outState.putString("EventEid", it.eid)
        }

        // Tab directions go under the same key that setupNavigation reads, where each entry is
        // applied to the new graph.
        outState.putSerializable("", BottomNavigationViewModel.tabDirections)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        val savedEid = bundle.getString("EventEid")
        val currentEvent = ServiceLocator.eventHolder().event
        // eventLoaded works as a flag: 1 while an event is already loaded, 0 when none is.
        var eventLoaded = 1
        if (currentEvent == null) {
            val i2 = stepB + 45
            stepA = i2 % 128
            eventLoaded = 0
        }
        // Only reopen the saved event when none is currently loaded.
        if (eventLoaded == 0) {
            val i3 = stepB + 115
            stepA = i3 % 128
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            if (savedEid == null) {
                val i4 = stepB + 85
                stepA = i4 % 128
                return
            }
            // The observer is tied to this activity's lifecycle and stays attached. Each emission
            // whose eid equals the saved eid opens the sync screen for its actCode with the back
            // stack cleared; null and other events are ignored.
            val eventSource = ServiceLocator.eventDao().observeCurrentEvent()
            val eventLiveData = MediatorLiveData<PrireRoEvent?>()
            eventLiveData.addSource(eventSource) { eventLiveData.value = it }
            eventLiveData.observe(this) { prireRoEvent ->
                val i5 = stepB + 123
                stepA = i5 % 128
                if (i5 % 2 != 0) {
                    throw NullPointerException()
                }
                if (prireRoEvent == null) {
                    val i6 = stepA + 57
                    stepB = i6 % 128
                    return@observe
                }
                if (prireRoEvent.eid == savedEid) {
                    val syncFragmentDirections = SyncFragment.syncFragmentDirections(prireRoEvent.actCode, null, null)
                    navController.navigate(syncFragmentDirections, popToRoot())
                }
                val i8 = stepA + 57
                stepB = i8 % 128
            }
        }
        val i6 = stepB + 85
        stepA = i6 % 128
    }

    // :: Navigation ::

    private fun setupNavigation(savedInstanceState: Bundle?) {

        // Resolve a handful of views
        mainLayoutView = findViewById<ViewGroup>(R.id.main_constraint_layout)!!
        navContainer = findViewById<FragmentContainerView>(R.id.nav_host_fragment)!!
        bottomNavigationContainer = findViewById<FragmentContainerView>(R.id.flBottomNavigation)!!

        // The cast requires the nav_host_fragment container to hold a NavHostFragment. Its
        // controller is captured once and kept for the activity's lifetime.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // The graph is inflated here and changed before setGraph, so restored arguments are
        // already in it when setGraph creates the start destination.
        val navGraph = navController.navInflater.inflate(R.xml.nav_graph)

        savedInstanceState?.let { bundle ->
            val navDoc = bundle.getSerializable("home_nav_doc") as NavDoc?
            navDoc?.let {
                NavArgsWriter.applyNavDoc(navGraph, it)
            }
            // Each saved entry pairs an Int key with a direction type, and applyNavDirection
            // receives both for every entry. On a first launch the bundle is null and nothing is
            // applied.
            val tracks = bundle.getSerializable("") as HashMap<Int, NavDirectionsType>?
            if (tracks != null) {
                for ((key, value) in tracks) {
                    NavArgsWriter.applyNavDirection(navGraph, value, key)
                }
            }
        }
        // With null start arguments, the start destination sees only the graph's defaults,
        // including any written above.
        navController.setGraph(navGraph, null)
        // Added after setGraph. The listener still gets the current destination, because
        // NavController tells a newly added listener about it at once.
        navController.addOnDestinationChangedListener(navCallbacks)
        // inAppNotificationView adds its views to this layout, so it must be resolved before any
        // in-app notification broadcast arrives.
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.inAppNotificationCoordinatorLayout)!!
    }

    /**
     * Runs on every destination change and decides both the bottom bar's visibility and the screen
     * orientation. For example, fragment_event_list locks portrait, while fragment_home lets the
     * sensor rotate the screen.
     */
    fun onNavigationDestinationChanged(destination: NavDestination, args: Bundle?) {
        AppLog.debug(TAG, String.format("Destination change, destination: %1\$s, arguments: %2\$s", destination, args))
        val id = destination.id
        navigateTo(id, args)
        requestedOrientation = if (eventListFragmentIds.contains(id)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    /**
     * For home screens the bottom bar fragment is added first. Then the nav container fades and
     * the bottom bar slides, together over 250 ms, while the bar's visibility is set.
     */
    private fun navigateTo(id: Int, args: Bundle?) {
        if (R.id.fragment_home == id || R.id.fragment_offline_home == id) {
            showBottomNavigation()
        }
        val fadeOutView = Fade()
        fadeOutView.addTarget(navContainer)
        val slideDown = Slide(Gravity.BOTTOM)
        slideDown.addTarget(bottomNavigationContainer)
        val transition = TransitionSet()
        transition.addTransition(fadeOutView)
            .addTransition(slideDown)
            .setDuration(250L)
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        val fullscreen = args?.getBoolean("fullscreen") ?: false
        // beginDelayedTransition must come before the visibility change below, or the fade and
        // slide would not animate it.
        TransitionManager.beginDelayedTransition(mainLayoutView, transition)

        // The bottom navigation is shown only when the arguments don't ask for full screen
        // and the destination is not one of the full-screen fragments.
        var showBottomBar = false
        // Example: fragment_home with no fullscreen argument shows the bar, fragment_sync hides it
        // because it is in the set, and any destination whose arguments set fullscreen to true
        // hides it too.
        if (!fullscreen) {
            showBottomBar = !fullScreenFragmentIds.contains(id)
        }
        bottomNavigationContainer.visibility = if (showBottomBar) View.VISIBLE else View.GONE
    }

    private fun showBottomNavigation() {
        // the bar belongs to an open event; it loads the event's tabs itself
        if (ServiceLocator.eventHolder().isEventInitialized) {
            val bottomNavigationFragment =
                supportFragmentManager.findFragmentById(R.id.flBottomNavigation)
            // The lookup keeps the bar to a single fragment: coming back home while the bar exists
            // adds nothing.
            if (bottomNavigationFragment == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.flBottomNavigation, BottomNavigationNavFragment(), "bottom_navigation")
                    .commit()
            }
        }
    }

    /**
     * Counterpart of showBottomNavigation. After removal, the next home destination with an
     * initialized event adds a new bar fragment.
     */
    fun removeBottomNavigation() {
        val bottomNavigationFragment = supportFragmentManager.findFragmentById(R.id.flBottomNavigation)
        if (bottomNavigationFragment != null) {
            supportFragmentManager.beginTransaction().remove(bottomNavigationFragment)
                .commit()
        }
    }

    // Pops everything up to and including the graph root
    private fun popToRoot(): NavOptions =
        NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()

    // Opens the sync screen with navigation options built on the nav graph
    fun navigateToSync(eventId: String?, params: SyncParams?) {
        // The sync screen opens with the whole back stack popped, so going back from sync does not
        // return to the previous screen.
        val directions = SyncFragment.syncFragmentDirections(eventId, params, null)
        navController.navigate(directions, popToRoot())
    }

    // Adds the account and then opens the event list with it
    private fun showInvitation(name: String, accountId: String) {
        // An empty account id leaves nothing to check, so no session check and no navigation
        // happen.
        if (accountId.isEmpty()) {
            return
        }
        // Navigation waits for launchCheck's callback. The account name is put into the event
        // list's arguments as new_account.
        ServiceLocator.sessionManager().launchCheck(name, accountId) {
            val action = EventListFragment.navDirection(
                false
            )
            action.arguments.putString("new_account", name)
            navController.navigate(
                action,
                popToRoot()
            )
        }
    }

    /**
     * The nav controller gets the first try; super is used only when the controller has nothing to
     * pop.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (navController.navigateUp() || super.onSupportNavigateUp()) {
            return true
        }
        return false
    }

    // :: Intents ::

    override fun onNewIntent(intent: Intent) {
        // setIntent comes first so that getIntent returns the newest intent to any code that reads
        // it later.
        setIntent(intent)
        super.onNewIntent(intent)
        // An intent with NAV_DIRECTIONS_ID navigates through the controller of the current primary
        // screen. Without a nav host or a primary screen the intent is dropped.
        if (intent.hasExtra("NAV_DIRECTIONS_ID")) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return
            navHostFragment.childFragmentManager.primaryNavigationFragment?.let {
                NavHostFragment.findNavController(it)
                    .navigate(PrireRoActivityNavDirections(intent))
            }
        } else {
            handleNotificationIntent(intent)
        }
    }

    /**
     * Only the notification action is processed in detail. Any other intent goes to handleIntent
     * when it carries data, and is ignored otherwise.
     */
    private fun handleNotificationIntent(intent: Intent) {
        if ("com.prirero.android.notification" != intent.action) {
            if (intent.data != null) {
                handleIntent(intent)
            }
        } else {
            val notificationUrls: ArrayList<String>? =
                intent.getStringArrayListExtra("notification_urls")
            val hasUrls: Boolean = notificationUrls != null
            val eventId: String? =
                intent.getStringExtra("event_id")
            val personId: String? =
                intent.getStringExtra("person_id")
            val liveInteractivityOpen: Boolean =
                intent.getBooleanExtra("live_interactivity", false)
            val appScriptInfo: AppScriptInfo? =
                intent.getSerializableExtra("app_script") as AppScriptInfo?
            val isOpenAppScript: Boolean =
                appScriptInfo != null && eventId != null && personId != null
            // Each target needs both ids. The three flags are checked later in this order: live
            // interactivity comes before an app script, and an app script before URLs, so at most
            // one kind runs.
            val isOpenLiveInteractivity: Boolean =
                liveInteractivityOpen && eventId != null && personId != null

            // The read event is tracked for every notification intent, even when no event opens
            // afterwards, unless tracking is off or the event is not valid.
            val tracker = AnalyticsTracker.instance()
            val readEvent = ReadNotificationEvent()
            if (AnalyticsTracker.isValidEvent(readEvent) &&
                !AnalyticsTracker.isDoNotTrack
            ) {
                tracker.track(readEvent)
            }

            // Without both eventId and personId, or without any target, nothing opens after the
            // tracking.
            if ((hasUrls || isOpenLiveInteractivity || isOpenAppScript) && eventId != null && personId != null) {
                val sessionManager = ServiceLocator.sessionManager()
                sessionManager.loadEvent(eventId, personId) { event ->
                    if (event == null) {
                        // A target event that no longer exists falls back to the event list,
                        // without clearing the back stack.
                        AppLog.error(TAG, "Target event no longer exists: $eventId/$personId")
                        navController.navigate(EventListFragment.navDirection())
                    } else {
                        // The work waits until the session reports the event active, so scripts
                        // and URLs run against the loaded event.
                        sessionManager.subscribe(event, object : app.SessionManager.EventActiveListener {
                            override fun onEventActive(loadedEvent: PrireRoEvent) {
                                if (isOpenLiveInteractivity) {
                                    PdfToolbarButtons.LiveAppScriptHandler.runStored(loadedEvent)
                                } else if (isOpenAppScript) {
                                    val messageInfo = intent.getSerializableExtra("message_info") as MessageInfo?
                                    NotificationHelper.executeScript(appScriptInfo, "message", messageInfo)
                                } else if (hasUrls) {
                                    // The URLs are launched in order, each with fresh RenderValues
                                    // and the application context. notificationUrls is not null
                                    // here because hasUrls was true.
                                    for (url in notificationUrls!!) {
                                        ActionRouter.launch(
                                            RenderValues(),
                                            applicationContext,
                                            url
                                        )
                                    }
                                }
                                intent.putExtras(Bundle())
                            }
                        })

                        // Switch to the target event when another one is currently open
                        val currentEvent: PrireRoEvent? =
                            ServiceLocator.eventHolder().event
                        // The events are compared with equals. With no current event nothing
                        // navigates here, and only the subscription above acts.
                        if (currentEvent != null && event != currentEvent) {
                            navController.navigate(
                                SyncFragment.syncFragmentDirections(event.actCode, null, null)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        val prireRoIntent = PrireRoIntent(intent)
        // Intents that PrireRoIntent marks invalid are dropped before any navigation or counter
        // update.
        if (!prireRoIntent.isValid) {
            return
        }
        val i = stepA + 55
        stepB = i % 128
        // For each type, a wrapper is built from the same intent to read that type's fields.
        when (prireRoIntent.type) {
            PrireRoIntent.PrireRoIntentType.ACTIVATION -> {
                val activationIntent = ActivationIntent(intent)
                // An activation link opens sync with its code and
                // SyncParams.openedFromEventList(false), without clearing the back stack.
                navController.navigate(SyncFragment.syncFragmentDirections(activationIntent.code, SyncParams.openedFromEventList(false), null))
            }
            PrireRoIntent.PrireRoIntentType.INVITATION -> {
                val invitationIntent = InvitationIntent(intent)
                showInvitation(invitationIntent.email, invitationIntent.token)
                val i4 = stepA + 9
                stepB = i4 % 128
            }
            PrireRoIntent.PrireRoIntentType.RESET_APP_LOCK -> {
                val i3 = stepA + 17
                stepB = i3 % 128
                // An app-lock reset is handed to AppLockManager together with the fragment
                // manager.
                AppLockManager.getInstance().handleResetIntent(ResetAppLockIntent(intent), supportFragmentManager)
            }
            PrireRoIntent.PrireRoIntentType.ACCOUNT_LOGIN_PASSWORD_RECOVERY -> {
                val i3 = stepA + 17
                stepB = i3 % 128
                val accountLoginPasswordRecoveryIntent = AccountLoginPasswordRecoveryIntent(intent)
                val bundle = Bundle()
                bundle.putString("token", accountLoginPasswordRecoveryIntent.token)
                // The recovery token is passed as the token argument of the reset-password action.
                navController.navigate(R.id.to_fragment_reset_account_password, bundle, null, null)
            }
            else -> {
                val i3 = stepA + 17
                stepB = i3 % 128
                // Any other link names a function (such as prirero://alert?...): it runs on the
                // current screen through the function receiver.
                localBroadcastManager.sendBroadcast(
                    Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", intent.dataString)
                )
            }
        }
    }

    // :: Results ::

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result decides. An empty result, as when the request is
        // interrupted, counts as denied.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                AppLog.debug(TAG, String.format("REQUEST_ACTIVITY_RECOGNITION_CODE: %s", true))
                val fitnessOptions = StepManager.fitnessOptions
                // Ask for fitness access only when it is not already in place
                if (!StepManager.hasFitnessPermissions(this, fitnessOptions)) {
                    StepManager.requestFitnessPermissions(this, fitnessOptions)
                }
            }
            // A denial ends here without any message; every other request code goes to super.
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than OK or canceled leaves lockSkipped unchanged, so the next
        // start shows the lock as usual.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            lockSkipped = true
        }

        // Both request codes deliver the WebView file chooser result, and 1003 with RESULT_OK also
        // subscribes to the two step-count data types first. Any other request code skips this
        // whole block.
        if (requestCode == 1003 || requestCode == 1004) {
            if (requestCode == 1003 && resultCode == RESULT_OK) {
                // Google Fit step count data types
                StepManager.subscribe(this, DataType.TYPE_STEP_COUNT_DELTA)
                StepManager.subscribe(this, DataType.TYPE_STEP_COUNT_CUMULATIVE)
            }

            // ->  web view file upload
            if (filePathCallback == null) {
                return
            }
            // parseResult gives null unless the result is OK. That null is stored and delivered
            // too, so a pending chooser always gets an answer.
            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)

            filePathResults = results

            // Cleared after its one answer, since a WebView chooser callback takes a single
            // onReceiveValue.
            filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }

        if (resultCode == RESULT_OK && requestCode == 10001) {
            val intent = Intent(INTENT_ACTION_PICK_FROM_GALLERY_RESULT)

            // Load image or video
            if (data!!.data != null) {
                val filename = File(
                    UriPathResolver.getPathFromUri(
                        applicationContext,
                        data.data!!
                    )
                ).name

                // The first character of the extension is dropped before the MIME lookup. Example:
                // if fileExtension gave .mp4, the lookup gets mp4, finds a video type, and the URI
                // is sent as the video extra.
                val extension = UriPathResolver.fileExtension(filename)
                // With no extension the type falls back to a generic binary one, and an unknown
                // extension gives an empty type; in both cases the URI is sent as an image.
                val mime = if (extension.isEmpty()) "application/octet-stream" else {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1)) ?: ""
                }

                if (mime.contains("video")) {
                    intent.putExtra(
                        INTENT_ACTION_PICK_FROM_GALLERY_RESULT_VIDEO_URI,
                        data.data
                    )
                } else {
                    intent.putExtra(
                        INTENT_ACTION_PICK_FROM_GALLERY_RESULT_IMAGE_URI,
                        data.data
                    )
                }

                // Sent as a local broadcast, so only receivers registered with the local manager
                // for this action see it.
                localBroadcastManager.sendBroadcast(intent)
            }
        }
    }

    /**
     * Android 13 and newer ask for media permissions, older versions for storage ones. A second
     * call before the first result replaces the earlier callback, which then never runs.
     */
    fun setResultCallback(result: (Map<String, Boolean>) -> Unit) {
        resultCallback = result

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionResult.launch(PermissionRequests.mediaPermissions(), null)
        } else {
            permissionResult.launch(PermissionRequests.storagePermissions(), null)
        }
    }

    // :: Menu and windows ::

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button hides the keyboard first. stepB is odd, so stepB + 53 is even, no
        // exception follows, and super still handles the item.
        if (android.R.id.home == item.itemId) {
            val i = stepB + 53
            stepA = i % 128
            val oddStep = i % 2 != 0
            DeviceUtils.hideKeyboardFromActivity(this)
            if (oddStep) {
                throw NullPointerException()
            }
        }

        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        val i = stepB + 99
        stepA = i % 128
        return onOptionsItemSelected
    }

    /**
     * Only moves the counters around super: even stepA + 79 makes stepB odd, then stepB + 91 is
     * even, so super's value is returned.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val i = stepA + 79
        stepB = i % 128
        val onCreateOptionsMenu = super.onCreateOptionsMenu(menu)
        val i2 = stepB + 91
        stepA = i2 % 128
        if (i2 % 2 != 0) {
            throw NullPointerException()
        }
        return onCreateOptionsMenu
    }

    /**
     * Entering or leaving multi-window mode checks the app lock again, whatever lockSkipped says.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        val fragmentManager: FragmentManager = supportFragmentManager
            ?: throw RuntimeException("FragmentManager cannot be NULL!")
        showLockWhenLoaded(fragmentManager)
    }

    /** The app lock's code has just been set: the app counts as unlocked. */
    fun onLockSet() {
        AppLockManager.getInstance().onUnlocked()
    }

    // Shows the app lock once its properties are loaded, when they ask for it; a user with no code is asked to set one
    private fun showLockWhenLoaded(fragmentManager: FragmentManager) {
        val lockManager = AppLockManager.getInstance()
        // The decision waits for initProperties' callback; the fragment manager passed in now is
        // the one used when the callback fires.
        lockManager.initProperties {
            if (lockManager.shouldShowLock()) {
                val command = if (lockManager.isLockSet()) LockCommand.SHOW_LOCK else LockCommand.SHOW_SET_LOCK
                lockManager.showLockScreen(command, fragmentManager)
            }
        }
    }

    fun setFullscreen(fullscreen: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) { // Android 11 or newer
            // On Android 11 and newer the window stops fitting system windows while in fullscreen,
            // so content is drawn where the bars were.
            window.setDecorFitsSystemWindows(!fullscreen)

            window.insetsController?.let { insetsController ->
                val barTypes = WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()

                // Hidden bars can be swiped back for a moment and then hide again by themselves.
                insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                if (fullscreen) {
                    insetsController.hide(barTypes)
                } else {
                    insetsController.show(barTypes)
                }
            }
        } else { // For older versions
            @Suppress("DEPRECATION")
            window.decorView.apply {
                // Only the six flags are set or cleared; any other visibility bits already on the
                // decor view stay as they were.
                var uiOptions = systemUiVisibility
                val flags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // Example: leaving fullscreen ANDs the options with the inverted mask, which
                // clears exactly those six bits.
                uiOptions = if (fullscreen) {
                    uiOptions or flags
                } else {
                    uiOptions and flags.inv()
                }

                systemUiVisibility = uiOptions
            }
        }
    }

    fun setLoading(loading: Boolean) {
        try {
            if (loading) {
                // The indicator fills its frame and is centred, and the frame becomes the dialog's
                // whole content.
                val progressIndicator = CircularProgressIndicator(this).apply {
                    setIndeterminate(true)
                    setShowAnimationBehavior(BaseProgressIndicator.SHOW_OUTWARD)
                    setHideAnimationBehavior(BaseProgressIndicator.HIDE_INWARD)
                    setIndicatorDirection(CircularProgressIndicator.INDICATOR_DIRECTION_CLOCKWISE)
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.CENTER
                    }
                }
                val frameLayout = FrameLayout(this).apply {
                    addView(progressIndicator)
                }
                val helper = ServiceLocator.contrastModeHelper()

                // Outside the default appearance, the frame takes the contrast helper's
                // Background3 color, with black as the fallback.
                if (helper.appearance != ContrastModeHelper.Appearance.Default) {
                    frameLayout.setBackgroundColor(helper.getColor(ContrastModeColor.Background3, Color.BLACK))
                }
                // 32 dp of top and bottom padding in pixels, using the system density; a density
                // of 2.75 gives 88 pixels.
                val padding = (Resources.getSystem().displayMetrics.density * 32).toInt()
                frameLayout.setPadding(0, padding, 0, padding)
                // A dialog shown already goes first, so that a second setLoading(true) leaves none behind.
                dialog?.dismiss()
                // The dialog cannot be cancelled, so it stays until setLoading(false) dismisses
                // it.
                dialog = AlertDialog.Builder(this).setView(frameLayout).setCancelable(false).create()
                dialog?.show()
            } else {
                dialog?.dismiss()
                dialog = null
            }
        } catch (e: Exception) {
            // Any exception while building, showing or dismissing the dialog is logged instead of
            // being thrown to the caller.
            ErrorLogger.logError(e)
        }
    }

    @Suppress("DEPRECATION")
    override fun getFragmentManager(): android.app.FragmentManager {
        return super.getFragmentManager()
    }

    fun unregisterThemeReceiver() {
        // Going through the helper means a theme receiver that isn't registered only produces a
        // logged warning.
        safeUnregisterReceiver(ThemeHelper.getInstance().receivers().default)
    }

    /** A screen that put its own toolbar up as the action bar gives it back: the launcher has none of its own. */
    fun restoreActionBar() {
        setSupportActionBar(null)
    }

    /**
     * Only the status bar color is taken from the settings.
     */
    fun applyNav(settings: JsonNode) {
        updateStatusBarColor(settings)
    }

    private fun updateStatusBarColor(settings: JsonNode) {
        val contrastModeHelper = ServiceLocator.contrastModeHelper()
        // path never returns null, so settings without navigation_bar or background_color still
        // give a text value, which is passed to parseColor with black as the fallback.
        val navigationBarColor = settings.path("navigation_bar").path("background_color").asText()
        // Any non-default contrast appearance replaces the color from the settings.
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

    /**
     * Each call inflates a new notification view and adds it to the coordinator layout. Its
     * bottom-sheet behavior can be hidden and has no peek height, so nothing of it shows while it
     * is collapsed.
     */
    fun inAppNotificationView(): InAppNotificationView {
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
        // A null color sets the window background to white.
        window.setBackgroundDrawable(ColorDrawable(color ?: Color.WHITE))
    }

    // :: Receivers ::

    private fun registerReceivers() {

        // Each filter is built at the first registration only and kept on its receiver, and the
        // package name is added to it as a category.
        if (batteryReceiver.intentFilter == null) {
            batteryReceiver.intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
                addCategory(applicationContext.packageName)
            }
        }
        // Battery changes are a system broadcast, so this receiver is registered with the context,
        // which onDestroy undoes with unregisterReceiver. The platform delivers the current
        // battery state right away, and that starts the device-status cycle.
        registerReceiver(batteryReceiver, batteryReceiver.intentFilter)

        if (executeReceiver.intentFilter == null) {
            executeReceiver.intentFilter = IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                addCategory(applicationContext.packageName)
            }
        }
        // The execute filter has the same action that handleIntent broadcasts for function links.
        localBroadcastManager.registerReceiver(executeReceiver, executeReceiver.intentFilter!!)

        // The remaining actions are decoded at runtime
        if (decodeTable.size != 0) { // the decoder's tables are empty in this build: these actions decode to nothing, and their receivers are not registered
        val navigationAction = arrayOfNulls<Any>(1)
        decodeString(packageName.length - 20, charArrayOf(), navigationAction)
        val navigationFilter = IntentFilter((navigationAction[0] as String).intern())
        localBroadcastManager.registerReceiver(navigationReceiver, navigationFilter)

        val inAppDialogAction = arrayOfNulls<Any>(1)
        decodeString(resources.getString(2132017679).substring(1, 2).length - 1, charArrayOf(), inAppDialogAction)
        val inAppDialogFilter = IntentFilter((inAppDialogAction[0] as String).intern())
        localBroadcastManager.registerReceiver(inAppDialogReceiver, inAppDialogFilter)

        val inAppNotificationAction = arrayOfNulls<Any>(1)
        decodeString(ImageFormat.getBitsPerPixel(0) + 1, charArrayOf(), inAppNotificationAction)
        val inAppNotificationFilter = IntentFilter((inAppNotificationAction[0] as String).intern())
        localBroadcastManager.registerReceiver(inAppNotificationReceiver, inAppNotificationFilter)

        val toastAction = arrayOfNulls<Any>(1)
        decodeString(applicationInfo.targetSdkVersion - 33, charArrayOf(), toastAction)
        val toastFilter = IntentFilter((toastAction[0] as String).intern())
        localBroadcastManager.registerReceiver(toastReceiver, toastFilter)

        val connectivityAction = arrayOfNulls<Any>(1)
        decodeString(packageName.length - 20, charArrayOf(), connectivityAction)
        val connectivityFilter = IntentFilter((connectivityAction[0] as String).intern())
        localBroadcastManager.registerReceiver(connectivityReceiver, connectivityFilter)
        }

        // These two receivers are always registered, with fixed action names.
        val notifyOrReloadFilter =
            IntentFilter("notify_or_reload_conversation")

        localBroadcastManager.registerReceiver(messageReceiver, notifyOrReloadFilter)

        // Teardown broadcasts send the user to the landing screen or to the event list, and both
        // clear the back stack.
        val syncActivationFilter = IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
        localBroadcastManager.registerReceiver(teardownReceiver, syncActivationFilter)
    }

    /**
     * The platform rejects unregistering a receiver that was never registered with an
     * IllegalArgumentException; it is logged as a warning and onDestroy continues.
     */
    private fun safeUnregisterReceiver(receiverInstance: BroadcastReceiver) {
        try {
            unregisterReceiver(receiverInstance)
        } catch (iae: IllegalArgumentException) {
            AppLog.warn(TAG, "Impossible to unregister receiver", iae)
        }
    }

    /**
     * Same pattern for the local manager, so a failure on one receiver does not stop onDestroy
     * from unregistering the rest.
     */
    private fun safeUnregisterLocalReceiver(receiverInstance: BroadcastReceiver) {
        try {
            localBroadcastManager.unregisterReceiver(receiverInstance)
        } catch (iae: IllegalArgumentException) {
            AppLog.warn(TAG, "Impossible to unregister receiver", iae)
        }
    }

    inner class NavigationReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                // A missing destId reads as 0, and the bundle may be null.
                val destId = extras.getInt("Navigation.destId", 0)
                val bundle = extras.getBundle("Navigation.bundle")
                // With popToRoot, navigation happens even to the current destination, and the back
                // stack is cleared first.
                if (extras.getBoolean("Navigation.popToRoot", false)) {
                    activity.navController.navigate(destId, bundle, activity.popToRoot(), null)
                    return
                }
                val currentDestination = activity.navController.currentDestination
                // Without popToRoot, a broadcast for the destination already shown is ignored, and
                // nothing happens while there is no current destination.
                if (currentDestination != null && destId != currentDestination.id) {
                    activity.navController.navigate(destId, bundle, null, null)
                }
            }
        }
    }

    inner class PrireRoFunctionReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        var intentFilter: IntentFilter? = null
        override fun onReceive(context: Context, intent: Intent) {
            // Nothing runs unless the nav host has a primary screen; the function is executed
            // against that screen.
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (navHostFragment != null) {
                val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
                if (currentFragment != null) {
                    // A map in target_object takes precedence over the target string. Only the
                    // string path is inside try, so an exception on the map path is not caught in
                    // this method.
                    val action = intent.getSerializableExtra("target_object") as Map<String, Any>?
                    if (action != null) {
                        PrireRoUri.fromMap(action).toFunction().execute(currentFragment)
                    } else {
                        try {
                            PrireRoUri.parse(intent.getStringExtra("target")).toFunction().execute(currentFragment)
                        } catch (e: Exception) {
                            AppLog.error(TAG, "Unable to execute prirero function!", e)
                        }
                    }
                }
            }
        }
    }

    internal inner class TeardownReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            // The event list is the default when the extra is missing; both outcomes clear the
            // whole back stack.
            val shouldGoToLanding = intent.getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false)
            if (shouldGoToLanding) {
                activity.navController.navigate(R.id.to_fragment_landing, null, activity.popToRoot(), null)
            } else {
                val navDirection = EventListFragment.navDirection(false)
                activity.navController.navigate(navDirection, activity.popToRoot())
            }
        }
    }

    inner class BatteryStatusReceiver : BroadcastReceiver() {
        var intentFilter: IntentFilter? = null

        private var firstStatus = true

        override fun onReceive(context: Context, intent: Intent) {
            // The percent is level × 100 / scale: level 45 of scale 50 gives 90.0. With both
            // extras missing, the scale is 100 and the level 0, which gives 0.0. A scale of 0
            // gives a NaN or infinite value, because double division does not throw.
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)

            var percent: Double = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100.0
            percent /= scale

            val batteryTracker = BatteryTracker.instance

            batteryTracker.updateLevel(percent)

            // Status and plug state fall back to the tracker's own defaults when their extras are
            // missing.
            batteryTracker.updateStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, batteryTracker.defaultStatus()))

            batteryTracker.updatePlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, batteryTracker.defaultPlugged()))

            // Only this receiver's first broadcast asks for a refresh. Later broadcasts only
            // update the tracker, and the handler repeats the refresh on its own schedule.
            if (firstStatus) {
                AppLog.debug(TAG, "Sending first device status request")
                deviceStatusHandler.sendEmptyMessage(MSG_REFRESH_APPLICATION)
                firstStatus = false
            }
        }
    }

    inner class MessageReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras

            if (extras != null) {
                // message_info holds JSON that is read into MessageData. With the empty default, a
                // missing extra fails to parse and ends in the catch.
                val messageInfo = extras.getString("message_info", "")
                try {
                    val messageData = ObjectMapperFactory.getMapper()
                        .readValue(messageInfo, DisplayMessageContent.MessageData::class.java)
                    val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    val currentFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
                    // An open conversation with the same id is updated in place instead of getting
                    // a notification.
                    if (currentFragment is ConversationNavFragment && currentFragment.conversationId == messageData.notificationId) {
                        currentFragment.updateConversation(messageData)
                    } else {
                        val notificationHelper = NotificationHelper.getInstance()
                        val currentEvent = ServiceLocator.eventHolder().event
                        // With no current event the message is dropped, because the notification
                        // needs a target event.
                        if (currentEvent != null) {
                            notificationHelper.sendNotification(messageData.notificationId, messageData.message, messageData.notificationJsInfo, TargetEventInfo(currentEvent))
                        }
                    }
                } catch (e: Exception) {
                    // Parse and display errors are logged, and the broadcast is otherwise ignored.
                    ErrorLogger.logError(e)
                }
            }
        }
    }

    inner class InAppNotificationReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getSerializableExtra("data") as InAppNotificationContent?
            val style = intent.getSerializableExtra("notification_style") as InAppNotificationStyle?
            val action = intent.getSerializableExtra("notification_action") as AppScriptInfo?
            val duration = intent.getIntExtra("notification_duration", 0)

            // Each broadcast adds another view to the coordinator layout.
            val notificationView = activity.inAppNotificationView()
            val binding = InAppNotificationBinder(notificationView)

            // data and style are required: a broadcast without either of them throws here.
            val title = data!!.title
            val titleView = binding.notificationView.findViewWithTag<View>("inAppNotificationTitleTag")
            (titleView as TextView).text = title
            val subtitle = data.body
            val subtitleView = binding.notificationView.findViewWithTag<View>("inAppNotificationSubtitleTag")
            (subtitleView as TextView).text = subtitle

            // notification_duration is in seconds, so 5 becomes 5000 ms; a missing extra gives 0.
            val delayInMs = duration * 1000L

            val notificationBuilder = binding.setAction(action).setDuration(delayInMs)
            // The builder and the style are handed to the image listener for when loading the icon
            // completes.
            ImageLoader.load(style!!.icon, activity, callback = PrireRoActivityImageListener(notificationBuilder, style))
        }
    }

    // Shows an in-app dialog with the title and body from the broadcast extras
    inner class InAppDialogReceiver : BroadcastReceiver() {
        private val activity: PrireRoActivity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                // A missing title or body becomes an empty string; a broadcast with no extras at
                // all shows no dialog.
                val title = extras.getString("InAppDialog.title", "")
                val body = extras.getString("InAppDialog.body", "")
                SimpleDialog().showSelf(activity.supportFragmentManager, title, body)
            }
        }
    }

    /**
     * A simple Handler class to handle status document updates
     */
    class DeviceStatusHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_REFRESH_APPLICATION) {
                DeviceStatus.updateDeviceStatusDocument()
                // N > 1 messages may queue up if processing is slow
                // make sure only 1 message is there at any time.
                removeMessages(MSG_REFRESH_APPLICATION)
                // 1,800,000 ms is 30 minutes. After each message the next refresh is half an hour
                // away, and any earlier message restarts that wait.
                sendEmptyMessageDelayed(MSG_REFRESH_APPLICATION, 1800000L)
            }
        }
    }

    companion object {
        private const val TAG = "PrireRoActivity"
        const val MSG_REFRESH_APPLICATION = 0
        /**
         * Same value as the file-chooser request code 1004 in onActivityResult; the two arrive
         * through different callbacks.
         */
        private const val MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 1004

        /**
         * Action and extra keys of the local broadcast sent after a gallery pick with request code
         * 10001.
         */
        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT = "PrireRoActivity#PickFromGalleryResult"
        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT_IMAGE_URI = "PrireRoActivity#imageUri"
        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT_VIDEO_URI = "PrireRoActivity#videoUri"

        @JvmField
        val itemReceiver: Int = 2

        /**
         * Kept in the companion, so all activity instances share one main-looper handler and one
         * refresh cycle, which outlives any single activity.
         */
        @JvmField
        protected var deviceStatusHandler: Handler = DeviceStatusHandler()

        // Set once an activity result came back, so the app lock is not shown again on that return; that start clears it
        private var lockSkipped = false

        // Rolling step counters advanced by the callbacks above. Every step adds an odd number to
        // the other counter, so stepA stays even and stepB odd, and the throwing branches are not
        // taken.
        private var stepA: Int = 0
        private var stepB: Int = 1

        // Counters stepped by the accessor and decoder methods to pick their branches; as above,
        // branchCounter stays even and branchIndex odd.
        private var branchCounter: Int = 0
        private var branchIndex: Int = 1

        private var decodeChar: Char = '\u0000'
        private var decodeChars: CharArray? = null
        private var decodeLong: Long = 0L
        private var decodeBytes: ByteArray? = null

        @JvmField
        val decodeTable: ByteArray = byteArrayOf()

        private var methodNameSeed: Int = 0

        /**
         * branchCounter is even, so adding 69 gives an odd step: the branch is skipped and
         * branchIndex stays odd.
         */
        @JvmStatic
        internal fun resetDecodeChars() {
            val step = branchCounter + 69
            branchIndex = step % 128
            decodeChars = charArrayOf()
            decodeChar = '\u3c5f'
            if (step % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
        }

        @JvmStatic
        internal fun resetDecodeLong() {
            // decodeString reads this value twice: XORed with a constant for DecoderState.prepare,
            // and as the third argument of its char step.
            decodeLong = -3455895334802405434L
        }

        // Builds a string from decodeTable, starting from the given seeds
        private fun decodeMethodName(valueSeed: Int, indexSeed: Byte, lengthSeed: Int): String {
            val table = decodeTable
            // The length is 1 − 4 × lengthSeed, so only a zero or negative seed gives a buffer: −1
            // gives 5 bytes, 0 a single byte.
            val length = 1 - lengthSeed * 4
            var index = 4 - indexSeed * 3
            var value = 110 - valueSeed * 4
            val out = ByteArray(length)
            val last = length - 1
            if (table == null) {
                value = index + value
                index++
            }
            var pos = 0
            while (true) {
                // Each output byte is the running value, and every later byte adds the next table
                // entry to it; the bytes are read as ISO-8859-1, one char per byte.
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charset.forName("ISO-8859-1"))
                }
                pos++
                value += table[index]
                index++
            }
        }

        private var keyChar: Char = '\u0000'
        private var keyChars: CharArray? = null
        private var cipherCounter: Int = 0
        private var cipherCounterStep: Int = 0
        var secondaryBytes: ByteArray? = null
            private set
        var primaryBytes: ByteArray? = null
            private set
        private var counterA: Int = 0
        private var counterB: Int = 0

        // :: String Decryption ::
        private fun decodeCharPairs(shift: Byte, input: CharArray, length: Int, out: Array<Any?>) {
            // keyChars holds the grid in masked form, and each char is XORed with the constant's
            // low bits before use; keyChar gives the grid's width in the same way.
            var table = keyChars
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (i in 0 until size) {
                    unmasked[i] = (table[i].code.toLong() xor 0x1a6fa7ebf1763c5aL).toInt().toChar()
                }
                table = unmasked
            }
            val keyInt: Int = (0x1a6fa7ebf1763c5aL xor keyChar.code.toLong()).toInt().toChar().code
            val decoded = CharArray(length)
            val pairsEnd: Int
            // With an odd length the last char has no partner and is only shifted back by shift.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                decoded[pairsEnd] = (input[pairsEnd].code - shift).toChar()
            } else {
                pairsEnd = length
            }
            if (pairsEnd > 1) {
                var pos: Int = 0
                while (pos < pairsEnd) {
                    val a = input[pos]
                    val b = input[pos + 1]
                    // Two equal chars are each shifted back by shift instead of being looked up in
                    // the grid.
                    if (a == b) {
                        decoded[pos] = (a.code - shift).toChar()
                        decoded[pos + 1] = (b.code - shift).toChar()
                    } else {
                        // Each char is placed in a grid keyInt wide by its code: the row is code /
                        // keyInt and the column is code % keyInt.
                        val rowA = a.code / keyInt
                        val colA = a.code % keyInt
                        val rowB = b.code / keyInt
                        val colB = b.code % keyInt
                        // Same column: both chars move one row up, wrapping from row 0 to row
                        // keyInt − 1. Example with keyInt 5: codes 7 and 12 sit in column 2, rows
                        // 1 and 2, and become grid entries 2 and 7.
                        if (colA == colB) {
                            val newRowA = (rowA + keyInt - 1) % keyInt
                            val newRowB = (rowB + keyInt - 1) % keyInt
                            val idxA = newRowA * keyInt + colA
                            val idxB = newRowB * keyInt + colB
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        } else if (rowA == rowB) {
                            val newColA = (colA + keyInt - 1) % keyInt
                            val newColB = (colB + keyInt - 1) % keyInt
                            val idxA = rowA * keyInt + newColA
                            val idxB = rowB * keyInt + newColB
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        } else {
                            // Otherwise the chars swap columns: codes 7 and 13 with keyInt 5 (row
                            // 1 column 2, row 2 column 3) become entries 8 and 12.
                            val idxA = rowA * keyInt + colB
                            val idxB = rowB * keyInt + colA
                            decoded[pos] = table!![idxA]
                            decoded[pos + 1] = table!![idxB]
                        }
                    }
                    pos += 2
                }
            }
            // The final XOR with 13658 applies to every char, including the shifted and unpaired
            // ones.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 13658).toChar()
            }
            out[0] = String(decoded)
        }


        // Bytes map one to one onto chars
        private fun decodePrimary(offsetKey: Short, lengthKey: Byte, valueKey: Int): String {
            // The length is 31 − lengthKey, so lengthKey 1 gives 30 bytes. The first byte is
            // valueKey + 65. The position moves forward before each read, so the first table entry
            // used is at 87 − offsetKey, and each next byte subtracts that entry and 14.
            val length = 31 - lengthKey
            val table = primaryBytes
            var value = valueKey + 65
            var position = 86 - offsetKey
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + -value - 14
            }
            while (true) {
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = value + -table!![position] - 14
            }
        }

        // Bytes map one to one onto chars
        private fun decodeSecondary(lengthKey: Int, offsetKey: Short, valueKey: Byte): String {
            // The length is 29 × lengthKey + 31: lengthKey 0 gives 31 bytes and −1 gives 2. The
            // first byte is 99 − 34 × valueKey, and each next byte adds the entry at the advanced
            // position minus 5, starting at offsetKey + 5.
            val length = lengthKey * 29 + 31
            var position = offsetKey + 4
            var value = 99 - valueKey * 34
            val table = secondaryBytes
            val bytes = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + position - 5
            }
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value = value + table!![position] - 5
            }
        }

        // Builds a string from decodeBytes and stores it in out[0]
        private fun decodeInto(lengthSeed: Byte, valueSeed: Byte, indexSeed: Int, out: Array<Any?>) {
            // branchIndex is odd, so step is even and the second set of seeds is used. The size is
            // 23 − lengthSeed (lengthSeed 3 gives 20 bytes), the start value is valueSeed + 97,
            // and the first table index is 56 − indexSeed; each next byte subtracts an entry and
            // 4.
            val step = branchIndex + 107
            branchCounter = step % 128
            var index: Int
            val table: ByteArray?
            var value: Int
            val bytes: ByteArray
            val last: Int
            if (step % 2 != 0) {
                index = indexSeed + 115
                val size = 44 / lengthSeed
                table = decodeBytes
                value = valueSeed + 56
                bytes = ByteArray(size)
                last = size + 102
            } else {
                index = 55 - indexSeed
                val size = 23 - lengthSeed
                table = decodeBytes
                value = valueSeed + 97
                bytes = ByteArray(size)
                last = size - 1
            }
            if (table == null) {
                val check = branchIndex + 105
                branchCounter = check % 128
                if (check % 2 != 0) {
                    1 / 0
                }
                value = last - index - 4
            }
            var pos = 0
            while (true) {
                index++
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charset.forName("ISO-8859-1"))
                    // For an odd branchIndex, tail (and check above) are even too, so neither
                    // branch throws.
                    val tail = branchIndex + 3
                    branchCounter = tail % 128
                    if (tail % 2 != 0) {
                        (null as Array<Any>?)!!.size
                    }
                    return
                }
                pos++
                value = value - table!![index] - 4
            }
        }

        // Each step runs a method found by reflection; exceptions it throws are unwrapped
        private fun decodeString(length: Int, input: CharArray, out: Array<Any?>) {
            // An empty input gives an empty result at once, before DecoderState or any reflection
            // is used.
            if (input.isEmpty()) { out[0] = ""; return }
            val state = DecoderState()
            // prepare gets decodeLong XORed with a fixed constant, the input and the length. The
            // loop starts after the first four chars of its result, and the output leaves them
            // out.
            val data = DecoderState.prepare(decodeLong xor 0x7d9a806217c2f4eeL, input, length)
            state.index = 4

            // The loop ends only when state.index reaches data.size. This method sets it only
            // once, to 4, so each pass relies on the third reflected call to move it forward.
            while (state.index < data.size) {
                val mixed: CharArray
                try {
                    // The helper classes and their method names are looked up again on every pass.
                    val mixClass = ClassResolver.resolve(
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        3 - Color.blue(0),
                        (ViewConfiguration.getTapTimeout() shr 16) + 590
                    ) as Class<*>
                    val nameKey = (methodNameSeed and 1).toByte()
                    val nameOffset = (nameKey - 1).toByte()
                    mixed = mixClass.getMethod(
                        decodeMethodName(nameKey.toInt(), nameOffset, nameOffset.toInt()),
                        Any::class.java, Any::class.java, Any::class.java
                    ).invoke(null, state, state, data) as CharArray
                } catch (e: Throwable) {
                    // Reflection wraps any exception that the called method throws; rethrowing its
                    // cause lets callers see the original exception.
                    throw e.cause ?: e
                }

                val position = state.index
                // The char step gets three values: the char at the current position XORed with one
                // of the first four chars (index position % 4), the state's seed, and decodeLong.
                val mixedKey = (data[position].code xor data[position % 4].code).toLong()
                val seed = state.seed.toLong()
                val cipherKey = decodeLong
                val nextValue: Char
                try {
                    val charClass = ClassResolver.resolve(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 11,
                        102 - TextUtils.indexOf("", "", 0)
                    ) as Class<*>
                    val nameKey = (methodNameSeed and 2).toByte()
                    val nameOffset = (nameKey - 2).toByte()
                    nextValue = charClass.getMethod(
                        decodeMethodName(nameKey.toInt(), nameOffset, nameOffset.toInt()),
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
                    ).invoke(null, mixedKey, seed, cipherKey) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new char is written into the array returned by the first call, at the
                // state's current position.
                mixed[position] = nextValue

                try {
                    val classId = 624 - (ViewConfiguration.getTapTimeout() shr 16)
                    val classGroup = 3 - View.MeasureSpec.getMode(0)
                    val distance = PointF.length(0.0f, 0.0f)
                    val advanceClass = ClassResolver.resolve(
                        ((if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 16678).toChar(),
                        classGroup,
                        classId
                    ) as Class<*>
                    advanceClass.getMethod(decodeMethodName(0, 0, 0), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The output is read from data, not from mixed, and skips the first four chars.
            out[0] = String(data, 4, data.size - 4)
        }
    }
}
