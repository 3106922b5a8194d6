package core

/** Holds the channel references of a state.
 *
 * @param initialState - the default state.
 */
public class StateHolder<out S>(initialState: S) {
  /** Channel reference holding the state objects. */
  public val state: ChannelRef<S> = ChannelRefs.create(initialState, null)

  /** Second channel reference of the state, starting from the same initial state. */
  public val innerState: ChannelRef<S> = ChannelRefs.create(initialState, null)

  /** Boolean flag channel reference, false at start. */
  internal val collecting: ChannelRef<Boolean> = ChannelRefs.create(false, null)
}
