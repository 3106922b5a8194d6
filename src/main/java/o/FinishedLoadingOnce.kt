/*
 * An empty singleton object that carries no data, so only its identity matters.
 */
package o

object FinishedLoadingOnce
