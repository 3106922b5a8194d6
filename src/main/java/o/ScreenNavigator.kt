package o

import shared.ActionRunner

/**
 * Opens a screen of the app by its nav doc id: the "openNav" action goes to PrireRoActivity,
 * which opens that screen in its navigation.
 */
class ScreenNavigator {
    fun open(id: String) {
        ActionRunner.execute(mapOf("method" to "openNav", "params" to mapOf("nav_id" to id)))
    }
}
