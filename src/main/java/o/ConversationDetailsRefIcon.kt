/*
 * Jackson type token capturing ConversationDetails, identical in shape to its two siblings.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

public class ConversationDetailsRefIcon : TypeReference<MessageNavDoc.ConversationDetails>()
