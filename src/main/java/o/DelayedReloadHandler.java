/*
 * Routes reload intents to subclass callbacks, either at once or, while updates must be delayed,
 * into buffers that are flushed when the delay ends. handleReloadIntent sorts each intent as a
 * document change, an in-app notice or a plain notify. When shouldDelayUpdate is false it
 * dispatches straight away; otherwise it queues the change or notice and calls issueUpdateDelay.
 * onDelayFinished then delivers everything collected, clears both buffers and calls
 * markUpdateAsDone, so the two buffer fields are state shared between these methods.
 */
package o;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DelayedReloadHandler extends ReloadIntentHandler {
    /**
     * Changes buffered during a delay, in arrival order; duplicates are kept.
     */
    LinkedList<HashMap<String, Object>> receivedDelayedChanges = new LinkedList<>();
    /**
     * Buffered notice payloads grouped by notification name, each list in arrival order.
     */
    Map<String, ArrayList<HashMap<String, Object>>> receivedDelayedNoticesData = new HashMap();

    protected abstract void onDocumentChanged(List<HashMap<String, Object>> list);

    protected abstract void onNotify();

    /**
     * Does nothing by default, so subclasses that ignore notices need not override it.
     */
    protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> map) {
    }

    @Override
    public void handleReloadIntent(Intent intent) {
        boolean isChange = isDocumentChanged(intent);
        boolean isNotice = isInAppNotificationFired(intent);
        if (!shouldDelayUpdate()) {
            // A change takes precedence: an intent that is both a change and a notice is handled
            // only as a change.
            if (isChange) {
                onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
            } else if (isNotice) {
                Map<String, ArrayList<HashMap<String, Object>>> noticeMap = new HashMap();
                ArrayList<HashMap<String, Object>> noticesData = new ArrayList<>();
                noticesData.add(getInAppNotificationData(intent));
                noticeMap.put(getInAppNotificationName(intent), noticesData);
                onNotificationData(Collections.unmodifiableMap(noticeMap));
            } else {
                onNotify();
            }
            markUpdateAsDone();
            return;
        }
        if (isChange) {
            this.receivedDelayedChanges.add(getChangedDocument(intent));
        } else if (isNotice) {
            ArrayList<HashMap<String, Object>> notices = this.receivedDelayedNoticesData.get(getInAppNotificationName(intent));
            if (notices == null) {
                notices = new ArrayList<>();
                this.receivedDelayedNoticesData.put(getInAppNotificationName(intent), notices);
            }
            notices.add(getInAppNotificationData(intent));
        }
        // Intents that are neither a change nor a notice buffer nothing but still start the delay,
        // and they end in onNotify only if nothing else was buffered by then.
        issueUpdateDelay();
    }

    @Override
    public void onDelayFinished() {
        boolean hasChanged = !this.receivedDelayedChanges.isEmpty();
        boolean hasNoticesData = !this.receivedDelayedNoticesData.isEmpty();
        if (!(hasChanged || hasNoticesData)) {
            onNotify();
        } else {
            if (hasChanged) {
                // A copy is passed so that clearing the buffer below does not empty the list the
                // subclass received.
                onDocumentChanged(Collections.unmodifiableList(new LinkedList<>(this.receivedDelayedChanges)));
            }
            if (hasNoticesData) {
                onNotificationData(Collections.unmodifiableMap(this.receivedDelayedNoticesData));
            }
        }
        this.receivedDelayedChanges.clear();
        this.receivedDelayedNoticesData.clear();
        markUpdateAsDone();
    }
}
