package common

import android.content.Context
import android.telephony.TelephonyManager
import o.MainApplication

/** Facts about the network that the device is on. */
object NetworkUtils {

    /** The name of the mobile network's operator; empty when the device has none. */
    @JvmStatic
    fun getCarrierName(): String =
        (MainApplication.appContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
}
