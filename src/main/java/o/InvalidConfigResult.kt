/*
 * A ConfigResult variant that carries an InvalidConfigException and returns it from
 * configException.
 */
package o

internal class InvalidConfigResult(
    private val exception: InvalidConfigException,
) : ConfigResult() {
    override fun configException(): InvalidConfigException = exception
}
