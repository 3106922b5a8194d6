/*
 * Holds a tag item's id, label, colors, selection flag and script action, with value-style equals,
 * hashCode and toString over all six fields. The only public constructor gives a random UUID id,
 * with every other field null or false. So two instances built that way compare unequal unless
 * their random ids collide.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class TagItemConfig private constructor(
    private val id: String,
    private val tagLabel: String?,
    private val color: String?,
    private val selected: Boolean,
    private val action: AppScriptInfo?,
    private val textColor: JsonNode?,
) {
    constructor() : this(UUID.randomUUID().toString(), null, null, false, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TagItemConfig) return false

        if (id != other.id) return false
        if (tagLabel != other.tagLabel) return false
        if (color != other.color) return false
        if (selected != other.selected) return false
        if (action != other.action) return false
        // textColor is a Jackson JsonNode, so this step relies on JsonNode's own equals.
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * Each nullable field adds 0 when null and selected adds 1 or 0, with a multiply by 31 before
     * each step. For example, with every optional field null and selected false, the result is
     * id.hashCode() times 31 to the fifth power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (tagLabel?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String =
        "TagItemConfig(id=$id, " +
            "tagLabel=$tagLabel, " +
            "color=$color, " +
            "selected=$selected, " +
            "action=$action, " +
            "textColor=$textColor" +
            ")"
}
