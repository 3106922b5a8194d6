package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import common.PrireRoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import o.EventDao
import o.EventHolder
import o.ServiceLocator
import java.util.concurrent.atomic.AtomicReference

/**
 * The activation of the open event: which event is active, the accounts that were activated for
 * it, and the token that the app's server calls of the activation carry. Logout clears it.
 */
class ActivationRepository(
    val accountDao: EventDao = ServiceLocator.eventDao(),
    private val holder: EventHolder = ServiceLocator.eventHolder(),
    private val server: PrireRoRepository = ServiceLocator.repository(),
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /** The access token of the active activation; blank once it is revoked. */
    val accessToken = AtomicReference("")

    /** The active event; read only once [hasCurrentEvent]. */
    val currentEvent: PrireRoEvent
        get() = holder.event

    fun hasCurrentEvent(): Boolean = holder.isEventInitialized

    /** Makes [event] the one that the server calls that follow run for. */
    fun prepareEvent(event: PrireRoEvent) {
        holder.event = event
    }

    /**
     * The stored accounts whose invitations (asked of the server with each account's token) hold
     * the activation code [actCode], directly or in a sub-event's invitation. An account whose
     * invitations can't be read is not one of them.
     */
    suspend fun fetchAccounts(actCode: String?): List<DBAccount> =
        accountDao.observeAccounts().first().filter { account ->
            when (val response = server.getInvitations(account.token ?: "")) {
                is NetworkResult.Success -> response.data.invitations.any { invitation ->
                    invitation.actcode == actCode || invitation.invitations?.any { it.actcode == actCode } == true
                }
                else -> false
            }
        }

    /**
     * The activation code that the public app's address [url] hands out ({"code": ...}): Success
     * with it, Error when there is no address or the server refuses it.
     */
    suspend fun fetchPublicAppCode(url: String?): NetworkResult<PublicAppCode> {
        if (url.isNullOrEmpty()) return NetworkResult.Error(IllegalStateException("No public app address"))
        return when (val answer = server.fetch(url)) {
            is NetworkResult.Success -> NetworkResult.Success(PublicAppCode(answer.data["code"]?.toString().orEmpty()))
            is NetworkResult.Error -> answer
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }

    /** The public app's answer: the code that opens its event. */
    data class PublicAppCode(val code: String)

    /** Removes [event] from the event store and closes it. */
    suspend fun clearActivation(event: PrireRoEvent) {
        accountDao.deleteEvent(event.eid)
        if (holder.event == event) holder.event = null
    }
}
