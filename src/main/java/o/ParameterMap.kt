/*
 * Holds request parameters as a read-only map from String to Entry with value equality, a Builder
 * that starts empty or from an existing map, and a Grid of FlowSource rows. Equality and hashing
 * delegate to the map, so instances with equal entries compare equal.
 */
package o

/** A simple immutable container to store request parameters. */
class ParameterMap private constructor(
    @JvmField val entries: Map<String, Entry>
) : Iterable<Pair<String, ParameterMap.Entry>> {

    constructor() : this(emptyMap())

    /**
     * Builds a new list of pairs on each call, in the map's own iteration order.
     */
    override fun iterator(): Iterator<Pair<String, Entry>> =
        entries.map { (key, value) -> key to value }.iterator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ParameterMap && entries == other.entries
    }

    override fun hashCode(): Int = entries.hashCode()

    override fun toString(): String = "Parameters(entries=$entries)"

    companion object {
        /** Shared instance without entries. */
        @JvmField
        val EMPTY = ParameterMap()
    }

    /** A builder for a [ParameterMap]. */
    class Builder {
        internal val entries: MutableMap<String, Entry>

        constructor() {
            entries = LinkedHashMap()
        }

        constructor(parameters: ParameterMap) {
            // Copies the map but shares its Entry objects, so changing an Entry's fields here also
            // changes the source ParameterMap.
            entries = parameters.entries.toMutableMap()
        }
    }

    class Entry {
        @JvmField
        var value: Any? = null

        @JvmField
        var memoryCacheKey: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Entry && value == other.value && memoryCacheKey == other.memoryCacheKey
        }

        override fun hashCode(): Int {
            val valueHash = value?.hashCode() ?: 0
            // Combines the two hashes with multiplier 31 and counts null as 0, so a null value
            // with a key hashing to 5 gives 5.
            return valueHash * 31 + (memoryCacheKey?.hashCode() ?: 0)
        }

        override fun toString(): String = "Entry(value=$value, memoryCacheKey=$memoryCacheKey)"
    }

    /**
     * Holds one [FlowSource.Row] per row, each created with the column count.
     */
    class Grid private constructor(){
        lateinit var cells : Array<FlowSource.Row>

        constructor(
            newRows: Int,
            newCols: Int
        ) : this() {
            // Creates one Row per index, each built with newCols; a newRows of zero gives an empty
            // array.
            this.cells = Array(newRows) {
                FlowSource.Row(
                    newCols
                )
            }
        }
    }
}
