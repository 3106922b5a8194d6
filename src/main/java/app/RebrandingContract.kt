package app

/** The rebranding dialog (SetBrandingDialog) and its presenter (RebrandingPresenter). */
interface RebrandingContract {

    interface View {
        fun setTitle(title: String)

        fun setSubtitle(subtitle: String)

        fun showToastMessage(msg: String)

        fun closeView()

        fun showInputText()

        fun hideInputText()

        fun showProgressBar()

        fun hideProgressBar()

        fun disableButtons()

        fun enableButtons()

        /** Told by whoever opened the dialog; handed to the presenter with the typed code. */
        interface Callback
    }

    interface Presenter {
        fun showLabels()

        fun submitCode(brandCode: String, handler: View.Callback?)

        fun close()
    }
}
