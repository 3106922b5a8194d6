/*
 * When invoked, makes the presenter's view show the event list for the stored email.
 */
package o

class EmailValueRunnable(
    private val presenter: EmailActivationPresenter,
    private val email: String
) : () -> Unit{
    override fun invoke() {
        presenter.view.showEventListFragment(email)
    }
}
