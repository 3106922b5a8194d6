/*
 * Jackson type token that keeps the generic ConversationDetails type for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

public class ConversationDetailsRefAudio : TypeReference<MessageNavDoc.ConversationDetails>()
