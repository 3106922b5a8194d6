/*
 * Defines three value types whose equality, hashing and text form are written out by hand. The
 * outer class holds a text, a start position and an optional action. The two nested classes each
 * pass their id, an empty sequence and their theme to the ANRException constructor. Each compares
 * and hashes every one of its own constructor values.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.Action

/**
 * As a data class, equals, hashCode and copy come from the three constructor values, while
 * toString is replaced below.
 */
data class ANRDetectorRunnable(@JvmField val text: String, @JvmField val start: Int, @JvmField val action: AppScriptInfo?) {
    override fun toString(): String {
        // The output is labelled FeedLink rather than with the class name.
        return "FeedLink(text=$text, start=$start, action=$action)"
    }

    class CallbackRunnable(
        private val id: String,
        private val theme: JsonNode,
        private val imageUrl: String?,
        private val contentDescription: String?,
        private val title: String?,
        private val actions: List<Action>?
    ) : ANRException(id,
        emptySequence(),
        theme
    ) {
        override fun id(): String = id

        override fun theme(): JsonNode = theme

        /**
         * Two instances are equal only when all six constructor values match, so equality ignores
         * anything ANRException itself holds.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An instance of any other class, including Companion with the same id and theme, is
            // never equal.
            if (other !is CallbackRunnable) return false

            if (id() != other.id()) return false
            // JsonNode equality compares node content, so two separately parsed but identical
            // themes count as equal.
            if (theme() != other.theme()) return false
            if (imageUrl != other.imageUrl) return false
            if (contentDescription != other.contentDescription) return false
            if (title != other.title) return false
            if (actions != other.actions) return false

            return true
        }

        /**
         * A null field adds 0. With all four nullable fields null, the result is id hash × 31^5 +
         * theme hash × 31^4, wrapping on Int overflow.
         */
        override fun hashCode(): Int {
            var result = id().hashCode()
            result = 31 * result + theme().hashCode()
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (contentDescription?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (actions?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImageBlock(id=${id()}, theme=${theme()}, imageUrl=$imageUrl, contentDescription=$contentDescription, title=$title, actions=$actions)"
        }
    }

    /**
     * This is a nested data class, not a companion object. Its hand-written equals, hashCode and
     * toString take the place of the generated ones.
     */
    data class Companion(
        private val id: String,
        private val theme: JsonNode,
        private val bodyText: String?,
        private val subtitleText: String?,
        private val titleImageUri: String?,
        private val leftImageUri: String?,
        private val rightImageUri: String?,
        private val actions: List<Action>?
    ) : ANRException(id,
        emptySequence(),
        theme
    ) {
        override fun id(): String = id

        override fun theme(): JsonNode = theme

        /**
         * Equals checks the same eight values that hashCode combines, so equal instances always
         * hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Companion) return false

            if (id() != other.id()) return false
            if (theme() != other.theme()) return false
            if (bodyText != other.bodyText) return false
            if (subtitleText != other.subtitleText) return false
            if (titleImageUri != other.titleImageUri) return false
            if (leftImageUri != other.leftImageUri) return false
            if (rightImageUri != other.rightImageUri) return false
            if (actions != other.actions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id().hashCode()
            result = 31 * result + theme().hashCode()
            result = 31 * result + (bodyText?.hashCode() ?: 0)
            result = 31 * result + (subtitleText?.hashCode() ?: 0)
            result = 31 * result + (titleImageUri?.hashCode() ?: 0)
            result = 31 * result + (leftImageUri?.hashCode() ?: 0)
            result = 31 * result + (rightImageUri?.hashCode() ?: 0)
            result = 31 * result + (actions?.hashCode() ?: 0)
            return result
        }

        /**
         * The output is labelled TextBlock rather than with the class name.
         */
        override fun toString(): String {
            return "TextBlock(id=${id()}, theme=${theme()}, bodyText=$bodyText, subtitleText=$subtitleText, titleImageUri=$titleImageUri, leftImageUri=$leftImageUri, rightImageUri=$rightImageUri, actions=$actions)"
        }
    }
}
