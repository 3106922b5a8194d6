/*
 * Ignores the incoming list, clears the picker's adapter when one exists, then reruns the search
 * with the stored text.
 */
package o

internal class ClearAdapterLambda(
    private val picker: ConversationPicker,
    private val text: String
) {

    suspend operator fun invoke(list: List<Any?>) {
        ConversationPicker.adapterOf(picker)?.clear()
        ConversationPicker.search(picker, text)
    }

}
