package o

/**
 * A row type of o.EventDao, keyed as the DAO's lookups name it. No caller reads or writes it yet,
 * so it holds only its key.
 */
data class KeyedValue(val id: String, val index: Int, val field: String)
