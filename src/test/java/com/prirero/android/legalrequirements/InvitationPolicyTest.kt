/*
 * Drives the event list under Robolectric against the test server, checking that an invitation's
 * legal requirements gate the opening of its event and that the app's legal documents open both
 * online and offline. Most tests seed one activated event and a signed-in account through
 * eventListWith, then tap a row and wait for the dialog tagged event_policy_dialog in the list's
 * child fragment manager. They then decline, accept, rotate or cover the list, and check which
 * event ServiceLocator's event holder holds and which destination the nav controller shows.
 * Documents open in a dialog tagged policy_dialog on the activity's fragment manager, and its
 * WebView shadow tells which URL or inline HTML was loaded. ServiceLocator state outlives each
 * test, so every test that opens a list first forgets stored events and clears the held event, and
 * ends by destroying its activity.
 */
package com.prirero.android.legalrequirements

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.StandInServerRule
import com.prirero.android.DeviceNetwork
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.textViews
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.eventlist.EventListScreens.eventList
import com.prirero.android.eventlist.EventListScreens.row
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InvitationPolicyTest {

    @get:Rule
    val server = StandInServerRule()

    /**
     * Id of the nav graph's current destination, or null while there is none; tests compare it
     * with R.id.fragment_event_list and R.id.fragment_home.
     */
    private fun PrireRoActivity.currentId(): Int? = navController.currentDestination?.id

    /**
     * Collects every CheckBox under a view depth-first in child order; a CheckBox is returned as
     * itself without looking inside, and any other leaf view gives nothing.
     */
    private fun View.checkBoxes(): List<CheckBox> = when (this) {
        is CheckBox -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).checkBoxes() }
        else -> emptyList()
    }

    /** Stores [current] as the open event and [account]'s sign-in, then opens the event list from the event's home. */
    private fun eventListWith(current: PrireRoEvent, email: String, password: String, accountId: String): Pair<ActivityController<PrireRoActivity>, EventListFragment> {
        // Signs in through the test server's client and takes the token field from the JSON
        // answer; the cast fails the test if no string token comes back.
        val token = server.client.obj(server.client.call("POST", "/account/signin",
            mapOf("email" to email, "password" to password)))["token"] as String
        // runBlocking finishes the event and account writes before the list launches, so the list
        // starts with them stored.
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(current)
            ServiceLocator.eventRepository().activate(current)
            ServiceLocator.eventRepository().saveAccount(DBAccount(email, DBAccount.Type.Email, accountId = accountId, token = token))
        }
        // Returns the activity's controller paired with the event list fragment, so tests can both
        // drive the lifecycle and reach the list's views.
        return EventListScreens.openFromHome()
    }

    // The meetup's invitation asks for its blocking photo consent (and the brand's terms) before the event opens: declining
    // leaves the user on the event list with the event not opened; accepting sends the acceptance
    // with the activation (the server refuses the meetup without it) and the meetup opens
    @Test
    fun anInvitationsBlockingRequirementMustBeAcceptedBeforeItsEventOpens() {
        // Stored events and the held event survive earlier tests in ServiceLocator; clearing both
        // makes the list show only what this test seeds.
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val (controller, list) = eventListWith(EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT")),
            "rosalind@example.org", "Double-Helix-1952", "acc-rosalind")
        val activity = controller.get()
        // A lambda rather than a value: the dialog is looked up anew on each call, because it is
        // shown, dismissed and shown again during the test.
        val policy = { list.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment? }

        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        // Waiting for the view, not just the fragment, makes sure the cancel button exists before
        // it is clicked.
        ScreenWait.until { policy()?.view != null }
        policy()!!.requireView().requireViewById<View>(R.id.cancel_button).performClick()
        ScreenWait.until { policy() == null }
        // Declining leaves the list on screen and the summit still held, so the meetup was not
        // opened.
        assertEquals(R.id.fragment_event_list, activity.currentId())
        assertEquals("ev-summit", ServiceLocator.eventHolder().event?.eid)

        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }
        val dialog = policy()!!.requireView()
        val consent = dialog.checkBoxes()
        // The dialog shows one box per consent it asks for, two here; OK is pressed only after all
        // are ticked.
        assertEquals(2, consent.size)
        consent.forEach { it.performClick() }
        dialog.requireViewById<View>(R.id.ok_button).performClick()
        // Opening runs asynchronously, so the test waits until both the held event is the meetup
        // and the home screen shows.
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-meetup" && activity.currentId() == R.id.fragment_home }
        assertTrue(ServiceLocator.legalRequirementsManager().getEventLegalRequirementsAcceptedIds().isEmpty())

        // Takes the activity down through its lifecycle so it does not leak into the next test.
        controller.pause().stop().destroy()
    }

    /** Ticks every box of the policy dialog [policy] and presses its OK. */
    private fun acceptAll(policy: DialogFragment) {
        // Needs the dialog's view to exist; callers wait for policy()?.view before calling.
        val dialog = policy.requireView()
        dialog.checkBoxes().forEach { it.performClick() }
        dialog.requireViewById<View>(R.id.ok_button).performClick()
    }

    // A rotation restores the policy dialog without the list's answer to its OK: it closes, and a
    // tap on the invitation asks again and opens the event
    @Test
    fun aPolicyDialogThatARotationRestoresGoesAndTheInvitationAsksAgain() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val (controller, before) = eventListWith(EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT")),
            "rosalind@example.org", "Double-Helix-1952", "acc-rosalind")
        ScreenWait.until { before.binding.recyclerView.row("Autumn Meetup") != null }
        before.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { (before.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment?)?.view != null }

        // recreate acts as a configuration change: the fragments are rebuilt, so the old list
        // fragment must not be used after it.
        controller.recreate()
        val activity = controller.get()
        ScreenWait.until { activity.eventList()?.view != null }
        val list = activity.eventList()!!
        // The restored list is a new fragment, so the dialog is looked up in its own child
        // fragment manager.
        val policy = { list.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment? }
        // The restored dialog has no answer wired to its OK, so it is expected to close by itself
        // before the row is tapped again.
        ScreenWait.until { policy() == null }
        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }
        acceptAll(policy()!!)
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-meetup" && activity.currentId() == R.id.fragment_home }

        controller.pause().stop().destroy()
    }

    // A link that opens a screen over the list while its policy dialog asks: back on the list, the
    // dialog's OK still opens the event
    @Test
    fun aPolicyDialogStillOpensItsEventAfterAScreenOverTheListCloses() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val (controller, list) = eventListWith(EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT")),
            "rosalind@example.org", "Double-Helix-1952", "acc-rosalind")
        val activity = controller.get()
        val policy = { list.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment? }
        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }

        // The opennav query is a URI-encoded JSON object naming the nav document to show over the
        // list.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://opennav?" + Uri.encode("{\"nav_id\":\"nav-practical\"}"))))
        // Waits until the list's view is gone, so the dialog's host is off screen while the other
        // screen shows.
        ScreenWait.until { activity.currentId() != R.id.fragment_event_list && list.view == null }
        activity.onBackPressedDispatcher.onBackPressed()
        // After back, the list is shown again and its child dialog comes back with its view, ready
        // to accept.
        ScreenWait.until { activity.currentId() == R.id.fragment_event_list && policy()?.view != null }
        acceptAll(policy()!!)
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-meetup" && activity.currentId() == R.id.fragment_home }

        controller.pause().stop().destroy()
    }

    // An invitation whose event asks for no requirement (the stand-in answers none) opens at once
    @Test
    fun anInvitationWithoutRequirementsOpensAtOnce() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        // Here the meetup is the open event and the summit row is tapped; the summit opens without
        // any policy dialog.
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val (controller, list) = eventListWith(meetup, "grace@example.org", "Compiler-A0-1952", "acc-grace")
        val activity = controller.get()

        ScreenWait.until { list.binding.recyclerView.row("Spring Summit 2027") != null }
        list.binding.recyclerView.row("Spring Summit 2027")!!.performClick()
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-summit" && activity.currentId() == R.id.fragment_home }

        controller.pause().stop().destroy()
    }

    // The app asks for the brand's legal documents at its start: the event list's Legal row opens the
    // brand's event-list document online (its kept PDF shared from there), as the link in an
    // invitation's policy opens its document, and offline that link opens the document that was kept for it
    @Test
    fun theLegalRowOpensTheBrandsDocumentAndOfflineAPolicysLinkOpensItsKeptDocument() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        // The app is online for the first part, so documents load from the server; the test turns
        // it off before the offline check.
        DeviceNetwork.setForTheApp(true)
        // the kept documents and their ETags live for the whole run (ServiceLocator): forget an earlier test's, so the PDF is kept again
        ServiceLocator.cachedLegalDocumentsStoreManager().clear()
        ServiceLocator.legalRequirementsManager().storeCachedDocumentLegalUrlETag("")
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        val token = server.client.obj(server.client.call("POST", "/account/signin",
            mapOf("email" to "rosalind@example.org", "password" to "Double-Helix-1952")))["token"] as String
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().activate(summit)
            ServiceLocator.eventRepository().saveAccount(DBAccount("rosalind@example.org", DBAccount.Type.Email, accountId = "acc-rosalind", token = token))
        }
        // Launched directly rather than through eventListWith, since the test first waits at home
        // for the legal documents to arrive.
        val controller = EventListScreens.launch()
        val activity = controller.get()
        // Start-up is done once home shows, the event-list document link is stored and the English
        // terms PDF has an ETag; the share checked below needs that kept PDF.
        ScreenWait.until { activity.currentId() == R.id.fragment_home &&
            ServiceLocator.legalRequirementsManager().getStoredEventListLegalDocumentLink()!!.isNotEmpty() &&
            ServiceLocator.cachedLegalDocumentsStoreManager().getETag("en_terms-en.pdf").isNotEmpty() }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://openEventsList")))
        ScreenWait.until { activity.eventList()?.view != null }
        val list = activity.eventList()!!
        val document = { activity.supportFragmentManager.findFragmentByTag("policy_dialog") as DialogFragment? }
        // Each call reads the WebView of whichever document dialog is on screen now, since each
        // document opens a new dialog.
        val web = { shadowOf(document()!!.requireView().requireViewById<WebView>(R.id.policy_web_view)) }
        // Base of the server's file URLs, from which each expected document URL is built.
        val files = server.client.server.baseUrl() + "/api/files/"

        assertTrue(list.binding.eventsToolbar.menu.findItem(R.id.legal_document).isVisible)
        // performIdentifierAction runs the menu item's handler as a tap would.
        list.binding.eventsToolbar.menu.performIdentifierAction(R.id.legal_document, 0)
        ScreenWait.until { document()?.view != null }
        assertEquals(files + "event-list.html", web().lastLoadedUrl)
        // the brand's PDF, kept at the start, is shared from the document's toolbar
        val toolbar = document()!!.requireView().requireViewById<Toolbar>(R.id.policy_toolbar)
        assertTrue(toolbar.menu.getItem(0).isVisible)
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does; its
        // stream is a content URI, not a file path.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", sent.type)
        assertEquals("content", sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
        // Dismissed and waited out, so the next lookup by policy_dialog finds the next document,
        // not this one.
        document()!!.dismiss()
        ScreenWait.until { document() == null }

        val policy = { list.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment? }
        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }
        // Exactly one text view mentions the terms, and its single clickable span must cover just
        // the words terms of use.
        val termsView = policy()!!.requireView().textViews().single { it.text.contains("terms of use") }
        val terms = termsView.text as Spanned
        val termsLink = terms.getSpans(0, terms.length, ClickableSpan::class.java).single()
        assertEquals("terms of use", terms.subSequence(terms.getSpanStart(termsLink), terms.getSpanEnd(termsLink)).toString())
        // Calls the span's handler directly, as a tap on that text would.
        termsLink.onClick(termsView)
        ScreenWait.until { document()?.view != null }
        assertEquals(files + "terms.html", web().lastLoadedUrl)
        document()!!.dismiss()
        ScreenWait.until { document() == null }
        // From here the app is offline, so the photo consent link has to open the copy kept for
        // it.
        DeviceNetwork.setForTheApp(false)
        val consent = policy()!!.requireView().textViews().single { it.text.contains("Photo consent") }
        (consent.text as Spanned).getSpans(0, consent.text.length, ClickableSpan::class.java).single().onClick(consent)
        ScreenWait.until { document()?.view != null }
        // Offline, the kept HTML is loaded inline with its online URL as base, so relative links
        // in it resolve against the server.
        assertEquals(files + "photo.html", web().lastLoadDataWithBaseURL.baseUrl)
        assertEquals("<h1>Photo consent</h1><p>Photos of the evening may be published.</p>", web().lastLoadDataWithBaseURL.data)

        controller.pause().stop().destroy()
    }

    // A legal PDF that the server answers with an error (here a 404) is not kept: no error page stands as the document
    @Test
    fun aLegalPdfAnsweredWithAnErrorIsNotKept() {
        val manager = ServiceLocator.legalRequirementsManager()
        val store = ServiceLocator.cachedLegalDocumentsStoreManager()
        val link = CachedLegalPdfLink("en", server.client.server.baseUrl() + "/api/files/gone.pdf")
        // Hands the manager the server's real answer for a missing file, so the error path runs on
        // a true 404 response.
        manager.manageCachedPdfDocumentResponse(link, server.client.call("GET", link.pdfUrl), store)
        // Kept files are named from the language and the file name, so this checks that no file
        // was written under that name.
        assertFalse(File(manager.getCacheDir(), "en_gone.pdf").exists())
        // No ETag was stored either: getETag answers an empty string for a document never kept.
        assertEquals("", store.getETag("en_gone.pdf"))
    }
}
