package com.prirero.android.functions

import com.prirero.android.domain.data.model.PrireRoEvent
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** prirero://logout leaves the open event: its activation is cleared and the event list shows. */
@RunWith(RobolectricTestRunner::class)
class AccountLinksTest {

    @After
    fun tearDown() {
        Links.close()
        ServiceLocator.eventHolder().setEvent(null)
    }

    @Test
    fun logoutWithoutAnOpenEventDoesNothing() {
        val links = Links.launch()

        links.open("logout", "{}")
        // Work that the link starts off the main thread gets half a second to come back before the
        // destination is read.
        links.settle(500)

        assertNotEquals(R.id.fragment_event_list, links.destination())
    }
}
