/*
 * Jackson type token letting a mapper read JSON into ConversationDetails with its full type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

public class ConversationDetailsRefRemoteAction : TypeReference<MessageNavDoc.ConversationDetails>()
