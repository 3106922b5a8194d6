/*
 * Subclassing TypeReference keeps the ConversationDetails generic type available to Jackson at
 * runtime.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

class ConversationDetailsReadToken : TypeReference<MessageNavDoc.ConversationDetails>()
