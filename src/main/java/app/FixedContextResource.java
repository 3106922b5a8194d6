package app;

import android.content.Context;

public final class FixedContextResource extends ContextResource {
    public FixedContextResource(final Context context) {
        super(context);
    }

    // Fixed resource id of this variant.
    @Override
    public final int getResourceId() {
        // The same id on every call, whatever context was passed in.
        return 2131165327;
    }
}
