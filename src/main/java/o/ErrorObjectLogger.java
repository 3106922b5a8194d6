/*
 * Turns entries of a context map into error attributes on a log record, preferring a Throwable
 * under "error.object" over a plain String "message".
 */
package o;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public final class ErrorObjectLogger implements LogProcessor {
    @Override
    public final void log(Map<String, ?> map, LogRecord logRecord) {
        // A missing or non-Throwable value falls through to the String "message" branch.
        int obj = (map.get("error.object") instanceof Throwable) ? 1 : 0;
        if (obj != 0) {
            Throwable th = (Throwable) map.get("error.object");
            logRecord.state.hasError = true;
            logRecord.putAttribute("error.msg", th.getMessage());
            logRecord.putAttribute("error.type", th.getClass().getName());
            StringWriter stringWriter = new StringWriter();
            // Captures the whole printed trace, causes included, as one string.
            th.printStackTrace(new PrintWriter(stringWriter));
            logRecord.putAttribute("error.stack", stringWriter.toString());
        } else if (map.get("message") instanceof String) {
            logRecord.putAttribute("error.msg", (String) map.get("message"));
        }
    }
}
