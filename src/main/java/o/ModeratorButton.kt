/*
 * Describes a moderator button. A random id per instance keeps buttons with the same label, image,
 * state and action from comparing equal.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class ModeratorButton private constructor(val label: String?, val imageUrl: String?, val isSelected: Boolean, val action: AppScriptInfo?, private val id: String) {
    constructor(label: String?, imageUrl: String?, isSelected: Boolean, action: AppScriptInfo?) : this(label, imageUrl, isSelected, action, UUID.randomUUID().toString())
}
