/*
 * Checks TemplateRenderer.render for one template and renderMap for a whole params map, using
 * RenderValues that carry the open event, the user keys and a row's values. Missing values, a null
 * template and a broken template each render as an empty string rather than failing.
 */
package com.prirero.android.models

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.TemplateRenderer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Templates of nav docs and data sources are rendered with the values of the open event and row. */
@RunWith(RobolectricTestRunner::class)
class TemplateRenderingTest {

    /**
     * The event id holds a slash, so the URL below shows how it comes through when inserted with
     * triple braces.
     */
    private fun openEvent() {
        RenderValues.setEvent(ObjectMapperFactory.getMapper().convertValue(
            mapOf("eid" to "e/1", "pid" to "p1", "node_url" to "https://node.example"), PrireRoEvent::class.java))
        RenderValues.setUserKeys(mapOf("auth_key" to "k1"))
    }

    @Test
    fun templatesTakeEventUserAndRowValues() {
        openEvent()
        val values = RenderValues(mapOf("session_id" to "s1"))

        // Triple braces insert "eid" and "session_id" as they are, and "cloudinstanceurl" is the
        // event's node URL.
        assertEquals("https://node.example/_fphandler/api/v1/eid/e/1/slidesession/s1/slide",
            TemplateRenderer.render("{{cloudinstanceurl}}/_fphandler/api/v1/eid/{{{eid}}}/slidesession/{{{session_id}}}/slide", values))
        assertEquals("a missing value renders empty", "Hi !", TemplateRenderer.render("Hi {{nobody}}!", values))
        // No row values are given, yet the user's auth key is still there from openEvent.
        assertEquals("k1", TemplateRenderer.render("{{auth_key}}", RenderValues()))
        assertEquals("", TemplateRenderer.render(null, values))
        // An opened section that is never closed gives an empty result rather than an exception.
        assertEquals("a broken template renders empty", "", TemplateRenderer.render("{{#open}}", values))
        // With DoNotRenderValues the template text comes back unchanged.
        assertEquals("shown as written", "{{eid}}", TemplateRenderer.render("{{eid}}", DoNotRenderValues))
    }

    @Test
    fun paramsAreRenderedKeysValuesAndNestedOnes() {
        openEvent()
        // Both keys and values are rendered. Numbers pass through as they are, and lists and
        // nested maps are walked item by item.
        val rendered = TemplateRenderer.renderMap(
            mapOf("{{pid}}_key" to "{{eid}}", "page" to 2, "list" to listOf("{{pid}}", 3), "inner" to mapOf("k" to "{{auth_key}}")),
            RenderValues())

        assertEquals(mapOf("p1_key" to "e/1", "page" to 2, "list" to listOf("p1", 3), "inner" to mapOf("k" to "k1")), rendered)
    }
}
