/*
 * Jackson type token that keeps List<Map<String, Any>> for generic decoding.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class EventListTypeReference : TypeReference<List<Map<String, Any>>>()
