/*
 * Immutable snapshot of loading, error, available and selected filters, and expand-all; every
 * field has a default.
 */
package o

data class RemoteFiltersViewState(val loading: Boolean = false, private val error: String = "", val filters: Map<String, List<String>> = mapOf(), val selectedFilters: Map<String, List<String>> = mapOf(), val expandAll: Boolean = false) {
    companion object
}
