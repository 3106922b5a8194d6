/*
 * Suspending contract that turns a holder's margins and flow into a result.
 */
package o

interface StateResolver {
    suspend fun resolve(holder: Holder): ResolveResult

    interface Holder {
        fun margins(): MarginSettings
        fun flow(): FlowHandle
    }
}
