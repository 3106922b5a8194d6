/*
 * Performs one HTTPS GET. fetch URL-encodes the parameter map into a query string appended to the
 * url, calls NetworkSetup.prepare, opens a connection with ten-second timeouts and every entry of
 * requestHeaders as a header, reads the status and the body as UTF-8 text, and returns both in an
 * HttpResponse. Headers must be put into requestHeaders before fetch is called, since it reads
 * them only while opening the connection.
 */
package app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpsGetRequest {
    /**
     * Public and mutable; entries added before fetch are sent as request headers.
     */
    public final Map<String, String> requestHeaders;
    private final String url;
    /**
     * Keys go into the query unencoded; values are URL-encoded.
     */
    private final Map<String, String> params;

    public HttpsGetRequest(String str, Map<String, String> map) {
        this.url = str;
        this.params = map;
        this.requestHeaders = new HashMap();
    }

    public final HttpResponse fetch() throws IOException {
        String str = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        int responseCode;
        try {
            String str2 = this.url;
            Map<String, String> map = this.params;
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            // The first pair has no leading ampersand and each later pair gets one; a null value
            // yields just "key=". Example: q="a b" then n=null gives "q=a+b&n=", in the map's
            // iteration order.
            if (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(next.getKey());
                sb2.append("=");
                sb2.append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
                sb.append(sb2.toString());
            }
            while (it.hasNext()) {
                Map.Entry<String, String> next2 = it.next();
                StringBuilder sb3 = new StringBuilder("&");
                sb3.append(next2.getKey());
                sb3.append("=");
                sb3.append(next2.getValue() != null ? URLEncoder.encode(next2.getValue(), "UTF-8") : "");
                sb.append(sb3.toString());
            }
            String obj = sb.toString();
            if (!obj.isEmpty()) {
                if (str2.contains("?")) {
                    if (!str2.endsWith("&")) {
                        StringBuilder sb4 = new StringBuilder("&");
                        sb4.append(obj);
                        obj = sb4.toString();
                    }
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(str2);
                    sb5.append(obj);
                    str2 = sb5.toString();
                } else {
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append(str2);
                    sb6.append("?");
                    sb6.append(obj);
                    str2 = sb6.toString();
                }
            }
            NetworkSetup.prepare();
            // The cast requires an https URL; a plain http URL yields a connection that fails this
            // cast with ClassCastException.
            httpsURLConnection = (HttpsURLConnection) new URL(str2).openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> next3 : this.requestHeaders.entrySet()) {
                httpsURLConnection.addRequestProperty(next3.getKey(), next3.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // For status 400 or higher the error stream is read, so error bodies are returned
            // instead of getInputStream throwing; when no stream is available the body stays null.
            inputStream = responseCode >= 400 ? httpsURLConnection.getErrorStream() : httpsURLConnection.getInputStream();
            if (inputStream != null) {
                str = readStream(inputStream);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
        return new HttpResponse(responseCode, str);
    }

    /**
     * Reads 8192-character chunks until read returns -1, appending only the count actually read,
     * and returns the whole text.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] cArr = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = reader.read(cArr);
            if (read == -1) {
                return sb.toString();
            }
            sb.append(cArr, 0, read);
        }
    }
}
