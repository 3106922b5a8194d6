/*
 * Declares how the stored event's session is renewed, with an optional failure callback.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

interface SessionRenewal {
    suspend fun tryRenewSession(): Boolean
    suspend fun renewSession(event: PrireRoEvent, onRenewFailed: (() -> Unit)?)
}
