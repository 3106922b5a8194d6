/*
 * Exposes an optional view name, which implementers may leave null.
 */
package o

interface ViewNameProvider {
    val viewName: String?
}
