/*
 * Background task that reads the "events" bundle entry and parses it as a JSON list, or takes it
 * as one raw string when parsing fails. Each event is rendered into a target and sent by the
 * shared dispatcher as an execute intent. It then parses the "payload" entry as a JSON map and
 * reads several keys from it. A failure on one event is swallowed, so the remaining events are
 * still sent.
 */
package o;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.helpers.NotificationHelper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventTask extends BackgroundTask {
    private Bundle bundle;

    public EventTask(Bundle bundle) {
        NotificationHelper.initialize();
        this.bundle = bundle;
    }

    @Override
    public final void execute() {
        ObjectMapper mapper = ObjectMapperFactory.getMapper();
        // When "events" is absent the list stays empty and nothing is sent, but the payload step
        // still runs.
        String string = this.bundle.getString("events");
        ArrayList arrayList = new ArrayList();
        if (string != null) {
            try {
                arrayList.addAll(mapper.readValue(string, List.class));
            } catch (Exception e) {
                // not a JSON list: treat the whole value as a single event
                if (string != null) {
                    arrayList.add(string);
                }
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            RenderValues values = new RenderValues();
            try {
                Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
                intent.putExtra("target", TargetRenderer.render(str, values));
                IntentDispatcher.getInstance().send(intent);
            } catch (Exception e) {
            }
        }
        String notification = this.bundle.getString("notification");
        try {
            // A missing or malformed payload throws inside this try and is ignored.
            Map map = mapper.readValue(this.bundle.getString("payload"), Map.class);
            map.get("flushrepl");
            map.get("type");
            map.get("eid");
            map.get("pid");
        } catch (Exception e) {
        }
    }
}
