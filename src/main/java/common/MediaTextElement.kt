/*
 * Media element whose text is the source string it was built with, paired with an optional action
 * and a display config.
 */
package common

import com.prirero.android.models.AppScriptInfo

class MediaTextElement(
    private val source: String,
    private val info: AppScriptInfo?,
    val config: MediaTextConfig
) : MediaElement(source, info) {

    /**
     * Returns the source passed to the base MediaElement as is.
     */
    override fun getText(): String {
        return source
    }

    override fun getAction(): AppScriptInfo? {
        return info
    }

    /**
     * Compares text, action and config. hashCode mixes the same three fields, so equal elements
     * hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextElement) return false
        if (getText() != other.getText()) return false
        if (getAction() != other.getAction()) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        var result = getText().hashCode()
        result = 31 * result + (getAction()?.hashCode() ?: 0)
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaTextElement(id=${getText()}, action=${getAction()}, config=$config)"
    }
}
