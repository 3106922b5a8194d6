/*
 * Checks how a list doc's row type drives the rendering of one row. The row type comes from the
 * doc's render info. Its calculator turns a RenderValues map into a row info by rendering the
 * doc's templates. Its renderer inflates the type's layout, builds a view holder from that view
 * and fills it with setupRow, plus applyStyle for message rows. Templates are read from the doc's
 * top-level "mustache" for plain, sponsor, message and conversation rows, and from the render
 * info's own "mustache" for session rows. The tests call getInflater before reading resourceId,
 * because for person rows that call decides which layout the type holds.
 */
package com.prirero.android.models

import android.view.View
import android.widget.FrameLayout
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.LoggingRowRenderer
import o.RowNavDocAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A list screen's rows: the doc's "render" info names the row type, whose calculator renders each
 * row of data with the doc's templates and whose renderer inflates the row's layout and shows it.
 */
@RunWith(RobolectricTestRunner::class)
class RowRenderingTest {

    /**
     * The app's own mapper, so the JSON docs below are read with the same settings the app uses.
     */
    private val mapper = ObjectMapperFactory.getMapper()

    /**
     * The JSON is read into a plain Map and then converted to NavDoc. The casts in the tests rely
     * on the doc's "type" ("list_nav", "conversation_nav") yielding the matching NavDoc subclass.
     */
    private fun doc(json: String): NavDoc = mapper.convertValue(
        mapper.readValue(json, Map::class.java), NavDoc::class.java)

    /**
     * The templates text is pasted into the JSON as it stands, so it must be a JSON object
     * literal; pass "{}" for a doc with no templates.
     */
    private fun listDoc(rowType: String, templates: String) = doc("""
        {"id": "list", "type": "list_nav", "render": {"row_type": "$rowType"}, "mustache": $templates}
    """) as RenderableNavDoc

    /**
     * Row values for a calculator. As SharedModelsTest shows, RenderValues also carries the open
     * event's and user's values, with these row pairs winning on a clash.
     */
    private fun values(vararg pairs: Pair<String, Any?>) = RenderValues(mapOf(*pairs))

    /**
     * A parent for inflation only, so layout params are built for the inflated row; the row is
     * never shown.
     */
    private fun parent() = FrameLayout(RuntimeEnvironment.getApplication())

    @Test
    fun aRowIsRenderedWithTheDocTemplatesAndShownInItsTypesLayout() {
        // "imgtxtdblrow_nav" must resolve to ImageTextDoubleRow. The subtitle template reads
        // "company", which is passed as "" below, so the rendered subtitle is empty.
        val doc = listDoc("imgtxtdblrow_nav", """{"title": "{{name}}", "subtitle": "{{company}}"}""")
        val type = doc.rowRenderType
        assertSame(RowRenderType.ImageTextDoubleRow, type)

        // With name "Ada" the title template "{{name}}" renders "Ada". The result is cast because
        // the calculator is typed to the base row info.
        val info = type.getRowInfoCalculator<BaseRowInfo>(doc)!!
            .preCalculateRow(values("name" to "Ada", "company" to "")) as BaseRowInfo
        assertEquals("Ada", info.title)

        // The renderer keeps the same doc instance it was made for, which is what lets it reach
        // the doc's settings while filling rows.
        val renderer = type.getInflater(doc) as RowNavDocAdapter
        assertSame(doc, renderer.navDoc)
        // Order matters: inflate the type's layout, build the holder from that very view, then
        // fill it. A holder from another layout would lack the views that setupRow sets.
        val view = renderer.inflateRow(type.resourceId, parent())
        val holder = renderer.createViewHolder(view)
        renderer.setupRow(holder, info)

        assertEquals("Ada", holder.titleView!!.text.toString())
        assertEquals(View.VISIBLE, holder.titleView!!.visibility)
        assertEquals("an empty subtitle takes no room", View.GONE, holder.subtitleView!!.visibility)
    }

    /**
     * For PersonRow the same enum constant's resourceId depends on the last getInflater call: a
     * doc with "grid": true gives the cell layout and a plain list gives the row layout. So
     * resourceId must be read after getInflater for the doc in hand.
     */
    @Test
    fun aGridListShowsItsPersonsInTheCellLayoutAndAPlainListInTheRowLayout() {
        val grid = doc("""{"id": "people", "type": "list_nav", "grid": true, "render": {"row_type": "person_row"}}""") as RenderableNavDoc
        grid.rowRenderType.getInflater(grid)
        assertEquals(com.samsara.beyond23.R.layout.personrow_cell, RowRenderType.PersonRow.resourceId)

        val list = listDoc("person_row", "{}")
        list.rowRenderType.getInflater(list)
        assertEquals(com.samsara.beyond23.R.layout.personrow_nav, RowRenderType.PersonRow.resourceId)
    }

    @Test
    fun rowTypesAreMatchedWithoutCaseAndUnknownOnesFallBackToATwoLineTextRow() {
        // Matching ignores case, so "PERSON_ROW" finds the type whose name is "person_row".
        assertSame(RowRenderType.PersonRow, RowRenderType.fromString("PERSON_ROW"))
        // Any unknown name falls back to TextDoubleRow rather than failing, while a null name
        // gives the Null type.
        assertSame(RowRenderType.TextDoubleRow, RowRenderType.fromString("no_such_row"))
        assertSame(RowRenderType.Null, RowRenderType.fromString(null))
        // The Null type is asked directly here, so the doc passed only has to be a valid list doc;
        // its empty row type does not matter.
        assertNull("a doc without a row type has no calculator",
            RowRenderType.Null.getRowInfoCalculator<BaseRowInfo>(listDoc("", "{}")))
    }

    @Test
    fun aTypeWithoutARendererOfItsOwnIsShownByTheLoggingRenderer() {
        // "conversation_row" has no renderer of its own, so getInflater gives a
        // LoggingRowRenderer. That is still a RowNavDocAdapter and can fill a row.
        val doc = listDoc("conversation_row", "{}")
        val renderer = doc.rowRenderType.getInflater(doc)
        assertTrue(renderer is LoggingRowRenderer)
        // The layout is named outright rather than taken from resourceId. The row info is built by
        // hand without any calculator, so only its title is set, and it lands in the view with id
        // title.
        val view = renderer.inflateRow(com.samsara.beyond23.R.layout.conversation_row, parent())
        (renderer as RowNavDocAdapter).setupRow(renderer.createViewHolder(view), BaseRowInfo().apply { title = "Chat" })
        assertEquals("Chat", view.findViewById<android.widget.TextView>(com.samsara.beyond23.R.id.title)!!.text.toString())
    }

    // The conversation screen turns each message into its row through its doc's calculator
    @Test
    fun aConversationMessageBecomesItsRowThroughTheDocsCalculator() {
        // A MessageNavDoc holds its templates at top level and hands out its calculator without a
        // row type. Each template names one row field, and there is no template for the system
        // message.
        val doc = doc("""
            {"id": "chat", "type": "conversation_nav", "mustache": {"id": "{{_id}}", "pid": "{{sender}}",
             "text": "{{body}}", "timestamp": "{{ts}}", "call_active": "{{active}}", "read_status": "{{read}}"}}
        """) as MessageNavDoc

        // Row values keep their own types. The Long timestamp and the boolean "active" are
        // rendered into text and come back as a Long and true in the row fields, while "read"
        // stays the string "unread".
        val row = doc.getRowInfoCalculator<ConversationRowInfo>()!!
            .preCalculateRow(values("_id" to "m1", "sender" to "p7", "body" to "Hi", "ts" to 1700000000000L,
                "active" to true, "read" to "unread"))

        assertEquals("m1", row.id)
        assertEquals("p7", row.pid)
        assertEquals("Hi", row.text)
        assertEquals(1700000000000L, row.timestamp)
        assertTrue(row.callActive)
        assertEquals("unread", row.readStatus)
        assertEquals("an absent template gives an empty field", "", row.systemMessage)
    }

    @Test
    fun aSessionRowTakesItsTemplatesFromItsRenderInfoAndOnlyAMasterRowIsExpandable() {
        // Session rows take their templates from the render info's own "mustache", not the doc's.
        // "end_date_hidden" is a fixed "true" rather than a template.
        val doc = doc("""
            {"id": "agenda", "type": "list_nav", "render": {"row_type": "mastersession2row_nav",
             "mustache": {"title": "{{name}}", "start": "{{from}}", "end": "{{to}}", "expanded": "{{open}}",
                          "end_date_hidden": "true", "full_line_title": "{{all_day}}"}}}
        """) as RenderableNavDoc

        // The type is chosen directly, not from the doc's row type. "open" is "TRUE" in capitals
        // and still reads as true.
        val row = RowRenderType.MasterSession2Row.getRowInfoCalculator<Session2RowInfo>(doc)!!
            .preCalculateRow(values("name" to "Keynote", "from" to "9:00", "to" to "10:00", "open" to "TRUE"))
            as Session2RowInfo

        assertEquals("Keynote", row.title)
        assertEquals("9:00", row.startTime)
        assertEquals("10:00", row.endTime)
        assertTrue("only a master row is expanded", row.expanded)
        // The fixed template text "true" becomes the boolean true.
        assertEquals(true, row.endDateHidden)
        // No "all_day" value is given, so "{{all_day}}" renders empty.
        assertEquals("", row.fullLineTitle)

        // The same doc and an "open" of "true", yet a regular row's expanded stays false: the
        // master type alone turns it on.
        val regular = RowRenderType.RegularSession2Row.getRowInfoCalculator<Session2RowInfo>(doc)!!
            .preCalculateRow(values("open" to "true")) as Session2RowInfo
        assertFalse(regular.expanded)
    }

    // A session whose title takes the whole line (an all-day session) shows no hours, and its tag
    // goes under the title with the speakers beside it
    @Test
    fun aFullLineSessionHidesItsHoursAndPutsTheTagUnderTheTitle() {
        // "registered" reads "booked". The first row below passes "yes", and the checkmark shows,
        // so "yes" counts as registered here.
        val doc = doc("""
            {"id": "agenda", "type": "list_nav", "render": {"row_type": "regularsession2row_nav",
             "mustache": {"title": "{{name}}", "start": "{{from}}", "tag": "{{room}}", "full_line_title": "{{all_day}}",
                          "registered": "{{booked}}"}}}
        """) as RenderableNavDoc
        val type = doc.rowRenderType
        val calculator = type.getRowInfoCalculator<Session2RowInfo>(doc)!!
        val renderer = type.getInflater(doc) as RowNavDocAdapter
        val view = renderer.inflateRow(type.resourceId, parent())
        val holder = renderer.createViewHolder(view)
        // The hours, start and checkmark views are looked up once and checked after each setupRow
        // on the same holder.
        val hours = view.findViewById<View>(com.samsara.beyond23.R.id.layout_hours)!!
        val start = view.findViewById<android.widget.TextView>(com.samsara.beyond23.R.id.start)!!
        val check = view.findViewById<View>(com.samsara.beyond23.R.id.checkmark)!!

        // No "all_day" means an empty full-line title, so the hours show with the start time, and
        // the checkmark shows for the booking.
        renderer.setupRow(holder, calculator.preCalculateRow(values("name" to "Talk", "from" to "9:00", "booked" to "yes")) as Session2RowInfo)
        assertEquals(View.VISIBLE, hours.visibility)
        assertEquals("9:00", start.text.toString())
        assertEquals(View.VISIBLE, check.visibility)

        // A non-empty full-line title ("All day") hides the hours. Without "booked" the checkmark
        // is hidden.
        renderer.setupRow(holder, calculator.preCalculateRow(values("name" to "Expo", "room" to "Hall B", "all_day" to "All day")) as Session2RowInfo)
        assertEquals(View.GONE, hours.visibility)
        // RelativeLayout keeps its rules in an array indexed by verb, so the RIGHT_OF slot holds
        // the id of the view the subtitle sits right of, here the tag.
        val subtitleRules = (holder.subtitleView!!.layoutParams as android.widget.RelativeLayout.LayoutParams).rules
        assertEquals(com.samsara.beyond23.R.id.tag, subtitleRules[android.widget.RelativeLayout.RIGHT_OF])
        assertEquals(View.GONE, check.visibility)
    }

    // A reused row that showed a full-line session without start or tag shows the next session's
    // hours, start and tag again
    @Test
    fun aReusedSessionRowShowsTheHoursStartAndTagOfTheNextSession() {
        val doc = doc("""
            {"id": "agenda", "type": "list_nav", "render": {"row_type": "regularsession2row_nav",
             "mustache": {"title": "{{name}}", "start": "{{from}}", "tag": "{{room}}", "full_line_title": "{{all_day}}"}}}
        """) as RenderableNavDoc
        val type = doc.rowRenderType
        val calculator = type.getRowInfoCalculator<Session2RowInfo>(doc)!!
        val renderer = type.getInflater(doc) as RowNavDocAdapter
        val view = renderer.inflateRow(type.resourceId, parent())
        val holder = renderer.createViewHolder(view)

        // The first row is full-line with no start and no tag, so setupRow hides those views.
        renderer.setupRow(holder, calculator.preCalculateRow(values("name" to "Expo", "all_day" to "All day")) as Session2RowInfo)
        // The second row reuses the same holder. setupRow must show the hours, start and tag
        // again, not only hide them, or they stay hidden from the row before.
        renderer.setupRow(holder, calculator.preCalculateRow(values("name" to "Talk", "from" to "9:00", "room" to "Hall B")) as Session2RowInfo)
        for (id in listOf(com.samsara.beyond23.R.id.layout_hours, com.samsara.beyond23.R.id.start, com.samsara.beyond23.R.id.tag)) {
            assertEquals(View.VISIBLE, view.findViewById<View>(id)!!.visibility)
        }
    }

    // The older session rows: the tag and the track's colours come from the render info's templates
    // and the row shows the tag and the registration check
    @Test
    fun anOlderSessionRowShowsItsTagAndTheCheckOnlyWhenRegistered() {
        // "track_color" is a fixed colour text, not a template.
        val doc = doc("""
            {"id": "agenda", "type": "list_nav", "render": {"row_type": "regularsessionrow_nav",
             "mustache": {"title": "{{name}}", "tag": "{{room}}", "registered": "{{booked}}", "track_color": "#00FF00"}}}
        """) as RenderableNavDoc
        val type = RowRenderType.RegularSessionRow
        val calculator = type.getRowInfoCalculator<SessionRowInfo>(doc)!!
        // "booked" is "true" and "room" is "Hall A", so the row is registered and tagged.
        val booked = calculator.preCalculateRow(values("name" to "Keynote", "room" to "Hall A", "booked" to "true")) as SessionRowInfo
        assertEquals("Hall A", booked.tag)
        // The track colour stays the text it was given; it is not parsed into an int.
        assertEquals("#00FF00", booked.trackColor)

        val renderer = type.getInflater(doc) as RowNavDocAdapter
        val view = renderer.inflateRow(type.resourceId, parent())
        val holder = renderer.createViewHolder(view)
        renderer.setupRow(holder, booked)
        val tag = view.findViewById<android.widget.TextView>(com.samsara.beyond23.R.id.tag)!!
        val check = view.findViewById<View>(com.samsara.beyond23.R.id.image_orange_check)!!
        assertEquals("Hall A", tag.text.toString())
        assertEquals(View.VISIBLE, check.visibility)

        // "no" counts as not registered. Without "room" the tag renders empty.
        renderer.setupRow(holder, calculator.preCalculateRow(values("name" to "Lunch", "booked" to "no")) as SessionRowInfo)
        assertEquals(View.GONE, check.visibility)
        assertEquals("an empty tag keeps its place", View.INVISIBLE, tag.visibility)
    }

    @Test
    fun aSponsorsLevelIsItsLabelAndAnEmptyLevelLeavesTheLabelsPlaceEmpty() {
        // Only the title has a template. The level and its colour are taken from the row values
        // themselves.
        val doc = listDoc("sponsor_row", """{"title": "{{name}}"}""")
        val type = RowRenderType.SponsorRow
        val calculator = type.getRowInfoCalculator<SponsorRowInfo>(doc)!!
        // The level "gold" becomes the label "GOLD" in capitals.
        val gold = calculator.preCalculateRow(values("name" to "Acme", "level" to "gold", "level_color" to "#FFD700")) as SponsorRowInfo
        assertEquals("GOLD", gold.labelText)

        val renderer = type.getInflater(doc) as RowNavDocAdapter
        // The sponsor cell layout is named outright.
        val view = renderer.inflateRow(com.samsara.beyond23.R.layout.sponsor_cell, parent())
        val holder = renderer.createViewHolder(view)
        renderer.setupRow(holder, gold)
        val label = view.findViewById<android.widget.TextView>(com.samsara.beyond23.R.id.label)!!
        assertEquals("GOLD", label.text.toString())
        assertEquals(View.VISIBLE, label.visibility)
        // The label's content description joins the row title and the label with a space: "Acme"
        // and "GOLD" give "Acme GOLD".
        assertEquals("Acme GOLD", label.contentDescription.toString())

        // No level gives an empty label, which is made INVISIBLE, so it keeps its space in the
        // row.
        val none = calculator.preCalculateRow(values("name" to "Beta")) as SponsorRowInfo
        renderer.setupRow(holder, none)
        assertEquals(View.INVISIBLE, label.visibility)
    }

    // A message in a mail list: its level is the label beside it, in the level's colours, and an
    // unread message shows the orb
    @Test
    fun aMessageRowShowsItsLevelAsTheLabelAndTheOrbUntilItIsRead() {
        // The templates are top-level. The sender and read state come from templates, while the
        // level and its colours are taken from the row values.
        val doc = listDoc("mailmessagerow_nav", """
            {"title": "{{subject}}", "body": "{{text}}", "sender": "{{from}}", "read_state": "{{state}}"}
        """)
        val type = doc.rowRenderType
        val calculator = type.getRowInfoCalculator<MessageRowInfo>(doc)!!
        // The level "urgent" becomes "URGENT". Its colour "#FF0000" is parsed into an int, equal
        // to Color.RED. "state" is "new", so the message counts as unread.
        val unread = calculator.preCalculateRow(values("subject" to "Welcome", "text" to "Hello", "from" to "Ada Lovelace",
            "state" to "new", "level" to "urgent", "level_color" to "#FF0000", "text_color" to "#FFFFFF")) as MessageRowInfo
        assertEquals("URGENT", unread.label)
        assertEquals(android.graphics.Color.RED, unread.labelBgColor)
        assertEquals("Ada Lovelace", unread.sender)

        val renderer = type.getInflater(doc) as RowNavDocAdapter
        val view = renderer.inflateRow(type.resourceId, parent())
        val holder = renderer.createViewHolder(view)
        renderer.setupRow(holder, unread)
        // applyStyle is a separate step after setupRow, and the label's text colour is checked
        // only once both have run.
        renderer.applyStyle(holder, unread)

        val label = view.findViewById<android.widget.TextView>(com.samsara.beyond23.R.id.label)!!
        assertEquals("URGENT", label.text.toString())
        // As for sponsors, the description is the sender plus the label.
        assertEquals("Ada Lovelace URGENT", label.contentDescription.toString())
        // The "#FFFFFF" text colour from the row values is the label's text colour after styling.
        assertEquals(android.graphics.Color.WHITE, label.currentTextColor)
        val orb = view.findViewById<View>(com.samsara.beyond23.R.id.image_orb)!!
        // The orb marks an unread message.
        assertEquals(View.VISIBLE, orb.visibility)

        // A "read" state hides the orb on the reused holder. No level leaves the label invisible.
        val read = calculator.preCalculateRow(values("subject" to "Welcome", "state" to "read")) as MessageRowInfo
        renderer.setupRow(holder, read)
        assertEquals(View.GONE, orb.visibility)
        assertEquals("no level leaves the label's place empty", View.INVISIBLE, label.visibility)
    }
}
