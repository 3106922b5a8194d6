/*
 * Maps the path string of a navigation action script to its action type. from() also accepts
 * "openDocument" as an alias for OpenDocument.
 */
package com.prirero.android.appscripts.custom.navigationaction

enum class NavigationActionType(val path: String) {
    MorselVisibility("morsel-simple-spotman-entry/visibility"),
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    OpenAgenda("actions/open-agenda"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("open-online-document"),
    HomeLauncher("nav-helpers/home-launcher"),
    Scanner("actions/scan-bcx"),
    OpenContacts("actions/open-business-cards");

    companion object {
        /**
         * Matching is exact and case-sensitive: "actions/open-agenda" gives OpenAgenda, while
         * "Actions/open-agenda" or any unknown string gives null.
         */
        fun from(type: String): NavigationActionType? =
            NavigationActionType.values().firstOrNull {
                it.path == type
            } ?: if (type == "openDocument") {
                OpenDocument
            } else null
    }
}
