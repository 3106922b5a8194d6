/*
 * Immutable footer block holding a label, an optional image URL and an optional action, with an
 * id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class FooterBlockElement private constructor(
    val label: String,
    val imageUrl: String?,
    override val action: AppScriptInfo?,
    override val id: String,
) : BlockElement(
    id = id,
    action = action,
) {
    /**
     * Callers cannot supply an id: each call creates a new random UUID, so otherwise identical
     * footers still get different ids.
     */
    constructor(
        label: String,
        imageUrl: String?,
        action: AppScriptInfo?,
    ) : this(
        label = label,
        imageUrl = imageUrl,
        action = action,
        id = UUID.randomUUID().toString(),
    )
}
