/*
 * Four singleton cases, so a when over them can be exhaustive.
 */
package o

sealed class ErrorConnectivity {
  object Primary : ErrorConnectivity()
  object Secondary : ErrorConnectivity()
  object Tertiary : ErrorConnectivity()
  object Quaternary : ErrorConnectivity()
}
