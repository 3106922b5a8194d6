/*
 * Narrows the configuration list from ConfigurationBase to List<Configuration> through an
 * unchecked cast of the parent's result.
 */
package o

import com.pspdfkit.internal.jni.NativeFormField

class ConfigurationCollection : ConfigurationBase {
    internal constructor(index: Int, field: NativeFormField) : super(index, field)

    override fun getConfigurations(): List<Configuration> {
        return super.getConfigurations() as List<Configuration>
    }
}
