package com.prirero.android.legalrequirements.data

/**
 * The server's answer to a legal requirements request.
 */
data class LegalRequirements(val legalRequirements: List<LegalRequirement> = emptyList())
