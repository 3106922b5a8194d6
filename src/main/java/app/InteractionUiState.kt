/*
 * Immutable UI state holding an optional length and count plus the participant list.
 */
package app

import com.prirero.android.ui.livestream.model.Participant

data class InteractionUiState(
  val length: Int?,
  val count: Int?,
  val participants: List<Participant>
)
