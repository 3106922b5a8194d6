package o

/** The common ground of the screens' contracts: a view, and the presenter that drives it. */
interface BaseContract {

    interface View

    interface Presenter
}
