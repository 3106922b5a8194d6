/*
 * Holds mutable popup settings and turns them into a PopupConfig through one builder kept as a
 * field. Every toConfig call overwrites and reuses that same builder. A non-null label takes
 * precedence over resourceId.
 */
package common

import androidx.lifecycle.LiveData

class PopupOptions {
    var pending: Boolean = false
    var enabled: Boolean = false
    var label: String? = null
    var tapToDismiss: Boolean = false
    var resourceId: Int = -1

    val builder: PopupConfig.Builder = PopupConfig.Builder()

    fun toConfig(): PopupConfig {
        builder.apply {
            this.tapToDismiss = this@PopupOptions.tapToDismiss
            // resetPending is always set to false, whatever the options hold.
            this.resetPending = false
        }

        // The local copy lets the mutable property be smart-cast to non-null.
        val label = this.label
        if (label != null) {
            builder.apply {
                this.label = label
                // For example, label Done with resourceId 5 yields a config with label Done and
                // resourceId -1.
                this.resourceId = -1
                this.enabled = this@PopupOptions.enabled
                this.pending = this@PopupOptions.pending
            }
        } else {
            val resourceId = this.resourceId
            builder.apply {
                this.resourceId = resourceId
                this.label = null
                this.enabled = this@PopupOptions.enabled
                this.pending = this@PopupOptions.pending
            }
        }

        return builder.build()
    }

    companion object {
        // Delivers a single value to the callback, then detaches the observer
        @JvmStatic
        fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwnerParam, callback: (T) -> Unit) {
            write(lifecycleOwner, object : ListObserver<T> {
                override fun onChanged(value: T) {
                    // The object expression gives the observer a reference to itself, which it
                    // hands to read before the callback runs.
                    this@observeOnce.read(this)
                    callback(value)
                }
            })
        }
    }
}
