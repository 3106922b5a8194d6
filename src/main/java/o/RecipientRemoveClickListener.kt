package o

import android.view.View
import com.prirero.android.models.Recipient

/**
 * The remove icon of a picked recipient's chip: the recipient leaves the new message's recipients
 * and its chip leaves the field.
 */
class RecipientRemoveClickListener(private val messageView: NewMessageView, private val recipientView: View) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        messageView.recipients.remove(recipientView.tag as Recipient)
        messageView.holder.autocompleteContainer.container.removeView(recipientView)
    }
}
