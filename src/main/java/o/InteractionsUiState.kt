package o

/**
 * The live stream's interactions panel. The live stream state of this build carries no
 * interactions, so nothing fills it yet (LiveStreamSupport.engagementSection gives null).
 */
class InteractionsUiState
