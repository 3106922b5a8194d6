/*
 * Builds strings of the form ClassName{name=value, ...} by appending named values to a singly
 * linked list and walking that list when rendered. The list starts with a sentinel entry that is
 * never printed, so each add links its new entry after the current tail the same way, even for the
 * first value. The add methods return the builder so calls can be chained.
 */
package o

class ObjectStrings {

    class ObjectToString(private val className: String) {
        private val head: ValueEntry
        var tail: ValueEntry

        /**
         * Head and tail start as the same sentinel. Rendering begins at head.next, so the
         * sentinel's empty fields never appear.
         */
        init {
            val valueEntry = ValueEntry()
            this.head = valueEntry
            this.tail = valueEntry
        }

        fun add(name: String, value: Any?): ObjectToString {
            val valueEntry = ValueEntry()
            this.tail.next = valueEntry
            this.tail = valueEntry
            valueEntry.value = value
            valueEntry.name = name
            return this
        }

        /**
         * The Int overload stores the value's decimal string in a ConvertedEntry. add("n", 5)
         * renders as n=5, the same as the boxed form.
         */
        fun add(name: String, value: Int): ObjectToString {
            val strValue: String = value.toString()
            val valueEntry: ValueEntry = ConvertedEntry()
            this.tail.next = valueEntry
            this.tail = valueEntry
            valueEntry.value = strValue
            valueEntry.name = name
            return this
        }

        override fun toString(): String {
            val builder: StringBuilder = StringBuilder(32)
            builder.append(this.className)
            builder.append('{')
            // The separator stays empty before the first entry and is ", " afterwards, so no
            // separator leads or trails.
            var separator = ""
            var entry: ValueEntry? = this.head.next
            while (entry != null) {
                val nextValue = entry.value
                builder.append(separator)
                if (entry.name != null) {
                    builder.append(entry.name)
                    builder.append('=')
                }
                // For an int array holding 1 and 2, wrapping gives "[[1, 2]]", and dropping the
                // first and last character leaves "[1, 2]".
                if (nextValue != null && nextValue.javaClass.isArray) {
                    // Wrap the array so nested arrays are rendered too, then drop the outer brackets
                    val arrayString = arrayOf<Any?>(nextValue).contentDeepToString()
                    builder.append(arrayString, 1, arrayString.length - 1)
                } else {
                    // A null value is appended as the text null.
                    builder.append(nextValue)
                }
                separator = ", "
                entry = entry.next
            }
            // With no entries added, the result is just the class name followed by {}.
            return builder.append('}').toString()
        }

        private class ConvertedEntry : ValueEntry()

        open class ValueEntry() {
            var name: String? = null
            var value: Any? = null
            var next: ValueEntry? = null
        }
    }
}
