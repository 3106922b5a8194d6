/*
 * A ConfigResult that holds one InvalidConfigException and returns it unchanged from error().
 */
package app

internal class ConfigFailure : ConfigResult {

    override fun error() : InvalidConfigException {
        return this.exception
    }

    private val exception: InvalidConfigException

    constructor(exception: InvalidConfigException) : super() {
        this.exception = exception
    }

}
