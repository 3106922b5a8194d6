/*
 * Supplies Jackson the Interaction type so a signal map converts to it.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.ui.livestream.model.Interaction

internal class InteractionTypeReference : TypeReference<Interaction>()
