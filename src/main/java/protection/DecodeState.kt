package protection

/**
 * The cursor of SyncParams' string decoding: the position in the data and the current key.
 */
class DecodeState {
    var index: Int = 0
    var current: Char = '\u0000'
}
