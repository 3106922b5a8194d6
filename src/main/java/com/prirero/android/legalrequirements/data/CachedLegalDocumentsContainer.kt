package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

/**
 * The server's answer to a cached legal documents request: the documents by address, then by
 * language, and the PDF addresses by language.
 */
data class CachedLegalDocumentsContainer(
    val listOfLinks: JsonNode = JsonNodeFactory.instance.objectNode(),
    val listOfPdf: JsonNode? = null
)
