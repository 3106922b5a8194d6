package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * A subclass of Resources that passes each loaded Drawable, with the given Context, to the
 * {@link DrawableManager} hooks.
 */
final class ContextDrawableResources extends DelegatingResources {
	/**
	 * Held weakly so this Resources object does not keep the Context alive. Once the Context is
	 * collected, the hook is skipped.
	 */
	private final WeakReference<Context> contextRef;


	public ContextDrawableResources(final Context context, final Resources resources) {
		super(resources);
		this.contextRef = new WeakReference<Context>(context);
	}


	@Override
	public Drawable getDrawable(final int id) throws NotFoundException {
		Drawable result = loadDrawable(id);
		Context context = this.contextRef.get();
		// The hook runs only when a drawable loaded and the Context is still reachable.
		if(result != null && context != null) {
			final DrawableManager.Hooks delegate = DrawableManager.getInstance().hooks;
			if(delegate != null) {
				delegate.onDrawableLoaded(context, id, result);
			}
		}
		return result;
	}
}
