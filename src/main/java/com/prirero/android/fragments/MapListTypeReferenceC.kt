/*
 * Captures List<Map<String, Any>> as a Jackson type token for generic decoding.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeReferenceC : TypeReference<List<Map<String, Any>>>()
