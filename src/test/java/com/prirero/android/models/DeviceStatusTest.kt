package com.prirero.android.models

import o.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device status document that the app reports for the open event. */
@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {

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
}
