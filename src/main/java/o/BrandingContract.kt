package o

interface BrandingContract {

    interface BrandingView : `DefaultAndroidInfoProvider$deviceType$2`.AudioAttributesCompatParcelizer {
        fun displayBrandingDescription(description: String)

        fun displayBrandingInputHint(brandingHint: String)

        fun displayImage()

        fun getBrandingInputValue(): String
    }

    interface UrlHandler : `DefaultAndroidInfoProvider$deviceType$2`.write {
        fun handleUrl(url: String)
    }

    fun createLogHandler(
        host: `SnackbarHostKt$SnackbarHost$2`.IconCompatParcelizer,
        blocks: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
    ): `RuntimeUtilsKt$buildDevLogHandler$1`
}
