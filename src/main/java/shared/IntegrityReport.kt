package shared

/**
 * What an integrity check found when the two values it compares differ: the value read, the value
 * expected, and which check it was ([flags]); a check that names itself by [IntegrityCheckType]
 * hands on the values it read as [details].
 */
class IntegrityReport(val actual: Int, val expected: Int, val flags: Int) {
    var details: List<Any?> = emptyList()
        private set

    constructor(actual: Int, expected: Int, type: IntegrityCheckType, details: List<Any?>) :
        this(actual, expected, type.ordinal) {
        this.details = details
    }
}

/** The checks that name themselves by type rather than by flag. */
enum class IntegrityCheckType { DEFAULT }
