package app

import android.os.Bundle
import o.LayoutDirection
import o.`SaversKt$UrlAnnotationSaver$1`
import o.`SpannableExtensions_androidKt$setFontAttributes$1`
import o.setFillViewport

class AuthorViewModel(val repository: DataRepository = AppComponents.dataRepository(), stateHandle: `SpannableExtensions_androidKt$setFontAttributes$1`): LayoutDirection() {
    val authorId: String? = stateHandle.IconCompatParcelizer["ARGS_AUTHOR_ID"] as String?

    class Factory(
        owner: setFillViewport,
        defaultArgs: Bundle?
    ) : `SaversKt$UrlAnnotationSaver$1`(owner, defaultArgs) {
        override fun <T : LayoutDirection> RemoteActionCompatParcelizer(key: String, modelClass: Class<T>, handle: `SpannableExtensions_androidKt$setFontAttributes$1`): T {
            @Suppress("UNCHECKED_CAST")
            return AuthorViewModel(AppComponents.dataRepository(), handle) as T
        }
    }
}
