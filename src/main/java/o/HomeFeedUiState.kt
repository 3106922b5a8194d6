/*
 * Holds the immutable screen state for a feed, including content, loading flags, header and avatar
 * data, pending side effects and blocked users.
 */
package o

internal data class HomeFeedUiState private constructor(
    val data: List<FeedItem>?,
    private val error: String?,
    val loading: Boolean,
    val refreshing: Boolean,
    private val swipeEnabled: Boolean,
    val parallaxHeader: String?,
    val avatarUrl: String?,
    val initials: String?,
    val shouldShowUserInitials: Boolean,
    val sideEffects: List<SessionListener>,
    val blockedUsers: List<String>
) {

    /**
     * Builds the starting state, with nothing loaded, no flags set, empty lists, and only the
     * initials choice supplied by the caller.
     */
    constructor(
        shouldShowUserInitials: Boolean
    ) : this(
        shouldShowUserInitials = shouldShowUserInitials,
        data = null,
        error = null,
        loading = false,
        refreshing = false,
        swipeEnabled = false,
        avatarUrl = null,
        parallaxHeader = null,
        initials = null,
        sideEffects = emptyList(),
        blockedUsers = emptyList()
    )
}
