/*
 * A hardware policy that gives the same constructor-given answer for the default and for every
 * flow.
 */
package o

internal class FixedHardwarePolicy(allowHardware: Boolean) : HardwarePolicy(0) {

    private val allowed: Boolean = allowHardware

    override fun defaultAllowHardware(): Boolean {
        return allowed
    }

    override fun allowHardware(flow: FlowSource): Boolean {
        return allowed
    }
}
