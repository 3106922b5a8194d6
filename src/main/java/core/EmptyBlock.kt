package core

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

class EmptyBlock(
    private val id: String,
    private val theme: JsonNode,
    private val imageUrl: String?,
    private val title: String?,
    private val action: AppScriptInfo?
) : Block(
    id = id,
    layers = emptySequence(),
    theme = theme
) {
    override fun getId(): String {
        return id
    }

    override fun getTheme(): JsonNode {
        return theme
    }

    /** @return the image URL for this item */
    fun getImageUrl(): String? {
        return imageUrl
    }

    /** @return the title of this item */
    fun getTitle(): String? {
        return title
    }

    /** @return the action of this item */
    fun getAction(): AppScriptInfo? {
        return action
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyBlock) return false

        if (getId() != other.getId()) return false
        if (getTheme() != other.getTheme()) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = getId().hashCode()
        result = 31 * result + getTheme().hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmptyBlock(id=${getId()}, theme=${getTheme()}, imageUrl=$imageUrl, title=$title, action=$action)"
    }
}
