/*
 * Wraps a Recipient as an Item, delegating its text, equality and hashing to it.
 */
package o

import com.prirero.android.models.Recipient

class RecipientItem(val recipient: Recipient) : Item {
    override fun toString() = recipient.toString()
    /**
     * Two items are equal exactly when their recipients are equal, which keeps this consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientItem) return false

        if (recipient != other.recipient) return false

        return true
    }

    override fun hashCode(): Int {
        return recipient.hashCode()
    }
}
