/*
 * Element carrying an image url; id, action and config pass to Element.
 */
package o

import com.prirero.android.models.AppScriptInfo

data class ImageElement(
  override val id: String,
  override val action: AppScriptInfo?,
  val config: ImageConfig,
  val url: String,
) : Element(id, action, config)
