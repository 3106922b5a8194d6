/*
 * Drives the rebranding screen by filling its title and subtitle from translation keys and
 * checking a brand code through RebrandingService. submitCode first puts the view into a busy
 * state: input hidden, progress shown and buttons disabled. Each callback branch then ends that
 * state. On success the brand is applied before the view closes, and on failure the view is
 * restored and shows a translated error toast.
 */
package app

import o.ServiceLocator
import o.TrHelper

internal class RebrandingPresenter private constructor(
    private val view: RebrandingContract.View,
    private val service: RebrandingService
) : RebrandingContract.Presenter {

    /**
     * Resolved once per presenter from ServiceLocator when the presenter is built.
     */
    private val strings: TrHelper =
        ServiceLocator.translations()

    constructor(view: RebrandingContract.View) : this(
        view,
        RebrandingService()
    )

    override fun showLabels() {
        this.view
            .setTitle(this.strings.translate("rebranding.rebranding_labels.rebrand_title"))
        this.view
            .setSubtitle(
                this.strings
                    .translate("rebranding.rebranding_labels.rebrand_subtitle")
            )
    }

    override fun submitCode(brandCode: String, handler: RebrandingContract.View.Callback?) {
        this.view.hideInputText()
        this.view.showProgressBar()
        this.view.disableButtons()
        this.service.checkBrandCode(
            brandCode,
            object : RebrandingService.Callback {
                override fun onSuccess() {
                    service.applyBrand(brandCode)
                    view.closeView()
                }

                override fun onFailure() {
                    view.hideProgressBar()
                    view.showInputText()
                    view.enableButtons()
                    view.showToastMessage(strings.translate("rebranding.brand_error_text"))
                }
            })
    }

    override fun close() {
        this.view.closeView()
    }

    /**
     * Pairs a brand icon with a selection flag; the two-argument constructor is the only
     * non-private way to build one, and it sets both values.
     */
    internal class Item private constructor() {
        lateinit var icon: BrandIcons.Icon

        @JvmField
        var selected: Boolean = false

        constructor(icon: BrandIcons.Icon, selected: Boolean) : this() {
            this.icon = icon
            this.selected = selected
        }
    }
}
