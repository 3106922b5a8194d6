package shared

import common.BaseEventProperties

/** Properties of an agenda filter event: the list filtered, and the filters and query applied. */
class AgendaFilterProperty(@JvmField val listId: String) : BaseEventProperties() {
    @JvmField
    var hasBeenApplied: Boolean? = null
    @JvmField
    var filters: String? = null
    @JvmField
    var query: String? = null

    fun setFilters(filters: String) {
        this.filters = filters
    }

    fun setQuery(query: String) {
        this.query = query
    }
}
