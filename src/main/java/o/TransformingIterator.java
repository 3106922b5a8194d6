/*
 * Wraps an iterator and passes each element through the subclass's transform as it is returned.
 * hasNext and remove go straight to the wrapped iterator.
 */
package o;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
	private Iterator<? extends F> delegate;

	public TransformingIterator(Iterator<? extends F> delegate) {
		this.delegate = delegate;
	}

	protected abstract T transform(F from);

	@Override
	public final boolean hasNext() {
		return this.delegate.hasNext();
	}

	@Override
	public final T next() {
		F element = this.delegate.next();
		return transform(element);
	}

	@Override
	public final void remove() {
		// Removes from the underlying source, so it fails wherever the delegate's remove fails.
		this.delegate.remove();
	}
}
