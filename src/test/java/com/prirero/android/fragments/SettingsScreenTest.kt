package com.prirero.android.fragments

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** prirero://openappsettings from the summit's home: the settings screen and its change-code dialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun tearDown() = summit.close()

    @Test
    fun theLinkOpensTheSettingsWhoseChangeCodePreferenceOpensItsDialog() {
        summit.open()
        summit.openLink("openappsettings", "{}")
        ScreenWait.until { summit.shown() is SettingsFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as SettingsFragment
        val preference = screen.findPreference<EditLockCodePreference>("event_lock_code")!!
        ScreenWait.until { screen.listView.findViewHolderForAdapterPosition(0) != null }

        screen.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        ScreenWait.until { preference.dialog.dialog?.isShowing == true }
        assertNotNull((preference.dialog.dialog as AlertDialog).findViewById<EditText>(R.id.oldPasswordTextInputEditText))
    }
}
