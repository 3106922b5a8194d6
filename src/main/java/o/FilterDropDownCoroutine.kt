package o

/** Replaces the adapter contents with a single item for [searchTerm] and opens the drop-down once filtering is done. */
internal fun ParticipantsAutocompleteFragment.filterDropDown(searchTerm: String) {
  adapter.clear()
  adapter.add(SearchTermItem(searchTerm))

  // The drop-down opens only in the filter's completion callback, after the adapter holds the new
  // item.
  adapter.filter?.filter(null) { showDropDown() }
}

private fun ParticipantsAutocompleteFragment.showDropDown() {
  autoCompleteView.showDropDown()
}
