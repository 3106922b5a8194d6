package o

/**
 * What an integrity check found when its two counters disagree: the value it read, the value it
 * expected, and the check's flags.
 */
class MismatchReport(val actual: Int, val expected: Int, val flags: Int)
