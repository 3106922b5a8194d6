package o

/**
 * [IndexedTaskBase] whose result is looked up in the [TaskContext] by its id.
 */
internal class KeyedTaskAdapter(
    private val id: Any,
    index: Int,
    tasks: List<(TaskContext) -> Unit>
) : IndexedTaskBase(tasks, index) {
    /**
     * The result depends only on id, not on index.
     */
    override fun resolve(context: TaskContext): TaskResult = context.resultFor(id)
}
