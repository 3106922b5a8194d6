/*
 * Creates a SessionResetter tied to the ServiceLocator context on each call.
 */
package o

internal object SessionResetterFactory : () -> SessionResetter {
    override fun invoke(): SessionResetter {
        return SessionResetter(ServiceLocator.context())
    }
}
