package ui

/**
 * Registers [onAvailable] on the owner's registry under the "onPinnableParentAvailable" key.
 */
class PinnableParentRegistration(private val onAvailable: (Any?) -> Unit): (ModifierOwner) -> Unit by {
    /**
     * Each invocation registers the same onAvailable on that owner's registry.
     */
    it.registry.callbacks.add(Callback2("onPinnableParentAvailable", onAvailable))
}
