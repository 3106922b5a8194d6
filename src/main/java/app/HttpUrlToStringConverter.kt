/*
 * Turns an OkHttp HttpUrl into its string form via toString.
 */
package app

import okhttp3.HttpUrl

class HttpUrlToStringConverter : Converter {
    override fun convert(value: Any, options: Options): Any? = (value as HttpUrl).toString()
}
