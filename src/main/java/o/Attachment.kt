/*
 * Attachment is an ActionItem with an optional title, subtitle, icon URL and script action, plus a
 * string id. The public constructor gives each instance a fresh random UUID, so two attachments
 * built with identical content still compare unequal.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class Attachment private constructor(
    val title: String?,
    val subtitle: String?,
    val iconUrl: String?,
    override val action: AppScriptInfo?,
    override val id: String
) : ActionItem(id, action) {

    constructor(
        title: String?,
        subtitle: String?,
        iconUrl: String?,
        action: AppScriptInfo?
    ) : this(title, subtitle, iconUrl, action, UUID.randomUUID().toString())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attachment) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (iconUrl != other.iconUrl) return false
        if (action != other.action) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, counting each null field as 0, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Attachment(title=$title, subtitle=$subtitle, iconUrl=$iconUrl, action=$action, id=$id)"
    }
}
