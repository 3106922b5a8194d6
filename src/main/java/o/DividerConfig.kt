/*
 * Element configuration for a divider: its margin, colour string and thickness.
 */
package o

data class DividerConfig(
    override var margin: Margin,
    var color: String,
    var thickness: Int
) : ElementConfig()
