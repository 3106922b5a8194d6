package o

/** What the app knows of the user in the open event: the session that activation handed out. */
class UserInfoStore {

    /** The user's session token in the open event; null while no event is open. */
    class UserInfo(val sessionToken: String?)

    companion object {

        @JvmStatic
        fun userInfo(): UserInfo = UserInfo(ServiceLocator.eventHolder().event?.sessionToken)
    }
}
