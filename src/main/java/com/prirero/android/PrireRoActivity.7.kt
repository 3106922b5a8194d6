package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.BatteryManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.dialogs.SimpleDialog
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import java.nio.charset.Charset
import o.ActionFactory
import o.BaseActivity
import o.BatteryTracker
import o.CurrentEventHolder
import o.ImageLoader
import o.InAppNotificationBinder
import o.Logger
import o.NavOptionsBuilder
import o.NavigationController
import o.ScreenHost
import o.WithTimeoutJob

open class PrireRoActivity : BaseActivity(), ScreenHost {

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

    private val menuItemIds: Set<Int> = setOf()

    lateinit var navController: NavigationController

    private lateinit var settingsCallback: (Map<String, Boolean>) -> Unit

    private lateinit var batteryStatusReceiver: BatteryStatusReceiver

    private lateinit var inAppReceiver: BroadcastReceiver

    private lateinit var teardownReceiver: BroadcastReceiver

    private lateinit var pointerJob: WithTimeoutJob

    public override fun attachBaseContext(context: Context) {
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

    inner class NavigationReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                val destId = extras.getInt("Navigation.destId", 0)
                val bundle = extras.getBundle("Navigation.bundle")
                if (extras.getBoolean("Navigation.popToRoot", false)) {
                    val navController = activity.navController
                    val optionsBuilder = NavOptionsBuilder()
                    optionsBuilder.popUpToId = R.id.nav_graph
                    optionsBuilder.popUpToRoute = null
                    optionsBuilder.popUpToInclusive = true
                    optionsBuilder.popUpToSaveState = false
                    navController.navigate(destId, bundle, optionsBuilder.build(), null)
                    return
                }
                val currentDestination = activity.navController.backQueue.lastOrNull()?.destination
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
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (navHostFragment != null) {
                val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
                if (currentFragment != null) {
                    val action = intent.getSerializableExtra("target_object") as Map<String, Any>?
                    if (action != null) {
                        ActionFactory.fromMap(action).build().execute(currentFragment)
                    } else {
                        try {
                            ActionFactory.fromTarget(intent.getStringExtra("target")).build().execute(currentFragment)
                        } catch (e: Exception) {
                            Logger.logError(e, "Unable to execute prirero function!")
                        }
                    }
                }
            }
        }
    }

    internal inner class TeardownReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val shouldGoToLanding = intent.getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false)
            if (shouldGoToLanding) {
                val navController = activity.navController
                val optionsBuilder = NavOptionsBuilder()
                optionsBuilder.popUpToId = R.id.nav_graph
                optionsBuilder.popUpToRoute = null
                optionsBuilder.popUpToInclusive = true
                optionsBuilder.popUpToSaveState = false
                navController.navigate(R.id.to_fragment_landing, null, optionsBuilder.build(), null)
            } else {
                val navDirection = EventListFragment.navDirection(false)
                val navController = activity.navController
                val optionsBuilder = NavOptionsBuilder()
                optionsBuilder.popUpToId = R.id.nav_graph
                optionsBuilder.popUpToRoute = null
                optionsBuilder.popUpToInclusive = true
                optionsBuilder.popUpToSaveState = false
                navController.navigate(navDirection, optionsBuilder.build())
            }
        }
    }

    inner class BatteryStatusReceiver : BroadcastReceiver() {
        var intentFilter: IntentFilter? = null

        private var firstStatus = true

        override fun onReceive(context: Context, intent: Intent) {
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)

            var percent: Double = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 10.0
            percent /= scale

            val batteryTracker = BatteryTracker.instance

            batteryTracker.updateLevel(percent)

            batteryTracker.updateStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, batteryTracker.defaultStatus()))

            batteryTracker.updatePlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, batteryTracker.defaultPlugged()))

            if (firstStatus) {
                Logger.log("Sending first device status request")
                deviceStatusHandler.sendEmptyMessage(0)
                firstStatus = false
            }
        }
    }

    companion object {
        private var decodeChar: Char = '\u0000'

        private var decodeChars: CharArray? = null

        private var decodeLong: Long = 0L

        @JvmField
        val decodeTable: ByteArray = byteArrayOf()

        // Counters stepped by the accessor and decoder methods to pick their branches
        private var branchCounter: Int = 0

        private var branchIndex: Int = 0

        private var decodeBytes: ByteArray? = null

        // Builds a string from decodeTable, starting from the given seeds
        private fun decodeString(valueSeed: Int, indexSeed: Byte, lengthSeed: Int): String {
            val table = decodeTable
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
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charset.forName("ISO-8859-1"))
                }
                pos++
                value += table[index]
                index++
            }
        }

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
            decodeLong = -3455895334802405434L
        }

        // Builds a string from decodeBytes and stores it in out[0]
        private fun decodeInto(lengthSeed: Byte, valueSeed: Byte, indexSeed: Int, out: Array<Any?>) {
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

        @JvmField
        val itemReceiver: Int = 2

        @JvmField
        protected var deviceStatusHandler: Handler = DeviceStatusHandler()
    }

    class DeviceStatusHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                DeviceStatus.updateDeviceStatusDocument()
                removeMessages(0)
                sendEmptyMessageDelayed(0, 30 * 60 * 1000L)
            }
        }
    }

    inner class MessageReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras

            if (extras != null) {
                val messageInfo = extras.getString("message_info", "")
                try {
                    val messageData = ObjectMapperFactory.getObjectMapper()
                        .readValue(messageInfo, DisplayMessageContent.MessageData::class.java)
                    val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    val currentFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
                    if (currentFragment is ConversationNavFragment && currentFragment.conversationId == messageData.notificationId) {
                        currentFragment.updateConversation(messageData)
                    } else {
                        val notificationHelper = NotificationHelper.get()
                        if (CurrentEventHolder.getInstance().event != null) {
                            notificationHelper.show(messageData.notificationId, messageData.message, messageData.notificationJsInfo, TargetEventInfo(CurrentEventHolder.getInstance().event))
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }
    }

    inner class InAppNotificationReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.getParcelableExtra<InAppNotificationContent>("data")
            val style = intent.getParcelableExtra<InAppNotificationStyle>("notification_style")
            val action = intent.getSerializableExtra("notification_action") as AppScriptInfo?
            val duration = intent.getIntExtra("notification_duration", 0)

            val notificationView = activity.inAppNotificationView()
            val binding = InAppNotificationBinder(notificationView)

            val title = data!!.title
            val titleView = binding.notificationView.findViewWithTag<View>("inAppNotificationTitleTag")
            (titleView as TextView).text = title
            val subtitle = data.subtitle
            val subtitleView = binding.notificationView.findViewWithTag<View>("inAppNotificationSubtitleTag")
            (subtitleView as TextView).text = subtitle

            val delayInMs = duration * 1000L

            val notificationBuilder = binding.setAction(action).setDuration(delayInMs)
            val iconUrl = style!!.iconUrl
            ImageLoader.loadImage(iconUrl, activity, onLoaded = { icon -> notificationBuilder.show(icon, style) })
        }
    }

    inner class InAppDialogReceiver : BroadcastReceiver() {
        private val activity = this@PrireRoActivity
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {
                val title = extras.getString("InAppDialog.title", "")
                val body = extras.getString("InAppDialog.body", "")
                val dialog = SimpleDialog()
                dialog.showSelf(activity.supportFragmentManager, title, body)
            }
        }
    }
}
