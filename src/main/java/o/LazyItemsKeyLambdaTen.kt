package o

import kotlin.jvm.internal.Lambda

// Default content type of a lazy list item: none.
class LazyItemsKeyLambdaTen : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * One shared instance serves every list, since the lambda holds no state.
     */
    companion object {
        @JvmField
        val instance = LazyItemsKeyLambdaTen()
    }

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
