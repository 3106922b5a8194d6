package app

/**
 * A room that the new meeting can be booked in, as the availability check lists it: its id, name,
 * description and capacity, and whether it is the one chosen.
 */
data class LocationOption(
    val id: String,
    val name: String,
    val details: String,
    val selected: Boolean,
    val capacity: Int
)
