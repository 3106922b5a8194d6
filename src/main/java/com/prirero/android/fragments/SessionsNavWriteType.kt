/*
 * A second Jackson TypeReference for the same List<Map<String, Any?>> type, kept as its own class.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class SessionsNavWriteType : TypeReference<List<Map<String, Any?>>>()
