package o

/**
 * The app-wide part that a screen tells of its creation (the media screen does, in onCreate).
 * Nothing in this build waits for that news, so it is taken and nothing follows.
 */
class AppComponent {
    fun onFragmentCreated() {}
}
