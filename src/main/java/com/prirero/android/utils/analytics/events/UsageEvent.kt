package com.prirero.android.utils.analytics.events

/** How long the app is in use: timed from a screen's start to its stop. */
class UsageEvent : TimedEvent("usage")
