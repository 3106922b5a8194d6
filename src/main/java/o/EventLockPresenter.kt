/*
 * Guards a locked event with a password that allows a limited number of wrong tries, and
 * optionally fingerprint unlock. `onCreate` restores the remaining-tries counter from default
 * shared preferences. `onResume` chooses whether fingerprint is offered. `onPasswordSubmitted`
 * checks the password against the stored lock data. A correct password, or running out of tries,
 * writes -1 to the counter; running out also deletes the event's lock entry and the event.
 */
package o

import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import kotlinx.coroutines.launch

class EventLockPresenter: EventLockContract.LockPresenter {

    private val lockProperties: LockProperties
    /**
     * `onCreate` must run before `onPasswordSubmitted` so this holds the restored count rather
     * than 0.
     */
    private var attemptsLeft: Int = 0

    private val storage: EventLockManager
    private val event: PrireRoEvent
    private val view: EventMapper.View

    constructor(storage: EventLockManager, event: PrireRoEvent, view: EventMapper.View) {
        this.storage = storage
        this.event = event
        this.view = view
        MainApplication.getInstance().ensureInitialized()

        // Throws if the event has no lock properties, so only locked events fit this presenter.
        lockProperties = event.eventLockProperties!!
    }

    override fun onResume() {
        val lockData = EventLockManager.loadLockUserData()
        // Fingerprint is offered only when the event allows it and lock data exists; otherwise it
        // is disabled.
        if (lockProperties.isFingerprintAllowed && lockData != null) {
            view.showFingerprintDialogOnResume(lockData.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun onPasswordSubmitted(password: String) {
        val lockData = EventLockManager.loadLockUserData()
        if (lockData != null) {
            if (lockData.lockPassword == password) {
                val data = EventLockManager.loadLockUserData()
                if (data != null) {
                    data.useFingerprint = false
                    EventLockManager.saveLockUserData(data)
                }

                // -1 means no count in progress, so the next `onCreate` restarts from
                // `maxFailedAttempts`.
                PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext()).edit().putInt(
                    "eventLeftAttempts",
                    -1
                ).apply()

                view.hideView()
            } else {
                // With `maxFailedAttempts` 3, wrong entries store 2, then 1; the third stores -1
                // and triggers removal.
                attemptsLeft -= 1
                PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext()).edit().putInt(
                    "eventLeftAttempts",
                    if (attemptsLeft <= 0) -1 else attemptsLeft
                ).apply()
                if (attemptsLeft <= 0) {
                    // No attempts left: drop the stored lock data and the user's data for this event
                    ServiceLocator.applicationScope.launch {
                        ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
                            .edit().remove(storage.lockKey(event)).apply()
                        ServiceLocator.eventRepository()
                            .removeEvent(event)

                        view.showEventList()
                    }
                } else {
                    view.showError(
                        ServiceLocator.translations().translateFormatted(
                            "event_lock.error.password_wrong",
                            attemptsLeft
                        )
                    )
                }
            }
        }
    }

    override fun onCreate() {
        attemptsLeft = if (PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext())
                .getInt("eventLeftAttempts", -1) == -1
        ) lockProperties.maxFailedAttempts else PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext())
            .getInt("eventLeftAttempts", -1)
    }
}
