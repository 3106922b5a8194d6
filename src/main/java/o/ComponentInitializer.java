/*
 * Factory contract: create builds a component; dependencies names initializers to run first.
 */
package o;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer<T> {
	T create(final Context context);

	List<Class<? extends ComponentInitializer<?>>> dependencies();
}
