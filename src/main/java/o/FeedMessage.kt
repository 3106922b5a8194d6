/*
 * Describes one list item with optional text, image, video and links, identified by an id that
 * defaults to a fresh random UUID string. Equality covers every field, id included, so two
 * messages built separately with default ids are never equal even when their content matches.
 */
package o

import java.util.UUID

class FeedMessage(
    val message: String?,
    val showFullText: Boolean = true,
    val imageUrl: String?,
    val imageAspectRatio: Float? = null,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<Link> = emptyList(),
    val id: String = UUID.randomUUID().toString(),
) : ListItem(id) {

    override fun itemId(): String {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedMessage) return false

        return message == other.message &&
            showFullText == other.showFullText &&
            imageUrl == other.imageUrl &&
            (imageAspectRatio as Any?) == (other.imageAspectRatio as Any?) &&
            videoUrl == other.videoUrl &&
            videoId == other.videoId &&
            links == other.links &&
            id == other.id
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null fields never throw
        // here.
        var result = message.hashCode()
        result = 31 * result + (if (showFullText) 1 else 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + imageAspectRatio.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Message(message=$message, showFullText=$showFullText, imageUrl=$imageUrl, imageAspectRatio=$imageAspectRatio, videoUrl=$videoUrl, videoId=$videoId, links=$links, id=$id)"
    }
}
