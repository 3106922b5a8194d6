package o;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

public class PrireRoUri {
    public String authority;
    public boolean beforeStart;
    /** Whether the screen a function opens is shown in landscape (read by the open-nav function). */
    public boolean landscape;
    public String queryParams;
    public Map<String, Object> params;
    public android.net.Uri uri;
    public String scheme;

    private static String TAG = "PrireRoUri";

    /**
     * If parsing fails, the flag is set on the returned EmptyPrireRoUri.
     */
    public static PrireRoUri parse(String url, boolean beforeStart) {
        PrireRoUri result = PrireRoUri.parse(url);
        result.beforeStart = beforeStart;
        return result;
    }

    /**
     * Any exception, including a null url, yields an EmptyPrireRoUri whose function does nothing.
     * params stays null on this path.
     */
    public static PrireRoUri parse(String url) {
        try {
            Uri uri = Uri.parse(url);
            int queryStart = url.indexOf("?");
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.uri = uri;
            prireRoUri.scheme = uri.getScheme();
            prireRoUri.authority = uri.getAuthority();
            String queryParams = queryStart > 0 ? url.substring(queryStart + 1) : null;
            prireRoUri.queryParams = queryParams != null ? queryParams.trim() : null;
            return prireRoUri;
        } catch (Exception e) {
            AppLog.error(TAG, "Caught exception while trying to parse uri", e);
            return new EmptyPrireRoUri();
        }
    }

    /**
     * Scheme is always "prirero". A missing method gives an empty authority, and missing params
     * give an immutable empty map, never null. uri and queryParams stay null.
     */
    public static PrireRoUri fromMap(Map json) {
        try {
            PrireRoUri prireRoUri = new PrireRoUri();
            prireRoUri.scheme = "prirero";
            Object method = json.get("method");
            prireRoUri.authority = method == null ? "" : method.toString();
            Map<String, Object> params = CouchTyper.toMap(json.get("params"), CouchTyper.FAIL.LOG);
            prireRoUri.params = params == null ? Collections.<String, Object>emptyMap() : params;
            return prireRoUri;
        } catch (Exception e) {
            AppLog.error(TAG, "Caught exception while trying to parse uri", e);
            return new EmptyPrireRoUri();
        }
    }

    public PrireRoFunction toFunction() {
        return com.prirero.android.functions.PrireRoFunction.create(this);
    }

    @Override
    public String toString() {
        return "PrireRoUri{" +
                "mAuthority='" + authority + '\'' +
                ", mBeforeStart=" + beforeStart +
                ", mQueryParams='" + queryParams + '\'' +
                ", mParams=" + params +
                ", mRootUri=" + uri +
                ", mScheme='" + scheme + '\'' +
                '}';
    }

    /**
     * Fallback returned when building a uri fails; its fields keep their defaults.
     */
    final static class EmptyPrireRoUri extends PrireRoUri {
        /**
         * @return a "Do nothing" function which is used when the URI cannot be formed correctly.
         */
        @Override
        public final PrireRoFunction toFunction() {
            return new EmptyFunction() {
                {
                    // Instance initializer, so the returned function already refers to this empty
                    // uri.
                    setUri(EmptyPrireRoUri.this);
                }
            };
        }
    }
}
