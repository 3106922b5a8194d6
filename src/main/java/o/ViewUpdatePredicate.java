/*
 * On any change, ignoring the value, calls NativeDocument.update for the document given at
 * construction.
 */
package o;

public final class ViewUpdatePredicate implements ChangeObserver
{
	private NativeDocument document;

	public ViewUpdatePredicate(final NativeDocument document)
	{
		this.document = document;
	}
	@Override
	public void onChanged(final Object value) {
		NativeDocument.update(document);
	}
}
