/*
 * Subclassing TypeReference keeps the generic List<Map<String, Any>> type available at runtime for
 * parsing.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

internal class ListNavFragmentLoad8TypeRef : TypeReference<List<Map<String, Any>>>()
