/*
 * Immutable pair of a feed name and the preposition stored beside it.
 */
package o

data class FeedInfo(
    val feedPreposition: String,
    val feedName: String
)
