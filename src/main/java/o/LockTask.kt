/*
 * LockTask is a Runnable that holds a task owner, a child index and an action schema, all set by
 * the public constructor; running it has the index rebuild.
 */
package o

class LockTask private constructor() : Runnable {
    lateinit var owner: TaskOwner
    lateinit var index: ChildIndex
    lateinit var type: ActionSchema

    constructor(owner: TaskOwner, index: ChildIndex, type: ActionSchema) : this() {
        this.owner = owner
        this.index = index
        this.type = type
    }

    override fun run() {
        index.rebuild()
        val items = type.items
    }
}
