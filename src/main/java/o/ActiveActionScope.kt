/*
 * Exposes one shared instance of ActionScope, adding no members.
 */
package o

object ActiveActionScope : ActionScope()
