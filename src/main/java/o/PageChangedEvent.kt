/*
 * Event carrying a page index; equality and hashing compare only the index, and toString prints
 * PageChanged(index=...).
 */
package o

data class PageChangedEvent(val index: Int) : AbstractConstants(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PageChangedEvent) return false

        return index == other.index
    }

    override fun hashCode(): Int {
        return index.hashCode()
    }

    override fun toString(): String {
        return "PageChanged(index=$index)"
    }
}
