/*
 * Subclass of LayoutDirection holding name-keyed attributes in insertion order.
 */
package o

class ResolvedTextDirection : LayoutDirection() {
    @JvmField
    internal val attributesByName: MutableMap<String, `SpannableExtensions_androidKt$setFontAttributes$1`> = LinkedHashMap()
}
