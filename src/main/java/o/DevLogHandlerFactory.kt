package o

/**
 * Other members that stood in BrandingContract.kt under the same name (out of the build: their
 * types, DefaultAndroidInfoProvider$deviceType$2, SnackbarHostKt$SnackbarHost$2,
 * IntrinsicMeasureBlocks$VerticalMaxWidth$1$1 and RuntimeUtilsKt$buildDevLogHandler$1, stand nowhere
 * in the first commit).
 */
interface DevLogHandlerFactory {

    interface UrlHandler : `DefaultAndroidInfoProvider$deviceType$2`.write {
        fun handleUrl(url: String)
    }

    fun createLogHandler(
        host: `SnackbarHostKt$SnackbarHost$2`.IconCompatParcelizer,
        blocks: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
    ): `RuntimeUtilsKt$buildDevLogHandler$1`
}
