/*
 * Element that shows a text string, with its text configuration, id and optional action.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal data class TextElement(
    override val id: String,
    override val action: AppScriptInfo?,
    val textConfig: TextElementConfig,
    val text: String
) : Element(id, action, textConfig)
