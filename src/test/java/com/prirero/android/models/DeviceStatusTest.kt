package com.prirero.android.models

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import o.DeviceIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device status document that the app reports for the open event. */
@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {

    @After
    fun tearDown() {
        DeviceStatus.setIoDispatcher(Dispatchers.IO)
    }

    @Test
    fun documentCarriesTheInstallationsOwnDeviceId() {
        val first = DeviceStatus.getDeviceStatusParams()
        assertEquals(setOf("platform", "device", "device_id", "app_version", "os_version", "system_locale"), first.keys)
        assertEquals("android", first["platform"])
        assertFalse(first["device_id"].isNullOrEmpty())
        // made once, then the same id on every report
        assertEquals(first["device_id"], DeviceStatus.getDeviceStatusParams()["device_id"])
        assertEquals(first["device_id"], DeviceIdProvider.getUdid())
    }

    @Test
    fun aFailedReportNeverReachesTheCaller() {
        DeviceStatus.setIoDispatcher(Dispatchers.Unconfined)
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; nodeUrl = "http://localhost:1" }
        // the event URL has no lookup in this build: the job logs the failure and ends
        DeviceStatus.requestDeviceStatus(event)
    }
}
