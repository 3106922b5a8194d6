/*
 * Keeps saved UI state as a key/value map that survives being flattened into a Bundle and rebuilt.
 * Plain values live in referenceTest, and getLiveData lazily wraps a key in a KeyedValue cached in
 * locale. The set method and KeyedValue.setValue both write into referenceTest and any matching
 * flow, so all views of a key stay in step. saveState first folds in each provider's bundle, then
 * stores keys and values as two parallel lists. restore reads those lists back in the same order.
 */
package o

import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow

class SavedStateStore {
    @JvmField
    val referenceTest: MutableMap<String, Any?> = LinkedHashMap()
    private val referTo: MutableMap<String, StateRegistry.SavedStateProvider> = LinkedHashMap()
    private val locale: MutableMap<String, KeyedValue<*>> = LinkedHashMap()
    private val snapshotFlows: MutableMap<String, MutableStateFlow<Any?>> = LinkedHashMap()
    @JvmField
    val reference: StateRegistry.SavedStateProvider = SavedStateProviders.SavedStateProviderImpl(this)

    /**
     * The entries are copied, so later changes to the caller's map do not reach this store.
     */
    constructor(initialState: Map<String, Any?>) {
        referenceTest.putAll(initialState)
    }

    constructor()

    fun <T> set(key: String, value: T) {
        if (!isValidValue(value)) {
            // Null always passes isValidValue, so value is non-null here.
            throw IllegalArgumentException("Can't put value with type ${value!!.javaClass} into saved state")
        }
        // Once a wrapper exists, the write goes through it, and its setValue also updates
        // referenceTest.
        val keyedLocal = locale[key] as? BrandingCache<T>
        if (keyedLocal != null) {
            keyedLocal.setValue(value)
        } else {
            referenceTest[key] = value
        }
        // For a key with a KeyedValue, the flow already got this value. MutableStateFlow ignores a
        // value equal to the current one, so the repeat does not emit again.
        snapshotFlows[key]?.value = value
    }

    fun <T> getLiveData(key: String): BrandingCache<T> {
        val keyedLocal = locale[key] as? BrandingCache<T>
        if (keyedLocal != null) {
            return keyedLocal
        }
        // A key stored as null is seeded with null, while a missing key uses the no-value
        // constructor. The new wrapper is cached, so every later call and set() use this same
        // instance.
        val newLiveData: KeyedValue<T> = if (referenceTest.containsKey(key)) {
            KeyedValue(this, key, referenceTest[key] as T)
        } else {
            KeyedValue(this, key)
        }
        locale[key] = newLiveData
        return newLiveData
    }

    // Live value that writes every change back into its store and the matching flow.
    class KeyedValue<T> : BrandingCache<T> {
        private var key: String
        private var store: SavedStateStore?

        constructor(store: SavedStateStore?, key: String, value: T) : super(value) {
            this.key = key
            this.store = store
        }

        constructor(store: SavedStateStore?, key: String) : super() {
            this.key = key
            this.store = store
        }

        /**
         * The store is updated before the base setValue runs. With a null store, only the
         * wrapper's own value changes.
         */
        override fun setValue(value: T) {
            val owner = store
            if (owner != null) {
                owner.referenceTest[key] = value
                owner.snapshotFlows[key]?.value = value
            }
            super.setValue(value)
        }
    }

    companion object {
        /**
         * The check uses isInstance, so subtypes pass too. Primitive class entries never match a
         * value; a boxed Int such as 5 passes through Serializable instead. Below API 21 the Size
         * entries fall back to the int primitive class.
         */
        private val allowedTypes = arrayOf<Class<*>?>(
            Boolean::class.javaPrimitiveType, BooleanArray::class.java,
            Double::class.javaPrimitiveType, DoubleArray::class.java,
            Int::class.javaPrimitiveType, IntArray::class.java,
            Long::class.javaPrimitiveType, LongArray::class.java,
            String::class.java, Array<String>::class.java,
            Binder::class.java, Bundle::class.java,
            Byte::class.javaPrimitiveType, ByteArray::class.java,
            Char::class.javaPrimitiveType, CharArray::class.java,
            CharSequence::class.java, Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType, FloatArray::class.java,
            Parcelable::class.java, Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType, ShortArray::class.java,
            SparseArray::class.java,
            if (Build.VERSION.SDK_INT >= 21) Size::class.java else Int::class.javaPrimitiveType,
            if (Build.VERSION.SDK_INT >= 21) SizeF::class.java else Int::class.javaPrimitiveType
        )

        @JvmStatic
        fun saveState(store: SavedStateStore): Bundle {
            // Each provider's bundle goes through set(), so it is type-checked and reaches any
            // live wrapper.
            for ((key, value) in store.referTo.toMap()) {
                store.set(key, value.saveState())
            }
            val keySet = store.referenceTest.keys
            val keys = ArrayList<String>(keySet.size)
            val values = ArrayList<Any?>(keys.size)
            // The two lists are filled in the same pass, so keys[i] always pairs with values[i].
            for (key in keySet) {
                keys.add(key)
                values.add(store.referenceTest[key])
            }
            return bundleOf("keys" to keys, "values" to values)
        }

        @JvmStatic
        fun restore(savedState: Bundle?, defaultState: Bundle?): SavedStateStore {
            // With no saved state, defaults are copied into a HashMap, so their order is not kept.
            if (savedState == null) {
                return if (defaultState == null) {
                    SavedStateStore()
                } else {
                    val newState: MutableMap<String, Any?> = HashMap()
                    for (key in defaultState.keySet()) {
                        newState[key] = defaultState.get(key)
                    }
                    SavedStateStore(newState)
                }
            }
            val keys = savedState.getParcelableArrayList<Parcelable>("keys")
            val values = savedState.getParcelableArrayList<Parcelable>("values")
            // Throws IllegalStateException if either list is missing or their lengths differ, for
            // example keys ["a","b"] with values [1].
            check(keys != null && values != null && keys.size == values.size) {
                "Invalid bundle passed as restored state"
            }
            // A LinkedHashMap keeps the saved order when the store is rebuilt.
            val newState: MutableMap<String, Any?> = LinkedHashMap()
            for (i in 0 until keys.size) {
                newState[keys[i] as String] = values[i]
            }
            return SavedStateStore(newState)
        }

        fun isValidValue(value: Any?): Boolean {
            if (value == null) {
                return true
            }
            for (type in allowedTypes) {
                if (type!!.isInstance(value)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * saveState uses store!!, so store must be set before it is called or it throws
     * NullPointerException.
     */
    class StoreStateProvider private constructor() : AncestorsProvider.StateProvider {

        @JvmField
        var store: SavedStateStore? = null

        constructor(store: SavedStateStore?) : this() {
            this.store = store
        }

        override fun saveState(): Bundle = SavedStateStore.saveState(store!!)
    }
}
