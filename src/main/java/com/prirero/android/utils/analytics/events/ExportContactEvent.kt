package com.prirero.android.utils.analytics.events

/**
 * Sent when the user hands a contact's details to the device's contacts app.
 */
class ExportContactEvent : Event("export_contact_evt")
