package o

/**
 * A row type of o.EventDao, keyed as the DAO's lookups name it. No caller reads or writes it yet,
 * so it holds only its key.
 */
data class EventTag(val eventId: String)
