/*
 * Captures List<Map<String, Any?>> as a Jackson TypeReference, so the generic type survives to
 * runtime.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavReadType : TypeReference<List<Map<String, Any?>>>()
