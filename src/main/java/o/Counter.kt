package o

/** A mutable loop index that the hidden-string decoders share between their steps. */
class Counter {
    @JvmField
    var value: Int = 0
}
