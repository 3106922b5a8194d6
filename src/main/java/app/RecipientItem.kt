package app

import com.prirero.android.models.Recipient

/**
 * A participant of the new meeting: an attendee of the event, or an e-mail address from outside
 * it. The suggestions list shows its text.
 */
sealed class RecipientItem

/** An attendee of the event; equal when the attendees are. */
class RecipientItemKnown(val recipient: Recipient) : RecipientItem() {
    override fun toString() = recipient.toString()
    override fun equals(other: Any?) = other is RecipientItemKnown && other.recipient == recipient
    override fun hashCode() = recipient.hashCode()
}

/** An invitee from outside the event, by e-mail address; equal when the addresses are. */
class ExternalRecipient(val email: String) : RecipientItem() {
    override fun toString() = email
    override fun equals(other: Any?) = other is ExternalRecipient && other.email == email
    override fun hashCode() = email.hashCode()
}
