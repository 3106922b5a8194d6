package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.webkit.ValueCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.samsara.beyond23.R
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import java.util.HashMap
import o.ActivityHost
import o.BaseActivity
import o.ContainerVisibility
import o.DefaultContainerSpec
import o.FragmentContainerSpec
import o.FragmentContainerSpecWithOffset
import o.FragmentTransaction
import o.FragmentTransactionHelper
import o.Logger
import o.MainConstraintLayout
import o.NavArgsWriter
import o.NavCallbacks
import o.NavDestination
import o.NavHostFinder
import o.NavHostState
import o.NavOptionsBuilder
import o.NavigationController
import o.NavigationHelper
import o.ResultContracts
import o.SampleRate
import o.TargetReceiver
import o.TransitionBinder
import o.TransitionBuilder

open class PrireRoActivity : BaseActivity(), ActivityHost {

    class RefreshHandler : Handler() {
        // Updates the device status document and schedules the next update in 30 minutes.
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_REFRESH_APPLICATION) {
                DeviceStatus.updateDeviceStatusDocument()
                removeMessages(MSG_REFRESH_APPLICATION)
                sendEmptyMessageDelayed(MSG_REFRESH_APPLICATION, 1800000L)
            }
        }
    }

    fun onNavigationDestinationChanged(destination: NavDestination, args: Bundle?) {
        Logger.log("Destination change, destination: %1\$s, arguments: %2\$s", destination, args)
        val id = destination.id
        navigateTo(id, args)
        requestedOrientation = if (eventListFragmentIds.contains(id)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    private var resultCallback: ((Map<String, Boolean>) -> Unit)? = null
    private val permissionResult =
        registerForActivityResult(ResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            resultCallback?.let {
                it.invoke(isGranted)
                resultCallback = null
            }
        }

    // Adds the account and then opens the event list with it
    private fun showAccountDialog(name: String, accountId: String) {
        if (accountId.isEmpty()) {
            return
        }
        NavigationHelper.getAccountService().addAccount(name, accountId) {
            val action = EventListFragment.navDirection(
                false
            )
            action.arguments.putString("new_account", name)
            val options = NavOptionsBuilder.Builder()
            options.popUpToId = R.id.nav_graph
            options.popUpToRoute = null
            options.popUpToInclusive = true
            options.popUpToSaveState = false
            navController.navigate(
                action,
                options.build()
            )
        }
    }

    private lateinit var mainLayoutView: MainConstraintLayout
    private lateinit var navHostState: NavHostState
    private lateinit var navContainer: FragmentContainerView
    private lateinit var bottomNavigationContainer: FragmentContainerView

    private fun setupNavigation(savedInstanceState: Bundle?) {

        SampleRate.instance.register(registrationTarget())

        // Resolve a handful of views
        mainLayoutView = findViewById(R.id.main_constraint_layout)
        navContainer = findViewById(R.id.nav_host_fragment)
        bottomNavigationContainer = findViewById(R.id.flBottomNavigation)

        navController = NavHostFinder.findNavController(navContainer)
        val navGraph = navController.navInflater.value.inflate(2131820544)

        savedInstanceState?.let { bundle ->
            val navDoc = bundle.getSerializable("home_nav_doc") as NavDoc?
            navDoc?.let {
                NavArgsWriter.applyNavDoc(navController.navState, navGraph, it)
            }
            val tracks = bundle.getSerializable("") as HashMap<Int, NavDirectionsType>
            for ((key, value) in tracks) {
                NavArgsWriter.applyNavDirection(navController.navState, navGraph, value, key)
            }
        }
        navController.setGraph(navGraph, null)
        navController.addOnDestinationChangedListener(navCallbacks)
        coordinatorLayout = findViewById(R.id.inAppNotificationCoordinatorLayout)
    }

    private fun navigateTo(id: Int, args: Bundle?) {
        if (R.id.fragment_home == id || R.id.fragment_offline_home == id) {
            showBottomNavigation()
        }
        val fadeOutView: FragmentContainerSpec = DefaultContainerSpec()
        fadeOutView.addTarget(navContainer)
        val slideDown: FragmentContainerSpec = FragmentContainerSpecWithOffset(80)
        slideDown.addTarget(bottomNavigationContainer)
        val transition = TransitionBuilder()
        val transitionSet = transition.addTransition(fadeOutView)
            .addTransition(slideDown)
            .setDuration(250L)
        transitionSet.setOrdering(0)
        val fullscreen = args?.getBoolean("fullscreen") ?: false
        TransitionBinder.beginDelayedTransition(mainLayoutView, transition)

        // The bottom navigation is shown only when the arguments don't ask for full screen
        // and the destination is not one of the full-screen fragments.
        var showBottomBar = false
        if (!fullscreen) {
            showBottomBar = !fullScreenFragmentIds.contains(id)
        }
        ContainerVisibility.setVisible(
            bottomNavigationContainer,
            showBottomBar
        )
    }

    private fun showBottomNavigation() {
        if (NavigationHelper.currentState().bottomNavigation != null) {
            val bottomNavigationFragment =
                supportFragmentManager.findFragmentById(R.id.flBottomNavigation)
            if (bottomNavigationFragment == null) {
                val transaction: FragmentTransaction = FragmentTransactionHelper(supportFragmentManager)
                transaction.addFragment(R.id.flBottomNavigation, BottomNavigationNavFragment(), "bottom_navigation", 2)
                transaction.commit()
            }
        }
    }

    fun removeBottomNavigation() {
        val info = supportFragmentManager.findFragmentById(R.id.flBottomNavigation)
        if (info != null) {
            FragmentTransactionHelper(supportFragmentManager).remove(info)
                .commit()
        }
    }

    private val navigationEvents = NavigationHelper.getNavigationEvents()

    var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    private val fileChooserReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            val action = intent.action
            if ("".equals(action, ignoreCase = true)) {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.type = "*/*"
                val mimetypes = intent.getStringArrayExtra("")
                    ?: arrayOf("image/*", "video/*")
                i.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                val intent1 = Intent.createChooser(i, null)
                startActivityForResult(intent1, 10001)
            }
        }
    }

    lateinit var navController: NavigationController
    var homeUris: Array<Uri>? = null

    private val navCallbacks = NavCallbacks(this)
    private lateinit var coordinatorLayout: CoordinatorLayout

    private val apiReceiver = ApiResultReceiver()

    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onRefreshRequested()
        }
    }
    private val navigationReceiver: BroadcastReceiver = NavigationReceiver()
    private val targetReceiver: BroadcastReceiver = TargetReceiver(this)
    private val inAppDialogReceiver: BroadcastReceiver = InAppDialogReceiver()
    private val logoutReceiver: BroadcastReceiver = LogoutReceiver()
    private val timeoutReceiver: BroadcastReceiver = TimeoutReceiver()
    private val connectivityReceiver: BroadcastReceiver = ConnectivityReceiver()
    private val syncReceiver = SyncReceiver()
    private val sessionToken = NavigationHelper.getSessionToken()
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

    // Shows an in-app dialog with the title and body from the broadcast extras
    inner class InAppDialogReceiver : BroadcastReceiver() {
        private val activity: PrireRoActivity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let {
                val title = it.getString("InAppDialog.title", "") ?: ""
                val body = it.getString("InAppDialog.body", "") ?: ""
                SimpleDialog().showSelf(activity.supportFragmentManager, title, body)
            }
        }
    }

    companion object {
        const val MSG_REFRESH_APPLICATION = 0

        protected var refreshHandler: Handler = RefreshHandler()
    }
}
