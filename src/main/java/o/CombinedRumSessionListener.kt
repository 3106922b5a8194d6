/*
 * Holds a string id and a DividerConfig, handing both to BaseElement with a null middle argument;
 * equals, hashCode and toString all read the two values through read() and getConfigValue().
 */
package o

class CombinedRumSessionListener(private val id: String, private val config: DividerConfig) : BaseElement(id, null, config as ElementConfig) {

    override fun read(): String {
        return this.id
    }

    fun getConfigValue(): DividerConfig {
        return this.config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CombinedRumSessionListener) {
            return false
        }
        // Instances match only when both id and config match; the config check uses
        // DividerConfig's own equals.
        if (read() != other.read()) {
            return false
        }
        if (getConfigValue() != other.getConfigValue()) {
            return false
        }
        return true
    }

    /**
     * Hashes the same two values equals compares, as id hash times 31 plus config hash, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int = read().hashCode() * 31 + getConfigValue().hashCode()

    override fun toString(): String = "DividerElement(id=" + read() + ", config=" + getConfigValue() + ')'
}
