/*
 * Models a block with only an id and a theme and no child content, handing Block an empty
 * sequence.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import kotlin.sequences.emptySequence

data class SeparatorBlock constructor(override val id: String, override val theme: JsonNode) :
    Block(

        id,
        emptySequence(),
        theme
    ) {

    /**
     * Compares only id and theme; an instance of any other type, including other Block kinds, is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is SeparatorBlock) {
            id == other.id
                    && theme == other.theme
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return id.hashCode() * 31 + theme.hashCode()
    }

    override fun toString(): String {
        return "SeparatorBlock(id=" + id + ", theme=" + theme.toString() + ")"
    }
}
