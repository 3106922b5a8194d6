/*
 * Represents a footer entry with a label, an optional image URL and an optional action, identified
 * by an id. The public constructor assigns a random UUID, while the private one lets withValues
 * build an updated copy that keeps the same id. Equality and hashing cover all four fields.
 */
package common

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class FooterAction private constructor(
    val label: String,
    val imageUrl: String?,
    private val actionInfo: AppScriptInfo?,
    override val id: String
) : FooterItem(id, actionInfo) {

    /**
     * Each call gets a fresh random id, so two actions built from identical arguments still
     * compare unequal.
     */
    constructor(label: String, imageUrl: String?, action: AppScriptInfo?) : this(label, imageUrl, action, UUID.randomUUID().toString())

    override val action: AppScriptInfo?
        get() = actionInfo

    // Copy with label and icon URL taken from the map, falling back to the current values
    override fun withValues(data: Any, id: String): FooterItem {
        // Any data that is not a map returns this same instance unchanged.
        if (data !is Map<*, *>) return this
        // Missing or non-String entries keep the current values, so a map holding only label Share
        // yields label Share with the old image URL, action and id.
        return FooterAction(
            (data["label"] as? String) ?: this.label,
            (data["icon_url"] as? String) ?: this.imageUrl,
            this.actionInfo,
            this.id,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterAction) return false
        if (label != other.label) return false
        if (imageUrl != other.imageUrl) return false
        if (actionInfo != other.actionInfo) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (actionInfo?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "FooterAction(label=$label, imageUrl=$imageUrl, action=$actionInfo$id)"
    }
}
