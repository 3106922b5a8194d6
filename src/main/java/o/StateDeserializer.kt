/*
 * Rebuilds PlayerScreenState from a list of twenty entries, passing each index to the constructor
 * parameter in the same position, with index 15 as the answer list. A null, missing or wrongly
 * typed entry throws rather than falling back to a default.
 */
package o

internal val StateDeserializer: (List<Any?>) -> PlayerScreenState = { data ->
    PlayerScreenState(
        data[0]!! as Boolean,
        data[1]!! as Boolean,
        data[2]!! as Boolean,
        data[3]!! as String,
        data[4]!! as Boolean,
        data[5]!! as Boolean,
        data[6]!! as Boolean,
        data[7]!! as Boolean,
        data[8]!! as Boolean,
        data[9]!! as Boolean,
        data[10]!! as Boolean,
        data[11]!! as Boolean,
        data[12]!! as Boolean,
        data[13]!! as Boolean,
        data[14]!! as Boolean,
        data[15]!! as ArrayList<String>,
        data[16]!! as Boolean,
        data[17]!! as Boolean,
        data[18]!! as Boolean,
        data[19]!! as Boolean
    )
}
