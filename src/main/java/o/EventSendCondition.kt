/*
 * Contract for conditions that check availability, accept events and report whether they are
 * satisfied.
 */
package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

interface EventSendCondition {

    fun isAvailable(context: Context?): Boolean

    fun accepts(event: Event): Boolean

    fun isSatisfied(): Boolean
}
