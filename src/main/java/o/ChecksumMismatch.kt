package o

/**
 * What an integrity check found when its two checksums differ: the value it computed, the value it
 * expected, and the check's flags. The checks make one and then stop the app.
 */
class ChecksumMismatch(val actual: Int, val expected: Int, val flags: Int)
