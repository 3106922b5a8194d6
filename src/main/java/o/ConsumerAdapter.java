/*
 * Passes the stored receiver to EventReceiver.handleEvent on each accept call, ignoring the
 * accepted object.
 */
package o;

public final class ConsumerAdapter implements EventConsumer {
	private EventReceiver fragment;

	public ConsumerAdapter(EventReceiver fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object obj) {
		EventReceiver.handleEvent(this.fragment);
	}
}
