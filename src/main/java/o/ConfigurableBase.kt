/*
 * Abstract base holding an optional options-builder callback, null when built without arguments.
 */
package o

abstract class ConfigurableBase {
    constructor() {
    }

    constructor(configure: (Options.Builder) -> Unit) {
        this.configure = configure
    }

    private var configure: ((Options.Builder) -> Unit)? = null
}
