/*
 * Defines two selection events that carry a runActions flag, one also a title, with equality,
 * hashing and text forms written by hand. The flag goes to the sealed parent's constructor, but
 * only each subclass's private property keeps it, and equals and hashCode compare that.
 */
package o

sealed class SelectionEvent(runActions: Boolean) {

    class HomeSelectionEvent(private val runActions: Boolean) : SelectionEvent(runActions) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionEvent.HomeSelectionEvent) return false
            return runActions == other.runActions
        }

        override fun hashCode(): Int {
            val i: Int = if (runActions) 1 else 0
            // A true flag hashes to 1 and false to 0.
            return if (i != 0) 1 else i
        }

        override fun toString(): String {
            return "HomeSelectionEvent(runActions=" + runActions + ')'
        }

    }

    class ItemSelectionEvent(private val runActions: Boolean, val title: String) : SelectionEvent(runActions) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionEvent.ItemSelectionEvent) return false
            val event: SelectionEvent.ItemSelectionEvent = other
            if (runActions != event.runActions) return false
            if (title != event.title) return false
            return true
        }

        override fun hashCode(): Int {
            val asInt: Int = if (runActions) 1 else 0
            // Example: runActions true and title "a" give 1 * 31 + 97 = 128.
            return (if (asInt != 0) 1 else asInt) * 31 + title.hashCode()
        }

        override fun toString(): String {
            return "ItemSelectionEvent(runActions=" + runActions + ", title=" + title + ')'
        }

    }

}
