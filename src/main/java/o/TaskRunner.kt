package o

/**
 * Offers [task] to the [dispatcher]'s queue and lets the dispatcher process it.
 */
class TaskRunner(@JvmField var dispatcher: Dispatcher? = null,
                 @JvmField var task: Runnable? = null) : Runnable {

    override fun run() {
        dispatcher!!.apply {
            // Both fields must be set before run(), or this throws NullPointerException. A full
            // queue throws rather than dropping the task.
            if (!queue.offer(task!!)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            drain()
        }
    }

    class Options {
        @JvmField var count = 0
        @JvmField var title: String? = null
        @JvmField var subtitle: String? = null
        @JvmField var enabled = false
    }
}
