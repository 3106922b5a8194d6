package o;

import android.content.Context;
import android.content.Intent;

import com.prirero.android.appreload.intents.InAppNotificationIntent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import common.DelayedReloadReceiver;

/**
 * A reload receiver that reads what each reload broadcast carries: a changed document, an in-app
 * notification (its name and data), or neither (a plain reload). Subclasses decide what to do with
 * it in handleReloadIntent.
 */
public abstract class ReloadIntentHandler extends DelayedReloadReceiver {
    /** The extra of a reload broadcast that carries the document that changed. */
    public static final String EXTRA_CHANGED_DOCUMENT = "changed_document";

    public abstract void handleReloadIntent(Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            handleReloadIntent(intent);
        }
    }

    protected boolean isDocumentChanged(Intent intent) {
        return intent.hasExtra(EXTRA_CHANGED_DOCUMENT);
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        return InAppNotificationIntent.ACTION.equals(intent.getAction());
    }

    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        return toMap(intent.getSerializableExtra(EXTRA_CHANGED_DOCUMENT));
    }

    protected String getInAppNotificationName(Intent intent) {
        return intent.getStringExtra(InAppNotificationIntent.EXTRA_NAME);
    }

    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return toMap(intent.getSerializableExtra(InAppNotificationIntent.EXTRA_DATA));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> toMap(Serializable extra) {
        HashMap<String, Object> map = new HashMap<>();
        if (extra instanceof Map) {
            map.putAll((Map<String, Object>) extra);
        }
        return map;
    }
}
