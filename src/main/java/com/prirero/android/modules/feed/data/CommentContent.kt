package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A comment of a feed: a post's content, with the author's picture. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CommentContent : TopicContent() {
    @JsonProperty("avatar_url")
    var avatarUrl: String = ""
}
