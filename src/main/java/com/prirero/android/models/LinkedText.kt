/*
 * Holds a piece of labelled text read from JSON (label, metadata, start index, icon URL) that can
 * be styled into a Spannable as bold, clickable text without an underline. applyStyle attaches a
 * LinkedTextSpan carrying an optional AppScriptInfo. When the span is tapped, it copies the
 * action's params, stores the label under "text" and hands the action to the shared app scripts
 * executor. Equality, hashing and toString are written out by hand over all four properties.
 */
package com.prirero.android.models

import android.graphics.Typeface.BOLD
import android.text.Spannable
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import common.logError
import o.ServiceLocator
import java.io.IOException
import java.io.Serializable
import java.util.Arrays

@Keep
data class LinkedText @JvmOverloads constructor(

        @JsonProperty("text")
        var label: String = "",

        @JsonProperty("metadata")
        var metadata: Any?,

        @JsonProperty("index")
        var startIndex: Int = 0,

        @JsonProperty("icon_url")
        var iconUrl: String = ""

) : Serializable {

    companion object {

        /**
         * Declared explicitly so Java serialization does not derive an id from the class shape.
         */
        private const val serialVersionUID = 5677583653529076755L
    }

    /**
     * The startIndex parameter, not the property, places the spans, which cover label.length
     * characters; e.g. label "Map" at 10 covers 10 until 13. Both spans are exclusive at each end,
     * so text typed at either edge is not styled. A range past the spannable's end is rejected by
     * setSpan.
     */
    fun applyStyle(targetSpannable: Spannable, startIndex: Int, action: AppScriptInfo?) {
        val boldSpan = StyleSpan(BOLD)
        val clickSpan = LinkedTextSpan(this).apply {
            this.action = action
        }
        targetSpannable.setSpan(clickSpan, startIndex, startIndex + label.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        targetSpannable.setSpan(boldSpan, startIndex, startIndex + label.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @Keep
    class LinkedTextSpan(val linkedText: LinkedText) : ClickableSpan() {

        /**
         * Null makes a tap do nothing.
         */
        var action: AppScriptInfo? = null

        override fun onClick(view: View) {
            action?.let { action ->
                try {
                    // The params are copied, changed and assigned back, so the action object
                    // itself is changed and any earlier "text" entry is overwritten by the label.
                    // Only IOException is caught; other exceptions leave onClick.
                    val params = action.cloneParams()
                    params["text"] = linkedText.label
                    action.params = params

                    // Trigger the metadata action
                    ServiceLocator.appScriptsExecutor().executeAppScript(action)
                } catch (e: IOException) {
                    logError(e, "Unable to run the linked text's action")
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base call applies the link colour and turns on underlining, so the flag must be
            // cleared after it to keep only the colour.
            super.updateDrawState(ds)
            // remove the underline
            ds.isUnderlineText = false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other == null || javaClass != other.javaClass)
            return false

        other as LinkedText
        // Metadata is compared with its own equals, so two null values count as equal.
        return (startIndex != other.startIndex
                || iconUrl != other.iconUrl
                || label != other.label
                || metadata != other.metadata)
                .not()
    }

    override fun hashCode(): Int {
        // Uses the same four properties as equals, so equal instances hash alike; a null metadata
        // contributes 0.
        return Arrays.hashCode(arrayOf(startIndex, iconUrl, label, metadata))
    }

    override fun toString(): String {
        return "LinkedText{" +
                "iconUrl='" + iconUrl + '\'' +
                ", label='" + label + '\'' +
                ", metadata=" + metadata +
                ", startIndex=" + startIndex +
                '}'
    }
}
