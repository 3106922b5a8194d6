package o;

import android.os.Bundle;

/**
 * Callback receiving a string id together with a Bundle.
 */
public interface BundleCallback {
	void accept(final String id, final Bundle bundle);
}
