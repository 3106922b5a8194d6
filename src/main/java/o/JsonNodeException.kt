/*
 * Exception holding a detail message and a Jackson JsonNode, both exposed through ANRException
 * overrides.
 */
package o

import com.fasterxml.jackson.databind.JsonNode

class JsonNodeException(
    private val detail: String,
    private val node: JsonNode
) : ANRException(detail, emptySequence(), node) {

    override fun AudioAttributesCompatParcelizer(): String = detail

    override fun read(): JsonNode = node
}
