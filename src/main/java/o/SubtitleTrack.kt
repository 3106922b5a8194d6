/*
 * A subtitle track: its track group hash, optional label and language, and whether it is selected.
 */
package o

data class SubtitleTrack(
    val trackGroupHash: Int,
    val label: String?,
    val lang: String?,
    val selected: Boolean
)
