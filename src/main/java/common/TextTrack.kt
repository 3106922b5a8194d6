package common

/** A subtitle track that the player offers: its index in the player, its label and language, and whether it is the one shown. */
data class TextTrack(
    val index: Int,
    val label: String?,
    val language: String?,
    val selected: Boolean,
)
