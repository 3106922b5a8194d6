package o

/** A session that its listeners follow as it is entered, updated and left. */
interface Session {

    interface Listener {
        fun onEnter()

        fun onEnterWith(session: Session)

        fun onUpdate()

        fun onExitWith(session: Session)

        fun onExit()
    }
}
