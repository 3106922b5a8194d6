package o

/**
 * Binds a session to its presenter's target when run. It stood inside RowsParser, which does not
 * use it; nothing in the app creates it, and its Presenters/Sessions types stand nowhere: out of
 * the build.
 */
class RowRunnable private constructor() : Runnable {
    @JvmField
    var presenter: Presenters.Presenter? = null

    @JvmField
    var session: Sessions.Session? = null

    constructor(presenter: Presenters.Presenter, session: Sessions.Session) : this() {
        this.presenter = presenter
        this.session = session
    }

    override fun run() {
        presenter!!.target.bind(session!!)
    }
}
