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
     * Compiled templates keyed by their source text; entries are never removed, so it grows with
     * every distinct template.
     */
    private static ConcurrentMap<String, Template> templateCache = new ConcurrentHashMap(500);

    public static String render(String str, Object obj) {
        // The DoNotRenderValues marker returns the text unrendered, with placeholders left as
        // written.
        if (obj == DoNotRenderValues.INSTANCE) {
            return str;
        }
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            Template template;
            // Check-then-put is not atomic, so two threads may both compile the same text; the
            // later put wins.
            if (!templateCache.containsKey(str)) {
                // Missing variables render as an empty string instead of failing; values go in
                // as they are (the rows and texts show them as plain text, not HTML).
                template = Mustache.compiler().escapeHTML(false).defaultValue("").compile(str);
                templateCache.put(str, template);
            } else {
                template = templateCache.get(str);
            }
            return template.execute(obj);
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to execute template:" + str + " error: " + e.getMessage());
            return "";
        }
    }

    public static String render(String str) {
        return render(str, new RenderValues());
    }

    public static String render(String str, String str2, String str3) {
        RenderValues renderValues = new RenderValues();
        renderValues.put(str2, str3);
        return render(str, renderValues);
    }

    public static String renderKey(String str, Map<String, Object> map, RenderValues renderValues) {
        Object obj = map.get(str);
        return render(obj == null ? "" : obj.toString(), renderValues);
    }

    public static Map<String, Object> renderMap(Map<String, Object> map, Object obj) {
        LinkedHashMap linkedHashMap = new LinkedHashMap(map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Keys are rendered too, so two keys that render to the same text collapse and the
            // later entry wins.
            linkedHashMap.put(render(entry.getKey(), obj), renderValue(entry.getValue(), obj));
        }
        return linkedHashMap;
    }

    private static Object renderValue(Object obj, Object obj2) {
        if (obj instanceof Map) {
            return renderMap((Map) obj, obj2);
        }
        // Maps and collections recurse, other non-null non-strings pass through unchanged, and
        // null is rendered as the text "null".
        return obj instanceof Collection ? renderCollection((Collection) obj, obj2) : (!(obj instanceof String) && obj != null) ? obj : render(String.valueOf(obj), obj2);
    }

    private static Object renderCollection(Collection collection, Object obj) {
        ArrayList arrayList = new ArrayList(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            arrayList.add(renderValue(it.next(), obj));
        }
        return arrayList;
    }
}
