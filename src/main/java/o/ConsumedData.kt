/*
 * Holds two mutable flags recording whether a pointer's position change and its pressed-state
 * change were consumed, and separately offers a static CPU count read from sysfs. The count
 * relaxes StrictMode disk-read checks only around the directory listing and restores the caller's
 * policy in finally.
 */
package o

import android.os.StrictMode
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

@Deprecated(message = "Use PointerInputChange.isConsumed and PointerInputChange.consume() instead")
class ConsumedData(
    /** Whether the position change has been consumed. */
    @JvmField var positionChange: Boolean,
    /** Whether the pressed state change has been consumed. */
    @JvmField var downChange: Boolean
) {
    private constructor() : this(false, false)

    companion object {
        /** Counts the `cpuN` entries under sysfs; never less than 1. */
        @JvmStatic
        internal fun cpuCount(): Int {
            var result: Array<File>? = null
            var cpuCount: Int = 0
            // allowThreadDiskReads returns the prior policy, which must be restored so the relaxed
            // policy does not stay on this thread.
            val oldPolicy: StrictMode.ThreadPolicy =
                StrictMode.allowThreadDiskReads()
            try {
                val pattern = Pattern.compile("cpu[0-9]+")
                result = File("/sys/devices/system/cpu/").listFiles(object : FilenameFilter {
                    override fun accept(dir: File, name: String): Boolean {
                        return pattern.matcher(name).matches()
                    }
                })
            } catch (e: Throwable) {
                // Any throwable from the listing is treated like a null listing, so the count
                // falls to the floor of 1.
                result = null
            } finally {
                StrictMode.setThreadPolicy(oldPolicy)
            }
            // Example: entries cpu0 to cpu7 plus cpufreq give 8, because the pattern must match
            // the whole name and needs digits after cpu.
            if (result != null) {
                cpuCount = result.size
            }
            if (cpuCount < 1) {
                cpuCount = 1
            }
            return cpuCount
        }
    }
}
