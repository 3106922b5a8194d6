/*
 * An empty sealed base class that limits which event subclasses can exist.
 */
package o

sealed class WebViewEvent
