/*
 * Base type for a section of items with an id and a JSON theme; its builder-style methods return
 * the same instance unless a subclass overrides them.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode
import kotlin.sequences.Sequence

abstract class DataSection private constructor(
    open val id: String,
    open val data: Sequence<SectionItem>,
    open val theme: JsonNode
) {

    /**
     * Sections built through this constructor get a MissingNode theme, since the primary
     * constructor is private.
     */
    constructor(
        id: String,
        data: Sequence<SectionItem>
    ) : this(id, data, MissingNode.getInstance())

    open fun withTag(key: String): DataSection {
        return this
    }

    open fun withTag(key: String, value: Any): DataSection {
        return this
    }

    open fun withExtra(key: String, value: Any): DataSection {
        return this
    }

    open fun withData(
        id: String,
        data: Any?,
        extra: Any?,
        mapper: ObjectMapper
    ): DataSection {
        return this
    }
}
