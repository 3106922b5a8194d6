package o

import android.os.BatteryManager

/**
 * The device's last reported battery level (percent), status and plug state, as the launcher
 * activity's battery receiver hands them in.
 */
class BatteryTracker private constructor() {

    @Volatile
    var level: Double = 0.0
        private set

    @Volatile
    var status: Int = defaultStatus()
        private set

    @Volatile
    var plugged: Int = defaultPlugged()
        private set

    fun updateLevel(level: Double) {
        this.level = level
    }

    fun updateStatus(status: Int) {
        this.status = status
    }

    fun updatePlugged(plugged: Int) {
        this.plugged = plugged
    }

    fun defaultStatus(): Int = BatteryManager.BATTERY_STATUS_UNKNOWN

    // Not plugged in
    fun defaultPlugged(): Int = 0

    companion object {
        @JvmStatic
        val instance = BatteryTracker()
    }
}
