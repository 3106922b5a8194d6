/*
 * Holds the values an image is drawn with and passes layout calls to a parent scope, so it adds no
 * layout behaviour of its own. Equality, hashing and the string form all cover the same seven
 * stored values, so two scopes built from equal inputs compare equal.
 */
package o

/** An [ImageScope] that forwards layout calls to its parent [Scope]. */
class SubcomposeImageScope(
    private val parentScope: Scope,
    override val painter: Painter,
    override val contentDescription: String?,
    override val alignment: Alignment,
    override val contentScale: ContentScale,
    override val alpha: Float,
    override val colorFilter: ColorFilter?,
) : ImageScope {

    /**
     * Both layout methods return whatever the parent scope produces for the same arguments.
     */
    override fun combine(l: Layout, alignment: Alignment): Layout {
        return parentScope.combine(l, alignment)
    }

    override fun wrap(l: Layout): Layout {
        return parentScope.wrap(l)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubcomposeImageScope) return false
        if (parentScope != other.parentScope) return false
        if (painter != other.painter) return false
        if (contentDescription != other.contentDescription) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        // compareTo rather than == treats NaN as equal to itself and tells 0.0 from -0.0, which
        // matches Float.hashCode below.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (colorFilter != other.colorFilter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        // A null field hashes as 0 through Kotlin's Any?.hashCode().
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + colorFilter.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSubcomposeAsyncImageScope(" +
            "parentScope=$parentScope, " +
            "painter=$painter, " +
            "contentDescription=$contentDescription, " +
            "alignment=$alignment, " +
            "contentScale=$contentScale, " +
            "alpha=$alpha, " +
            "colorFilter=$colorFilter)"
    }
}
