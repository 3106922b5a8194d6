/*
 * Immutable feed topic model carrying text, media and link fields plus an optional action. The
 * public constructor assigns a new random UUID string as the id, which is also handed to
 * Actionable.
 */
package app

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Private so other code cannot supply the id directly; the secondary constructor generates it.
 */
data class Topic private constructor(
  val topicTitle: String?,
  val topicSubtitle: String?,
  val feedInfo: FeedInfo?,
  val showFullText: Boolean,
  val date: String?,
  val imageUrl: String?,
  val imageAspectRatio: Float?,
  val videoUrl: String?,
  val videoId: String?,
  val links: List<Link>,
  override val action: AppScriptInfo?,
  override val id: String
) : Actionable(id, action) {

  /**
   * Each call gets a fresh UUID id, so two topics with identical fields are still unequal.
   */
  constructor(
    topicTitle: String?,
    topicSubtitle: String?,
    feedInfo: FeedInfo?,
    showFullText: Boolean,
    date: String?,
    imageUrl: String?,
    imageAspectRatio: Float?,
    videoUrl: String?,
    videoId: String?,
    links: List<Link>,
    action: AppScriptInfo?
  ) : this(
    topicTitle,
    topicSubtitle,
    feedInfo,
    showFullText,
    date,
    imageUrl,
    imageAspectRatio,
    videoUrl,
    videoId,
    links,
    action,
    UUID.randomUUID().toString()
  )
}
