package shared

/**
 * What an integrity check found when the two values it compares differ: the value read, the value
 * expected, and which check it was ([flags]).
 */
class IntegrityReport(val actual: Int, val expected: Int, val flags: Int)
