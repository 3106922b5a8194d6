package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import com.samsara.beyond23.R
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.models.DeviceStatus
import o.`AndroidViewHolder$runUpdate$1`
import o.`AndroidView_androidKt$AndroidView$2$2`
import o.DatadogExceptionHandler
import o.GlobalRum
import o.`LayoutDirection$5`
import o.RumActionType
import o.RumContext
import o.`TypefaceCompatApi26$toAndroidString$1`
import o.`ViewFactoryHolder$updateBlock$1`
import o.addOnMultiWindowModeChangedListener
import o.`getGlobalAttributes$dd_sdk_android_release`
import o.removeTag
import o.unregisterReceiver

/**
 * This file holds part 5 of 8 of the PrireRoActivity class. This part covers intent routing,
 * the activity lifecycle and menu overrides, and the nested handler and receiver classes.
 *
 * Members used here that are declared in other parts:
 *   private fun showInvitation(email: String, token: String)
 *   inner class CustomActionReceiver : BroadcastReceiver
 */
open class PrireRoActivity : addOnMultiWindowModeChangedListener(), unregisterReceiver {

    companion object {
        // Rolling step counters advanced by the callbacks below; on an odd step some callbacks throw.
        private var stepA: Int = 0
        private var stepB: Int = 0
    }

    private var permissionCallback: ((Map<String, Boolean>) -> Unit)? = null

    lateinit var navigator: `AndroidView_androidKt$AndroidView$2$2`

    private var customActionReceiver: CustomActionReceiver? = null

    private var broadcastReceiver: BroadcastReceiver? = null

    private lateinit var mediaSessionToken: `AndroidViewHolder$runUpdate$1`

    private fun handleIntent(intent: Intent) {
        val prireRoIntent = PrireRoIntent(intent)
        // Intents that PrireRoIntent marks invalid are dropped before any navigation or counter
        // update.
        if (!prireRoIntent.isValid) {
            return
        }
        val i = stepA + 55
        stepB = i % 128
        when (prireRoIntent.type) {
            PrireRoIntent.PrireRoIntentType.ACTIVATION -> {
                val activationIntent = ActivationIntent(intent)
                // Activation always opens sync marked as not coming from the event list.
                navigator.AudioAttributesCompatParcelizer(SyncFragment.syncFragmentDirections(activationIntent.code, SyncParams.openedFromEventList(false), null))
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
                RumContext.RemoteActionCompatParcelizer().write(ResetAppLockIntent(intent), supportFragmentManager)
            }
            PrireRoIntent.PrireRoIntentType.ACCOUNT_LOGIN_PASSWORD_RECOVERY -> {
                val i3 = stepA + 17
                stepB = i3 % 128
                val accountLoginPasswordRecoveryIntent = AccountLoginPasswordRecoveryIntent(intent)
                val bundle = Bundle()
                // The recovery token travels to the reset-password destination under the "token"
                // key.
                bundle.putString("token", accountLoginPasswordRecoveryIntent.token)
                navigator.read(R.id.to_fragment_reset_account_password, bundle, null, null)
            }
            else -> {
                val i3 = stepA + 17
                stepB = i3 % 128
            }
        }
    }

    public override fun onPostResume() {
        val i = stepB + 9
        // Taking mod 128 keeps the counter in 0..127; for example 125 + 9 = 134 gives 6. Because
        // 128 is even, the parity of i matches the stored value.
        stepA = i % 128
        if (i % 2 != 0) {
            super.onPostResume()
            GlobalRum.IconCompatParcelizer(supportFragmentManager)
            throw ArithmeticException("/ by zero")
        } else {
            super.onPostResume()
            GlobalRum.IconCompatParcelizer(supportFragmentManager)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            val i = stepB + 53
            stepA = i % 128
            val oddStep = i % 2 != 0
            `getGlobalAttributes$dd_sdk_android_release`.write(this)
            if (oddStep) {
                throw NullPointerException()
            }
        }

        // The home item also reaches super, so super's result is what gets returned.
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        val i = stepB + 99
        stepA = i % 128
        return onOptionsItemSelected
    }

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

    public override fun onResume() {
        val i2 = stepA + 55
        stepB = i2 % 128
        super.onResume()
        RumActionType.RemoteActionCompatParcelizer(true)
        val i = stepB + 115
        stepA = i % 128
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        val mapperSerializer = DatadogExceptionHandler.`_access$001`()
        val bundleString = bundle.getString("EventEid")
        val currentEvent = mapperSerializer.AudioAttributesCompatParcelizer
        // i works as a flag: 1 while an event is already loaded, 0 when none is.
        var i = 1
        if (currentEvent == null) {
            val i2 = stepB + 45
            stepA = i2 % 128
            i = 0
        }
        // Only reopen the saved event when none is currently loaded.
        if (i == 0) {
            val i3 = stepB + 115
            stepA = i3 % 128
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            // With no "EventEid" saved in the bundle there is nothing to reopen, so restoring
            // stops here.
            if (bundleString == null) {
                val i4 = stepB + 85
                stepA = i4 % 128
                return
            }
            try {
                val eventSource = mapperSerializer.RemoteActionCompatParcelizer.`MediaSessionCompat$Token`().AudioAttributesCompatParcelizer()
                val eventLiveData = `TypefaceCompatApi26$toAndroidString$1`<PrireRoEvent?>()
                eventLiveData.AudioAttributesCompatParcelizer(eventSource, `LayoutDirection$5`(eventLiveData))
                removeTag.IconCompatParcelizer(eventLiveData, this) { prireRoEvent ->
                    val i5 = stepB + 123
                    stepA = i5 % 128
                    if (i5 % 2 != 0) {
                        throw NullPointerException()
                    }
                    if (prireRoEvent == null) {
                        val i6 = stepA + 57
                        stepB = i6 % 128
                        return@IconCompatParcelizer
                    }
                    // Only an emitted event whose eid equals the saved one leads to navigation;
                    // any other event is passed over.
                    if (prireRoEvent.eid == bundleString) {
                        val navController = navigator
                        // The sync screen is reopened with the matching event's activation code,
                        // built against R.id.nav_graph.
                        val syncFragmentDirections = SyncFragment.syncFragmentDirections(prireRoEvent.actCode, null, null)
                        val builder = `ViewFactoryHolder$updateBlock$1`.read()
                        builder.write = R.id.nav_graph
                        builder.`MediaBrowserCompat$CustomActionResultReceiver` = null
                        builder.AudioAttributesImplApi21Parcelizer = true
                        builder.`MediaBrowserCompat$ItemReceiver` = false
                        navController.read(syncFragmentDirections, builder.IconCompatParcelizer())
                    }
                    val i8 = stepA + 57
                    stepB = i8 % 128
                }
            } catch (e: Exception) {
                throw e
            }
        }
        val i6 = stepB + 85
        stepA = i6 % 128
    }

    public override fun onPause() {
        val i = stepA + 39
        stepB = i % 128
        // A configuration change, such as rotation, also pauses the activity. The false flag is
        // sent only on a real pause, so the value set to true in onResume is not cleared while the
        // activity is recreated.
        if (!isChangingConfigurations) {
            val i2 = stepA + 123
            stepB = i2 % 128
            RumActionType.RemoteActionCompatParcelizer(false)
        }
        super.onPause()
        val i3 = stepB + 53
        stepA = i3 % 128
        if (i3 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    class PeriodicUpdateHandler protected constructor() : Handler() {
        public override fun handleMessage(msg: Message) {
            // Messages with any other what value are ignored and schedule nothing.
            if (msg.what == 0) {
                DeviceStatus.updateDeviceStatusDocument()
                removeMessages(0)
                // Clearing pending what==0 messages first keeps a single update queued. 1800000 ms
                // is 30 minutes, so each handled message books the next device status update half
                // an hour later.
                sendEmptyMessageDelayed(0, 1800000L)
            }
        }
    }

    inner class PrireRoDialogReceiver protected constructor() : BroadcastReceiver() {
        private val activity = this@PrireRoActivity

        public override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                // A broadcast without extras shows no dialog; a missing title or body falls back
                // to an empty string.
                SimpleDialog().showSelf(activity.supportFragmentManager, extras.getString("InAppDialog.title", ""), extras.getString("InAppDialog.body", ""))
            }
        }
    }
}
