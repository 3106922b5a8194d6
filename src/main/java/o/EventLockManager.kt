/*
 * Gates the current event behind a lock dialog and keeps per-event lock user data as JSON in
 * secure preferences. showLock checks the stored current event on the IO dispatcher. It then picks
 * the unlock dialog when lock data is already saved, or the set-lock dialog when it is not.
 * showLockCommand checks the held event and LockState again before any dialog appears. Load, save
 * and the stored check share one preferences name and a key made by joining eid and pid.
 */
package o

import android.content.SharedPreferences
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.ErrorLogger

object EventLockManager {
    @JvmStatic
    fun showLock(fragmentManager: FragmentManager) {
        // The coroutine returns early when the lock is off. Otherwise, whether lock data is
        // already saved for the event decides between showing the lock and asking the user to set
        // one.
        ServiceLocator.applicationScope.launch {
            isLockEnabled().also { lockEnabled ->
                if (!lockEnabled) return@launch

                isLockStored().also { lockStored ->
                    if (lockStored) {
                        showLockCommand(LockCommand.SHOW_LOCK, fragmentManager)
                    } else {
                        showLockCommand(LockCommand.SHOW_SET_LOCK, fragmentManager)
                    }
                }
            }
        }
    }

    fun showLockCommand(lockCommand: LockCommand, fragmentManager: FragmentManager) {
        // This is a second gate, on the in-memory event. Nothing is shown unless the holder's
        // event is initialized, has lock properties with the lock enabled, and LockState is not
        // already unlocked.
        if(ServiceLocator.eventHolder().isEventInitialized) {
            ServiceLocator.eventHolder().event.eventLockProperties?.let { eventLockProperties ->
                if (eventLockProperties.isLockEnabled && !LockState.getInstance().isUnlocked()) {
                    when (lockCommand) {
                        LockCommand.SHOW_LOCK -> {
                            showLockDialog(fragmentManager, ShowLockFragment.newInstance())
                        }
                        LockCommand.SHOW_SET_LOCK -> {
                            showLockDialog(fragmentManager, SetLockFragment.newInstance())
                        }
                        else -> {
                            // Any other command is only logged and shows no dialog.
                            ErrorLogger.warn("Lock command unknown!")
                        }

                    }
                }
            }
        }
    }

    private fun showLockDialog(fragmentManager: FragmentManager, dialogFragment: DialogFragment) {
        // The shared tag keeps a second lock dialog from being shown over one already attached; the
        // show is committed at once, so that the next show (onStart's, then onPostResume's) finds it.
        // The new fragment has its activity only once shown, so the screen under it is readied then.
        if (fragmentManager.findFragmentByTag("event_lock_fragment") == null) {
            dialogFragment.showNow(fragmentManager, "event_lock_fragment")
            core.DialogHelper.prepareActivity(dialogFragment.activity)
        }
    }

    /**
     * A missing entry is read as the default empty string. Any exception from the preferences, the
     * key or the parse is logged, and null is returned.
     */
    fun loadLockUserData(): LockUserData? {
        var lockUserData: LockUserData? = null
        try {
            val preferences: SharedPreferences =
                ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
            val json =
                preferences.getString(ServiceLocator.eventHolder().event.run { eid + pid }, "")
            lockUserData =
                ObjectMapperFactory.getMapper().readValue(
                    json,
                    LockUserData::class.java
                )
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
        return lockUserData
    }

    fun saveLockUserData(lockUserData: LockUserData): Boolean {
        try {
            val preferences =
                ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
            val value = ObjectMapperFactory.getMapper().writeValueAsString(lockUserData)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so true does not mean the data is on disk yet. False is returned only
            // when an exception was thrown first.
            preferences.edit().putString(ServiceLocator.eventHolder().event.run { eid + pid }, value).apply()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
            return false
        }
        return true
    }

    /**
     * This is the same key that load and save use; for eid "e1" and pid "p2" it is "e1p2".
     */
    fun lockKey(event: PrireRoEvent): String {
        return event.run { eid + pid }
    }

    suspend fun isLockEnabled(): Boolean =
        withContext(ioDispatcher) {
            // A missing current event or missing lock properties counts as disabled.
            return@withContext ServiceLocator.eventDao().getCurrentEvent()
                ?.eventLockProperties?.isLockEnabled ?: false
        }

    suspend fun isLockStored(): Boolean =
        withContext(ioDispatcher) {
            // This only checks that the key exists, not that its JSON can be read back by
            // loadLockUserData.
            return@withContext ServiceLocator.eventDao().getCurrentEvent()?.let {
                ServiceLocator.securePreferences("event_lock_user_data_secure_preferences")
                    .contains(eventKey(it))
            } ?: false
        }

    fun eventKey(event: PrireRoEvent): String {
        return event.run { eid + pid }
    }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
}
