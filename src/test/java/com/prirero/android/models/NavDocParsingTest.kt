package com.prirero.android.models

import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Nav docs come as maps (bootstrap data, link arguments) and are read with the app's shared
 * mapper into the class of the screen that their "type" names, as the open-nav function does.
 */
@RunWith(RobolectricTestRunner::class)
class NavDocParsingTest {

    private val mapper = ObjectMapperFactory.getMapper()

    private fun json(text: String): Map<String, Any?> =
        mapper.readValue(text, mapper.typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java))

    @Test
    fun typeNamesTheScreenClassWithItsSourceRowsAndEvents() {
        val doc = mapper.convertValue(json("""
            {"_id": "x", "id": "menu", "type": "enum_nav", "title": "Menu",
             "ds": {"type": "js", "source": "menu/rows", "params": {"page": 1}, "reload_on": ["profile_changed"]},
             "on": [{"type": "tap", "target": "prirero://open_nav?id=home"}, {"type": "fail", "target": "prirero://alert"}],
             "mustache": {"title": "{{name}}", "count": 3},
             "elements": [{"id": "row1", "render": {"row_type": "person_row", "row_theme": {"color": "red"}}}]}
        """), NavDoc::class.java)

        assertTrue(doc is EnumNavDoc)
        doc as EnumNavDoc
        assertEquals("menu", doc.id)
        assertEquals(DataSource.Type.JavaScript, doc.dataSource.sourceType)
        assertEquals("menu/rows", doc.dataSource.jsPath)
        assertEquals(1, doc.dataSource.params["page"])
        assertEquals(setOf("profile_changed"), doc.dataSource.reloadTriggers)
        assertEquals(listOf(NavEvent.NavEventType.Tap, NavEvent.NavEventType.Fail), doc.navEventSpecs.map { it.type })
        assertEquals("prirero://open_nav?id=home", doc.navEventSpecs[0].target)
        assertEquals("{{name}}", doc.getMustacheTemplate("title"))
        assertNull("a template that is no text is none", doc.getMustacheTemplate("count"))
        assertEquals("person_row", doc.elements.single().renderInfo.rowNavRenderType)
        assertEquals("red", doc.elements.single().rowThemeOverride.path("color").asText())
        assertTrue(doc.headers.isEmpty())
    }

    @Test
    fun eachScreenTypeGetsItsClassAndUnknownTypesStayPlain() {
        fun read(type: String) = mapper.convertValue(mapOf("id" to type, "type" to type), NavDoc::class.java)

        assertTrue(read("agenda_nav") is AgendaNavDoc)
        assertTrue(read("conversation_nav") is MessageNavDoc)
        assertTrue(read("newmessage_nav") is MessageNavDoc)
        assertTrue(read("document_nav") is DocumentNavDoc)
        assertTrue(read("blocks_list_nav") is BlocksListNavDoc)
        assertTrue(read("list_nav") is DecoratedNavDoc)
        assertTrue(read("scanner_nav") is ScannerNavDoc)
        assertTrue(read("media_nav") is MediaNavDoc)
        assertEquals(NavDoc::class.java, read("blocks_nav").javaClass)
        assertEquals(NavDoc::class.java, mapper.convertValue(mapOf("id" to "a"), NavDoc::class.java).javaClass)
        // Read straight into a screen class, a doc needs no type (the sync and side-menu screens).
        assertEquals("m", mapper.convertValue(mapOf("id" to "m"), EnumNavDoc::class.java).id)
    }

    @Test
    fun screenFieldsAndTheirDefaults() {
        val web = mapper.convertValue(json("""
            {"type": "webview_nav", "url": "https://example.org/a", "live_stream_id": "ls1",
             "remote_ds": {"path": "people"}, "no_cache": true}
        """), NavDoc::class.java) as WebViewNavDoc
        assertEquals("ls1", web.liveStreamId)
        assertEquals("people", web.remoteDs["path"])
        assertTrue(web.isNoCache)

        val agenda = mapper.convertValue(json("""
            {"type": "agenda_nav", "search_term": "keynote", "filters_ds": {"type": "url", "source": "/f", "enabled": true},
             "no_results": {"label": "agenda.none", "icon": "search"}}
        """), NavDoc::class.java) as AgendaNavDoc
        assertEquals("keynote", agenda.searchTerm)
        assertTrue(agenda.filtersDs.isEnabled)
        assertEquals(DataSource.Type.URL, agenda.filtersDs.sourceType)
        assertEquals("agenda.none", agenda.noResults.label)
        assertNull("a missing empty state is an empty one", agenda.noContent.label)

        val chat = mapper.convertValue(json("""
            {"type": "conversation_nav", "chat_name": "Team", "admin_pids": ["p1"],
             "actions": {"send_button": {"method": "chats/send", "params": {"a": 1}}}}
        """), NavDoc::class.java) as MessageNavDoc
        assertEquals("Team", chat.chatName)
        assertEquals(listOf("p1"), chat.adminPidList)
        assertEquals("chats/send", chat.actions.sendButton.path)
        assertNull(chat.actions.markMessageAsRead)
    }

    @Test
    fun aNavDocSurvivesTheBundleThatCarriesItToItsScreen() {
        val doc = mapper.convertValue(json("""
            {"id": "m", "type": "enum_nav", "theme": {"navigation_bar": {"background_color": "#fff"}},
             "ds": {"type": "enum", "source": [{"label": "a"}]}, "elements": [{"id": "r"}]}
        """), NavDoc::class.java)
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(doc) } }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as EnumNavDoc

        assertEquals("m", copy.id)
        assertEquals("#fff", copy.theme.path("navigation_bar").path("background_color").asText())
        assertEquals(listOf(mapOf("label" to "a")), copy.dataSource.enumValues)
        assertEquals("r", copy.elements.single().id)
    }

    @Test
    fun dataSourceKindsAndTheirCopies() {
        val url = mapper.convertValue(json("""
            {"type": "url", "source": "/docs/{{eid}}", "method": "get", "headers": {"X-Key": "{{auth_key}}"}}
        """), DataSource::class.java)
        assertEquals(DataSource.Type.URL, url.sourceType)
        assertEquals("/docs/{{eid}}", url.sourceUrl)
        assertEquals("get", url.method)
        assertEquals(mapOf("X-Key" to "{{auth_key}}"), url.sourceHeaders)
        assertTrue("a source without params can still be given some", url.params.isEmpty())
        assertTrue(url.reloadTriggers.isEmpty())

        val inline = mapper.convertValue(json("""{"type": "enum", "source": {"a": 1}}"""), DataSource::class.java)
        assertEquals(DataSource.Type.Enum, inline.sourceType)
        assertEquals(mapOf("a" to 1), inline.enumValues)
        assertNull("inline values are no script path", inline.jsPath)

        assertNull(mapper.convertValue(json("""{"type": "couch"}"""), DataSource::class.java).sourceType)

        val js = mapper.convertValue(json("""{"type": "js", "source": "s", "params": {"page": 1}}"""), DataSource::class.java)
        val copy = js.clone()
        copy.params["page"] = 2
        assertEquals(1, js.params["page"])
        assertNotSame(js.params, copy.params)
        assertSame(js.source, copy.source)
    }

    @Test
    fun aMalformedDocIsRefused() {
        // The open-nav function reads link arguments this way: a doc of the wrong shape fails as a whole.
        assertThrows(IllegalArgumentException::class.java) {
            mapper.convertValue(mapOf("id" to "m", "type" to "enum_nav", "ds" to listOf("url")), NavDoc::class.java)
        }
        assertThrows(com.fasterxml.jackson.core.JsonProcessingException::class.java) {
            mapper.readValue("{\"id\": \"m\", \"type\": \"enum_nav\"", NavDoc::class.java)
        }
    }
}
