/*
 * Captures the generic type List<FilterCategory> so that Jackson can deserialize into it.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

class FilterCategoryListTypeRef : TypeReference<List<FilterCategory>>()
