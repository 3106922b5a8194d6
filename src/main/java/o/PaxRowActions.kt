package o

import android.view.View
import app.ParticipantsViewModel

/** A tap on the user's own row of the call's participant list opens the user's profile. */
internal fun selectPaxEvent(presenter: ParticipantsViewModel, pid: String) {
    presenter.openProfile(pid)
}

/** A tap on another participant's row asks that participant for their business card. */
internal fun sendPaxRequest(pid: String, presenter: ParticipantsViewModel, name: String, view: View) {
    presenter.requestBusinessCard(pid)
}
