/*
 * An event that carries a URL. Its Delegate converter casts the input to ChildMeasurer.Input and
 * measures it.
 */
package o

class UrlEvent(val url: String) : Event() {

    class Delegate(private val margin: ChildMeasurer) : Converter {
        override fun write(value: Any?): Any? {
            return margin.measure((value as ChildMeasurer.Input))
        }
    }
}
