package o

/**
 * The initials of a name: the first letters of its first two words, upper-cased ("ana lee" gives
 * "AL"); null for a blank name.
 */
fun String.toInitials(): String? {
    val words = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (words.isEmpty()) return null
    return words.take(2).joinToString("") { it.first().uppercaseChar().toString() }
}
