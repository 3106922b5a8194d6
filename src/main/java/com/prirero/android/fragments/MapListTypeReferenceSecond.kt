/*
 * Carries a list of string-keyed maps as a generic type for Jackson.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class MapListTypeReferenceSecond : TypeReference<List<Map<String, Any>>>()
