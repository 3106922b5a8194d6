/*
 * Renders Mustache templates against a values object and caches each compiled template by its
 * source text in a shared concurrent map. The DoNotRenderValues marker returns the text unchanged,
 * empty text gives "", and any failure is logged and also gives "". renderMap walks maps and
 * collections recursively, rendering keys and string values and passing other non-null objects
 * through.
 */
package o;

import android.text.TextUtils;

import com.prirero.android.utils.DoNotRenderValues;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class TemplateRenderer {
    private static final String TAG = "TemplateRenderer";
    /**
     * Entries are never removed here, and 500 is only the initial capacity.
     */
    private static ConcurrentMap<String, Template> templateCache = new ConcurrentHashMap(500);

    public static String render(String text, Object values) {
        if (values == DoNotRenderValues.INSTANCE) {
            return text;
        }
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            Template template;
            // The check and the put are separate steps, so two threads may compile the same text
            // at once; the later put replaces an equivalent template.
            if (!templateCache.containsKey(text)) {
                // Missing variables render as an empty string instead of failing; values go in
                // as they are (the rows and texts show them as plain text, not HTML).
                template = Mustache.compiler().escapeHTML(false).defaultValue("").compile(text);
                templateCache.put(text, template);
            } else {
                template = templateCache.get(text);
            }
            return template.execute(values);
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to execute template:" + text + " error: " + e.getMessage());
            return "";
        }
    }

    public static String render(String text) {
        return render(text, new RenderValues());
    }

    public static String render(String text, String key, String value) {
        RenderValues renderValues = new RenderValues();
        renderValues.put(key, value);
        return render(text, renderValues);
    }

    public static String renderKey(String key, Map<String, Object> map, RenderValues renderValues) {
        Object value = map.get(key);
        // A missing key or a null value becomes "", which render returns directly as "".
        return render(value == null ? "" : value.toString(), renderValues);
    }

    public static Map<String, Object> renderMap(Map<String, Object> map, Object values) {
        // LinkedHashMap keeps the source iteration order. If several keys render to the same
        // string, they collapse into one entry and the later entry wins.
        LinkedHashMap linkedHashMap = new LinkedHashMap(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            linkedHashMap.put(render(entry.getKey(), values), renderValue(entry.getValue(), values));
        }
        return linkedHashMap;
    }

    private static Object renderValue(Object value, Object values) {
        if (value instanceof Map) {
            return renderMap((Map) value, values);
        }
        // String.valueOf turns null into the text "null", which then renders as "null". Non-string
        // leaves such as numbers are returned as they are.
        return value instanceof Collection ? renderCollection((Collection) value, values) : (!(value instanceof String) && value != null) ? value : render(String.valueOf(value), values);
    }

    private static Object renderCollection(Collection collection, Object values) {
        ArrayList arrayList = new ArrayList(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            arrayList.add(renderValue(it.next(), values));
        }
        return arrayList;
    }
}
