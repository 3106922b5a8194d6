/*
 * Value type for a location; equality and hashing compare all five fields.
 */
package o

data class Location(val id: String, val title: String, val subtitle: String, val isSelected: Boolean, val capacity: Int)
