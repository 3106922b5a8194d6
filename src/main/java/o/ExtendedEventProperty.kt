package o

class ExtendedEventProperty : EventProperty() {
    @JvmField
    var extraEventId: String = ""

    fun setExtraEventId(extraEventId: String) {
        this.extraEventId = extraEventId
    }

    class Holder private constructor() {
        // The state is required but not kept
        constructor(floatSource: FloatStateHolder) : this()
    }
}
