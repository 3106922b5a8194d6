/*
 * Event carrying one string; its toString prints it as Message(value=…).
 */
package o

data class WebViewMessage(@JvmField val value: String) : Event() {
    override fun toString(): String = "Message(value=$value)"
}
