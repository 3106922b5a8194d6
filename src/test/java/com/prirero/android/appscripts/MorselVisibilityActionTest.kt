package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.ConfigurationManager
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MorselVisibilityActionTest {

    private fun load(params: Map<String, Any?>) = MorselVisibilityAction().handleSourceLoad(
        PrireRoEvent(), AppScriptInfo("morsel", params), ServiceLocator.translations(), ConfigurationManager()
    )

    @Test
    fun contentForEveryoneIsVisibleAndTargetedContentIsLeftToTheServer() {
        assertEquals(mapOf("title" to "T", "visible" to true), load(mapOf("data" to mapOf("title" to "T"))))
        assertNull(load(mapOf("targets" to "group:speakers", "exceptions" to "")))
        assertNull(load(mapOf("targets" to "", "exceptions" to "group:staff")))
    }
}
