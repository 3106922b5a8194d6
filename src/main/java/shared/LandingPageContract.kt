package shared

import o.FooterContract

/** The activation flow's first page: its view is the footer's view, its presenter drives both. */
interface LandingPageContract {

    interface LandingPageView : FooterContract.FooterView

    interface LandingPagePresenter : FooterContract.Base {
        fun initialize()
        fun onButtonClicked()
        fun onLeftFooterClicked()
        fun onCenterFooterClicked()
        fun onRightFooterClicked()
        fun onUniversalDescriptionClicked()
        fun onScanIconClicked()
    }
}
