/*
 * Remembers a value across recompositions and, when a state registry is present, restores it from
 * that registry and registers it there under a string key. The value is recomputed when any input
 * reports a change or when nothing was remembered yet, and a restored saved value takes priority
 * over init(). A disposable effect keyed on the registry and the key registers a provider. That
 * provider saves the latest value through the latest saver and is unregistered on dispose.
 */
package o

import kotlin.jvm.internal.Intrinsics

/**
 * Remembers the value produced by [init] and keeps it in the state registry under [key2],
 * so it can be restored later. Bit 2 of [defaults] selects the default saver, bit 4 a key
 * derived from the composition.
 */
@Suppress("UNCHECKED_CAST")
fun <T> rememberSaveable(
    vararg inputs: Any?,
    saver: ValueTransformer<T, out Any>?,
    key: String?,
    init: () -> T,
    composer: SlotComposer,
    changed: Int,
    defaults: Int
): T {
    composer.startGroup(441892779)
    var actualSaver = saver
    // When bit 2 is set, the default saver replaces any saver that was passed in.
    if (defaults and 2 != 0) {
        actualSaver = DefaultKeyProvider.defaultSaver()
    }
    var restored: Any? = null
    var requestedKey = key
    // When bit 4 is set, the passed key is dropped, so the composition-derived key below is used.
    if (defaults and 4 != 0) {
        requestedKey = null
    }
    val tracer = TraceHookHolder.hook
    if (tracer != null && tracer.isTraceInProgress()) {
        Intrinsics.checkNotNullParameter("androidx.compose.runtime.saveable.rememberSaveable (RememberSaveable.kt:65)", "")
    }
    composer.startGroup(1059366469)
    // without an explicit key, the composition's key hash in base 36 is used
    val key2 = if (requestedKey == null || requestedKey.isEmpty()) Integer.toString(CompositeKeys.compositeKeyHash(composer), 36) else requestedKey
    composer.endGroup()
    // From here the saver must be non-null; a null saver with bit 2 clear throws a
    // NullPointerException.
    val checkedSaver = actualSaver!!
    // A null registry skips both restoring and saving; the value is then only remembered in the
    // composition.
    val saveableStateRegistry = composer.consume(UiLoggingDelegate.registryLocal()) as StateRegistry?
    val array = inputs.copyOf()
    composer.startGroup(-568225417)
    var invalid = false
    // The non-short-circuit or calls changed() for every input, so each input's comparison runs
    // even after one has already changed.
    for (input in array) {
        invalid = invalid or composer.changed(input)
    }
    var value = composer.rememberedValue()
    // recompute when an input changed or nothing was remembered yet
    if (invalid || value === SlotComposer.Companion.empty()) {
        if (saveableStateRegistry != null) {
            val saved = saveableStateRegistry.consumeRestored(key2)
            if (saved != null) {
                restored = checkedSaver.restore(saved)
            }
        }
        // A missing saved entry, or a saver that restores to null, falls back to init().
        value = restored ?: init()
        composer.updateRememberedValue(value)
    }
    composer.endGroup()
    if (saveableStateRegistry != null) {
        // These state holders let the effect lambda read the current saver and value without the
        // effect being restarted.
        val rememberUpdatedState = UpdatedStates.rememberUpdated(checkedSaver, composer, 0)
        val rememberUpdatedState2 = UpdatedStates.rememberUpdated(value, composer, 0)
        ZoomLayoutHelper.disposableEffect(
            saveableStateRegistry, key2,
            { _: EffectSupport.Scope ->
                val valueProvider: () -> Any? = {
                    (rememberUpdatedState.currentValue() as ValueTransformer<Any?, Any>).save(object : ValueScope {
                        override fun canBeSaved(candidate: Any): Boolean = saveableStateRegistry.canBeSaved(candidate)
                    }, rememberUpdatedState2.currentValue())
                }
                // The provider runs once before registration to check that its result can be
                // stored in the registry.
                val provided = valueProvider()
                if (provided == null || saveableStateRegistry.canBeSaved(provided)) {
                    val entry = saveableStateRegistry.registerProvider(key2, valueProvider)
                    object : EffectHandle {
                        override fun dispose() {
                            entry.unregister()
                        }
                    }
                } else {
                    // A state with a policy other than the three built-in ones gets a message
                    // about custom policies; any other unsaveable value gets a message suggesting
                    // a custom saver.
                    val message = if (provided is PolicyBackedState) {
                        if (provided.policy() !== NeverEqualMutationPolicy.INSTANCE &&
                            provided.policy() !== StructuralMutationPolicy.INSTANCE &&
                            provided.policy() !== ReferentialMutationPolicy.INSTANCE
                        ) {
                            "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                        } else {
                            "MutableState containing ${provided.currentValue()} cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                        }
                    } else {
                        "$provided cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                    }
                    throw IllegalArgumentException(message)
                }
            },
            composer, 0
        )
    }
    // Closes the outermost group opened at the start of the function.
    composer.endGroup()
    return value as T
}
