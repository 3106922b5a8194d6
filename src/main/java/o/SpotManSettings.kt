package o

/** The app menu's switch in this build: the menu is on. */
object SpotManSettings {
    @JvmStatic
    fun isDisabled(): Boolean = false
}
