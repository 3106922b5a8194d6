package com.prirero.android.attendancescanner.api.participants

/** Inclusive: any one word of the search matches; Exact: the whole search must match. */
enum class SearchMatchingMode { Inclusive, Exact }
