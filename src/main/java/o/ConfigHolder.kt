/*
 * Wraps a ConfigData of four optional parts, and two holders are equal when their data is equal,
 * whatever their subclass. Holders merge part by part, and RunnableHolder adapts a pending task so
 * that running it dispatches the task's callback.
 */
package o

sealed class ConfigHolder {

    abstract val data: ConfigData

    // Parts missing here are taken from other
    infix fun mergedWith(other: ConfigHolder): ConfigHolder = SimpleConfigHolder(data.run {
        ConfigData(
                primary ?: other.data.primary,
                secondary ?: other.data.secondary,
                tertiary ?: other.data.tertiary,
                quaternary ?: other.data.quaternary
        )
    })

    override fun equals(other: Any?) = other is ConfigHolder && other.data == data

    override fun hashCode() = data.hashCode()

    class RunnableHolder private constructor() : Runnable {

        lateinit var item: PendingTasks.Task

        constructor(item: PendingTasks.Task) : this() {
            this.item = item
        }

        override fun run() {
            item.callback.dispatch()
        }
    }

    companion object {
        init {
            SimpleConfigHolder(ConfigData())
        }
    }
}
