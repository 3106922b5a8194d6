/*
 * Supplies a new DevLogger on every invocation, taking no arguments and holding no state.
 */
package o

import kotlin.jvm.functions.Function0

internal object DevLoggerFactory : Function0<DevLogger> {
    override fun invoke(): DevLogger {
        return DevLogger()
    }
}
