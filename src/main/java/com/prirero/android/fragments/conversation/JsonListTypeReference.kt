/*
 * Subclassing TypeReference keeps the list-of-maps generic type visible to Jackson at runtime.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class JsonListTypeReference : TypeReference<List<Map<String, Any?>>>()
