package com.prirero.android.domain.data.model

/** Whether content meant for some people is for the user: decided, or left to the server. */
enum class TargetingResult {
    Targeted,
    NotTargeted,
    Unknown,
}
