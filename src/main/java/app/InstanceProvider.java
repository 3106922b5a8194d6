/*
 * Supplies an AppScopedStore built from the held Context and a string key read from the
 * FirebaseApp, after asking the app's read member for RequiredComponent.
 */
package app;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class InstanceProvider implements ValueProvider {
    private FirebaseApp app;
    private Context context;

    @Override
    public final Object get() {
        FirebaseApp app = this.app;
        Context context = this.context;
        String key = app.AudioAttributesCompatParcelizer();
        app.read.AudioAttributesCompatParcelizer(RequiredComponent.class);
        // A new store is built on every get call; nothing is cached, so two calls return two
        // distinct objects.
        return new AppScopedStore(context, key);
    }

    public InstanceProvider(FirebaseApp firebaseApp, Context context) {
        this.app = firebaseApp;
        this.context = context;
    }
}
