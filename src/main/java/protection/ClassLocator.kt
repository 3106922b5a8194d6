package protection

/**
 * Finds a class of the app's hidden class table by its position. The table is not part of the
 * sources, so no class is found: locate throws, and the integrity check that asked for it fails
 * the way it fails for any other lookup error. Only SyncParams.isInvitation asks for one, and
 * nothing calls it.
 */
object ClassLocator {
    @JvmStatic
    fun locate(key: Char, length: Int, offset: Int): Any =
        throw UnsupportedOperationException("hidden class table not available ($key, $length, $offset)")
}
