package com.prirero.android.utils.analytics.events

/**
 * Sent when the user hands an event's dates to the device's calendar app.
 */
class ExportCalendarEvent : Event("export_calendar_evt")
