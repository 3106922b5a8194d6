package o

/** A screen that names itself for the app's analytics. */
interface ScreenNameProvider {
    fun getViewName(): String
}
