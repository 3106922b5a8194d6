/*
 * Stateless singleton subtype of WebViewEvent, shared as one object.
 */
package o

object WebViewRawEvent : WebViewEvent()
