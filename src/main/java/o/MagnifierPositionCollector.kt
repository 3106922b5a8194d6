/*
 * A single-method interface that takes one event of the type shown. It nests Sink, which sends a
 * level with a Ui.Handle and can be flushed or cleared, and Ui, a screen's messages, progress bar,
 * buttons, input text and titles.
 */
package o

fun interface MagnifierPositionCollector {
    fun emit(event: `SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$2$emit$2`)

    interface Sink {
        fun send(level: String, tag: Ui.Handle)
        fun flush()
        fun clear()
    }

    interface Ui {
        interface Handle
        fun showToastMessage(message: String)
        fun showProgressBar()
        fun hideProgressBar()
        fun disableButtons()
        fun enableButtons()
        fun closeView()
        fun hideInputText()
        fun showInputText()
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
    }
}
