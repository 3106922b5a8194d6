package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentManager
import com.samsara.beyond23.R
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import java.util.concurrent.TimeUnit
import o.`AndroidViewHolder$runUpdate$1`
import o.`AndroidView_androidKt$AndroidView$2$2`
import o.DatadogExceptionHandler
import o.ParcelableVolumeInfo
import o.RumContext
import o.`RumRawEvent$SendCustomActionNow`
import o.`UiRumDebugListener$Companion`
import o.`UiRumDebugListener$Companion$2`
import o.`ViewFactoryHolder$updateBlock$1`
import o.addOnMultiWindowModeChangedListener
import o.extractError
import o.getActionEventMapper
import o.`getSampleRate$dd_sdk_android_release`
import o.unregisterReceiver

open class PrireRoActivity : addOnMultiWindowModeChangedListener(), unregisterReceiver {

    lateinit var iconUris: Array<Uri>

    lateinit var navHost: `AndroidView_androidKt$AndroidView$2$2`

    private lateinit var sessionReceiver: BroadcastReceiver
    private lateinit var batteryReceiver: BatteryReceiver
    private lateinit var executeReceiver: ExecuteReceiver
    private lateinit var functionReceiver: BroadcastReceiver
    private lateinit var extraBinderReceiver: BroadcastReceiver
    private lateinit var audioReceiver: BroadcastReceiver
    private lateinit var mediaReceiver: BroadcastReceiver
    private lateinit var viewTreeReceiver: BroadcastReceiver
    private lateinit var searchReceiver: BroadcastReceiver
    private lateinit var contextReceiver: BroadcastReceiver
    private lateinit var mediaSession: `AndroidViewHolder$runUpdate$1`

    private lateinit var listener: `AndroidView_androidKt$AndroidView$2$2`.IconCompatParcelizer

    private lateinit var customActionHolder: ParcelableVolumeInfo<Array<String>>

    // Opens the sync screen with navigation options built on the nav graph
    fun navigateToSync(eventId: String?, params: SyncParams?) {
        val directions = SyncFragment.syncFragmentDirections(eventId, params, null)
        val optionsBuilder = `ViewFactoryHolder$updateBlock$1`.read()
        optionsBuilder.write = R.id.nav_graph
        optionsBuilder.`MediaBrowserCompat$CustomActionResultReceiver` = null
        optionsBuilder.AudioAttributesImplApi21Parcelizer = true
        optionsBuilder.`MediaBrowserCompat$ItemReceiver` = false
        navHost.read(directions, optionsBuilder.IconCompatParcelizer())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                extractError.IconCompatParcelizer("REQUEST_ACTIVITY_RECOGNITION_CODE: %s", true)
                val fitnessOptions = `RumRawEvent$SendCustomActionNow`.write()
                // Ask for fitness access only when it is not already in place
                if (!`RumRawEvent$SendCustomActionNow`.AudioAttributesCompatParcelizer(this, fitnessOptions)) {
                    `RumRawEvent$SendCustomActionNow`.write(this, fitnessOptions)
                }
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val destinationEntry = navHost.`MediaBrowserCompat$CustomActionResultReceiver`()
                .AudioAttributesCompatParcelizer(R.id.to_fragment_home)
        val homeNavDoc = destinationEntry
                ?.write?.getSerializable("nav_doc") as NavDoc?

        if (homeNavDoc != null) {
            outState.putSerializable("home_nav_doc", homeNavDoc)
        }

        DatadogExceptionHandler.`_access$001`().AudioAttributesCompatParcelizer?.let {
            outState.putString("EventEid", it.eid)
        }

        outState.putSerializable("", BottomNavigationViewModel.read.AudioAttributesCompatParcelizer())
    }

    override fun onStart() {
        super.onStart()

        val rumDebugListener = `UiRumDebugListener$Companion`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        val fragmentManager: FragmentManager? = supportFragmentManager
        if (fragmentManager == null) {
            throw RuntimeException("FragmentManager cannot be NULL!")
        }
        if (!rumDebugListener.IconCompatParcelizer) {
            val rumContext = RumContext.RemoteActionCompatParcelizer()
            RumContext.AudioAttributesCompatParcelizer(`UiRumDebugListener$Companion$2`(rumContext, fragmentManager))
        }

        getActionEventMapper.AudioAttributesCompatParcelizer(supportFragmentManager)

        mediaSession.registerReceiver(sessionReceiver, IntentFilter(""))
    }


    private fun registerReceivers() {

        if (batteryReceiver.filter == null) {
            batteryReceiver.filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
                addCategory(`getSampleRate$dd_sdk_android_release`.write.packageName)
            }
        }
        registerReceiver(batteryReceiver, batteryReceiver.filter)

        if (executeReceiver.filter == null) {
            executeReceiver.filter = IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                addCategory(`getSampleRate$dd_sdk_android_release`.write.packageName)
            }
        }
        mediaSession.registerReceiver(executeReceiver, executeReceiver.filter)

        // The remaining actions are decoded at runtime
        val extraBinderAction = arrayOfNulls<Any>(1)
        decodeString(packageName.length - 20, charArrayOf(), extraBinderAction)
        val extraBinderFilter = IntentFilter((extraBinderAction[0] as String).intern())
        mediaSession.registerReceiver(extraBinderReceiver, extraBinderFilter)

        val audioAction = arrayOfNulls<Any>(1)
        decodeString(resources.getString(2132017679).substring(1, 2).length - 1, charArrayOf(), audioAction)
        val audioFilter = IntentFilter((audioAction[0] as String).intern())
        mediaSession.registerReceiver(audioReceiver, audioFilter)

        val mediaAction = arrayOfNulls<Any>(1)
        decodeString(ImageFormat.getBitsPerPixel(0) + 1, charArrayOf(), mediaAction)
        val mediaFilter = IntentFilter((mediaAction[0] as String).intern())
        mediaSession.registerReceiver(mediaReceiver, mediaFilter)

        val viewTreeAction = arrayOfNulls<Any>(1)
        decodeString(applicationInfo.targetSdkVersion - 33, charArrayOf(), viewTreeAction)
        val viewTreeFilter = IntentFilter((viewTreeAction[0] as String).intern())
        mediaSession.registerReceiver(viewTreeReceiver, viewTreeFilter)

        val functionAction = arrayOfNulls<Any>(1)
        decodeString(packageName.length - 20, charArrayOf(), functionAction)
        val functionFilter = IntentFilter((functionAction[0] as String).intern())
        mediaSession.registerReceiver(functionReceiver, functionFilter)

        val notifyOrReloadFilter =
            IntentFilter("notify_or_reload_conversation")

        mediaSession.registerReceiver(searchReceiver, notifyOrReloadFilter)

        val syncActivationFilter = IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT")
        mediaSession.registerReceiver(contextReceiver, syncActivationFilter)
    }



    override fun onStop() {
        super.onStop()
        if (isChangingConfigurations.not()) {
            mediaSession.read(sessionReceiver)
        }
    }

    override fun onDestroy() {
        unregisterBatteryReceiver(batteryReceiver)
        unregisterQuietly(executeReceiver)
        unregisterQuietly(functionReceiver)
        unregisterQuietly(extraBinderReceiver)
        unregisterQuietly(mediaReceiver)
        unregisterQuietly(viewTreeReceiver)
        unregisterQuietly(searchReceiver)
        unregisterQuietly(contextReceiver)
        unregisterQuietly(audioReceiver)
        navHost.RatingCompat.remove(listener)
        customActionHolder.AudioAttributesCompatParcelizer()
        super.onDestroy()
    }

    // Refreshes the device status document every 30 minutes
    class DeviceStatusHandler : Handler() {

        override fun handleMessage(message: Message) {
            if (message.what == MSG) {
                DeviceStatus.updateDeviceStatusDocument()

                removeMessages(MSG)
                sendEmptyMessageDelayed(MSG, TimeUnit.MINUTES.toMillis(30))
            }
        }

        companion object {
            private const val MSG = 0
        }
    }

    inner class InAppDialogReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            if (bundle != null) {
                val title = bundle.getString("InAppDialog.title", "")
                val message = bundle.getString("InAppDialog.body", "")
                val dialogBuilder = SimpleDialog()
                dialogBuilder.showSelf(this@PrireRoActivity.supportFragmentManager, title, message)
            }
        }
    }

    companion object {

        private const val MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 1004

        @JvmField
        val itemReceiverId: Int
    }


}
