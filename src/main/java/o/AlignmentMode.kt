/*
 * Contract for an on/off mode that can be reset and reports changes.
 */
package o

interface AlignmentMode {

    interface Listener {
        fun onChanged(enabled: Boolean)
    }

    val isEnabled: Boolean
    fun reset()
}
