package o

abstract class HardwarePolicy private constructor() {

    // The byte only gives subclasses a visible constructor.
    constructor(marker: Byte) : this()

    abstract fun defaultAllowHardware(): Boolean

    /**
     * This answers per flow, while defaultAllowHardware applies when no flow is given.
     */
    abstract fun allowHardware(flow: FlowSource): Boolean
}
