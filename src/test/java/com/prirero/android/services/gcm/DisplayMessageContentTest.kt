package com.prirero.android.services.gcm

import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test

class DisplayMessageContentTest {

    // The activity's message receiver reads a pushed message's data like this
    @Test
    fun aPushedMessageIsReadWithItsTextGroupAndExecutionId() {
        val json = """{"execution_id":"x-1","notification_group_id":"conv-7","doc_id":"d1","type":"chat",
            "message":{"title":"New message","body":"Hello"}}"""

        val data = ObjectMapperFactory.getMapper().readValue(json, DisplayMessageContent.MessageData::class.java)

        assertEquals("conv-7", data.notificationId)
        assertEquals("x-1", data.executionId)
        assertEquals("New message", data.message.title)
        assertEquals("Hello", data.message.body)
        assertEquals("d1", data.docId)
    }
}
