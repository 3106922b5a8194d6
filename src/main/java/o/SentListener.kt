/*
 * Adapts three lambdas to ChildListener, forwarding value changes, actions and dismissals to one
 * lambda each.
 */
package o

class SentListener internal constructor(
  private val onValueChange: (Boolean) -> Unit,
  private val callback: () -> Unit,
  private val other: () -> Unit,
) : ChildListener {
  override fun onChange(value: Boolean) = onValueChange(value)

  override fun onAction() = callback()

  override fun onDismiss() = other()
}
