package o

/** The conversation view's part in the screen: told when it is bound to its views and unbound. */
interface ConversationContract {
    interface Listener {
        fun onBind() {}

        fun onUnbind() {}
    }
}
