/*
 * Immutable screen-state snapshot with optional data, a private error message, and loading,
 * refreshing, syncing and online flags.
 */
package o

/**
 * shouldShowUserInitials has no default, so every construction must supply it.
 */
data class UiState<T>(
    val data: T? = null,
    private val error: String? = null,
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val syncing: Boolean = false,
    val isOnline: Boolean = true,
    val shouldShowUserInitials: Boolean
)
