package shared

import com.prirero.android.utils.ActivationRenderValues
import o.TemplateRenderer

/** A footer mail's subject or body with the app's and the device's values filled in. */
object MailTextFormatter {

    @JvmStatic
    fun format(text: String?): String = if (text == null) "" else TemplateRenderer.render(text, ActivationRenderValues())
}
