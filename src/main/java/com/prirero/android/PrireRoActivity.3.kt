package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.fitness.data.DataType
import com.samsara.beyond23.R
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.content.MessageInfo
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.ReadNotificationEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.`$r8$lambda$KGULygfeDkUJ39QpTs1KN0VBPBo`
import o.`AndroidViewHolder$runUpdate$1`
import o.`AndroidView_androidKt$AndroidView$2$2`
import o.DatadogExceptionHandler
import o.DatadogNdkCrashHandler
import o.RumContext
import o.`RumRawEvent$ApplicationStarted`
import o.`RumRawEvent$SendCustomActionNow`
import o.`SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$job$1`
import o.`UiRumDebugListener$Companion`
import o.`UiRumDebugListener$Companion$2`
import o.addOnMultiWindowModeChangedListener
import o.extractError
import o.`getSampleRate$dd_sdk_android_release`
import o.unregisterReceiver
import o.updateContextInPlugins
import o.`updateContextInPlugins$2`
import o.`updateRumContext$dd_sdk_android_release$default`

open class PrireRoActivity :
    addOnMultiWindowModeChangedListener(),
    unregisterReceiver {

    var filePathResults: Array<Uri>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    private lateinit var fragmentContainer: FragmentContainerView

    private var pointerFilter: `SuspendingPointerInputFilter$PointerEventHandlerCoroutine$withTimeout$job$1`? = null
    var navigationHandler: `AndroidView_androidKt$AndroidView$2$2`? = null
    private var dialogReceiver: BroadcastReceiver? = null

    private val notificationHandler: `AndroidViewHolder$runUpdate$1`

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val debuggedInKoolLand = `UiRumDebugListener$Companion`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        // The flag is set for both RESULT_OK and RESULT_CANCELED, so any other result code leaves
        // it untouched.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            debuggedInKoolLand.IconCompatParcelizer = true
        }

        // Both request codes deliver the WebView file chooser result, and 1003 with RESULT_OK also
        // reads the two step-count data types first. Any other request code skips this whole
        // block.
        if (requestCode == 1003 || requestCode == 1004) {
            if (requestCode == 1003 && resultCode == RESULT_OK) {
                // Google Fit step count data types
                `RumRawEvent$SendCustomActionNow`.read(this, DataType.TYPE_STEP_COUNT_DELTA)
                `RumRawEvent$SendCustomActionNow`.read(this, DataType.TYPE_STEP_COUNT_CUMULATIVE)
            }

            // ->  web view file upload
            if (filePathCallback == null) {
                // Returning here skips nothing else for these codes, because the gallery branch
                // below only handles request code 10001.
                return
            }
            // parseResult yields null when the chooser was cancelled or returned nothing. The
            // callback still gets that null, so the pending WebView file request is always
            // answered.
            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)

            filePathResults = results

            filePathCallback!!.onReceiveValue(results)
            // Cleared after delivery so a later result cannot answer the same file request twice.
            filePathCallback = null
        }

        if (resultCode == RESULT_OK && requestCode == 10001) {
            val intent = Intent(PrireRoActivity.INTENT_ACTION_PICK_FROM_GALLERY_RESULT)

            // Load image or video
            if (data!!.data != null) {
                val filename = File(
                    DatadogNdkCrashHandler.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer(
                        `getSampleRate$dd_sdk_android_release`.write,
                        data.data!!
                    )
                ).name

                // The extension comes back with its leading dot, which substring(1) removes before
                // the MIME lookup. For example, "clip.mp4" gives ".mp4", then "mp4", then
                // "video/mp4".
                val extension = DatadogNdkCrashHandler.RemoteActionCompatParcelizer(filename)
                // With no extension the type falls back to "application/octet-stream". An
                // extension MimeTypeMap does not know becomes "". Both cases end up in the image
                // branch below.
                val mime = if (extension.isEmpty()) "application/octet-stream" else {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1)) ?: ""
                }

                // Only a MIME type containing "video" is sent as a video URI. Every other result,
                // including unknown types, is sent as an image URI.
                if (mime.contains("video")) {
                    intent.putExtra(
                        PrireRoActivity.INTENT_ACTION_PICK_FROM_GALLERY_RESULT_VIDEO_URI,
                        data.data
                    )
                } else {
                    intent.putExtra(
                        PrireRoActivity.INTENT_ACTION_PICK_FROM_GALLERY_RESULT_IMAGE_URI,
                        data.data
                    )
                }

                notificationHandler.IconCompatParcelizer(intent)
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)

        `UiRumDebugListener$Companion`.IconCompatParcelizer.AudioAttributesCompatParcelizer()
        val fragmentManager: FragmentManager = supportFragmentManager
            ?: throw RuntimeException("FragmentManager cannot be NULL!")
        RumContext.AudioAttributesCompatParcelizer(
            `UiRumDebugListener$Companion$2`(
                RumContext.RemoteActionCompatParcelizer(),
                fragmentManager
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent is stored before handling, so getIntent() returns it from here on rather
        // than the launch intent.
        setIntent(intent)
        super.onNewIntent(intent)
        // Intents carrying NAV_DIRECTIONS_ID are routed only through navigation and never treated
        // as notifications. Without a nav host fragment they are silently dropped.
        if (intent.hasExtra("NAV_DIRECTIONS_ID")) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return
            navHostFragment.childFragmentManager.`MediaSessionCompat$QueueItem`?.let {
                NavHostFragment.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer(it)
                    .AudioAttributesCompatParcelizer(NavCallback(intent))
            }
        } else {
            handleNotificationIntent(intent)
        }
    }

    private fun handleNotificationIntent(intent: Intent) {
        // Intents with another action are handled only when they carry a data URI. Anything else
        // is ignored.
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
            val isOpenLiveInteractivity: Boolean =
                liveInteractivityOpen && eventId != null && personId != null

            val tracker = `$r8$lambda$KGULygfeDkUJ39QpTs1KN0VBPBo`.IconCompatParcelizer()
            val readEvent = ReadNotificationEvent()
            // The read-notification event is sent only when both tracker checks allow it.
            // Navigation below does not depend on this outcome.
            if (`$r8$lambda$KGULygfeDkUJ39QpTs1KN0VBPBo`.read(readEvent) &&
                !`$r8$lambda$KGULygfeDkUJ39QpTs1KN0VBPBo`.write()
            ) {
                tracker.IconCompatParcelizer(readEvent)
            }

            // Nothing is loaded unless the notification has something to open and identifies both
            // the event and the person.
            if ((hasUrls || isOpenLiveInteractivity || isOpenAppScript) && eventId != null && personId != null) {
                val plugins: updateContextInPlugins = DatadogExceptionHandler.MediaMetadataCompat()
                val onEventLoaded: (PrireRoEvent?) -> Unit = { event ->
                    if (event == null) {
                        extractError.AudioAttributesCompatParcelizer("Target event no longer exists: $eventId/$personId")
                        // A notification for an event that no longer exists is logged and sends
                        // the user back to the event list.
                        navigationHandler!!.AudioAttributesCompatParcelizer(EventListFragment.navDirection())
                    } else {
                        `updateRumContext$dd_sdk_android_release$default`.RemoteActionCompatParcelizer(
                            liveInteractivityOpen || isOpenAppScript
                        )
                        DatadogExceptionHandler.MediaMetadataCompat().IconCompatParcelizer(event) { loadedEvent ->
                            if (isOpenLiveInteractivity) {
                                `RumRawEvent$ApplicationStarted`.RemoteActionCompatParcelizer(loadedEvent)
                            } else if (isOpenAppScript) {
                                val messageInfo = intent.getSerializableExtra("message_info") as MessageInfo?
                                NotificationHelper.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer()
                                NotificationHelper.AudioAttributesCompatParcelizer(appScriptInfo, "message", messageInfo)
                            } else if (hasUrls) {
                                for (url in notificationUrls!!) {
                                    o.AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
                                        RenderValues(),
                                        `getSampleRate$dd_sdk_android_release`.write,
                                        url
                                    )
                                }
                            }
                            intent.putExtras(Bundle())
                        }

                        // Switch to the target event when another one is currently open
                        val currentEvent: PrireRoEvent? =
                            DatadogExceptionHandler.`_access$001`().AudioAttributesCompatParcelizer
                        // A sync is navigated to only when a different event is already open. With
                        // no current event, no sync navigation happens here.
                        if (currentEvent != null && event != currentEvent) {
                            navigationHandler!!.AudioAttributesCompatParcelizer(
                                SyncFragment.syncFragmentDirections(event.actCode, null, null)
                            )
                        }
                    }
                }
                plugins.RemoteActionCompatParcelizer.launch(
                    block = `updateContextInPlugins$2`(onEventLoaded, plugins, eventId, personId, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    companion object {
        private var sequenceA = 0
        private var sequenceB = 0

        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT = "PrireRoActivity#PickFromGalleryResult"
        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT_IMAGE_URI = "PrireRoActivity#imageUri"
        const val INTENT_ACTION_PICK_FROM_GALLERY_RESULT_VIDEO_URI = "PrireRoActivity#videoUri"

    }

    /**
     * A simple Handler class to handle status document updates
     */
    class StatusHandler protected constructor() : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    DeviceStatus.updateDeviceStatusDocument()
                    removeMessages(0)
                    // N > 1 messages may queue up if processing is slow
                    // make sure only 1 message is there at any time.
                    sendEmptyMessageDelayed(0, RUN_INTERVAL_MS)
                }
            }
        }

        companion object {
            // delay between processing.
            private const val RUN_INTERVAL_MS = 30 * 60 * 1000L // = 30 mins
        }
    }

    inner class InAppDialogReceiver protected constructor() : BroadcastReceiver() {
        /**
         * Keeps the outer activity so the dialog is shown in its fragment manager rather than the
         * receiver's context.
         */
        private val activity: PrireRoActivity = this@PrireRoActivity

        override fun onReceive(context: Context, result: Intent) {
            val extras = result.extras
            if (extras != null) {
                // Missing keys fall back to empty strings, so any broadcast with extras shows a
                // dialog, even one without a title or body.
                val title = extras.getString("InAppDialog.title", "")
                val body = extras.getString("InAppDialog.body", "")

                SimpleDialog().showSelf(activity.supportFragmentManager, title, body)
            }
        }
    }
}
