/*
 * Turns crash events and attached files into stored reports, and later sends those reports on.
 * persistEvent builds an event through the event factory, buildReport adds the current log text
 * and sorted custom and internal attributes, and the file store persists the result under a report
 * id. writeReport adds a files payload under the same id's folder. sendReports loads every stored
 * report, sends each, and waits for all of them. fromExitInfo copies a process exit record,
 * including its trace text, into a report structure.
 */
package common;

import android.app.ApplicationExitInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CrashReportWriter {
    final CrashEventFactory eventFactory;
    final ReportFileStore fileStore;
    private final ReportSender sender;
    private final AppInfo appInfo;
    final CustomData customData;

    CrashReportWriter(CrashEventFactory eventFactory, ReportFileStore fileStore, ReportSender sender, AppInfo appInfo, CustomData customData) {
        this.eventFactory=eventFactory;
        this.fileStore=fileStore;
        this.sender=sender;
        this.appInfo=appInfo;
        this.customData=customData;
    }

    /**
     * Sources whose toFileEntry returns null are skipped, so an empty or all-null list still
     * writes a payload with no files.
     */
    public final void writeReport(String reportId, List<ReportFileSource> list) {
        ArrayList arrayList=new ArrayList();
        for (ReportFileSource source: list) {
            CrashReport.FilesPayload.FileEntry fileEntry=source.toFileEntry();
            if (fileEntry!=null) {
                arrayList.add(fileEntry);
            }
        }
        ReportFileStore store=this.fileStore;
        CrashReport.FilesPayload filesPayload=CrashReport.FilesPayload.builder().setFiles(new ReportList(arrayList)).build();
        // The payload goes to a file named report inside reportsDir/reportId, so id abc writes
        // reportsDir/abc/report.
        ReportFileStore.writeFilesPayload(new File(new File(store.reportsDir, reportId), "report"), store.serializer, filesPayload, reportId);
    }

    public final Task<Void> sendReports(Executor executor) {
        List<StoredReport> reports=this.fileStore.loadReports();
        ArrayList arrayList=new ArrayList();
        for (StoredReport report : reports) {
            // Each send result is passed to a SendResultHandler on the given executor. The
            // returned task completes once all of these continuations finish, and at once when no
            // reports are stored.
            arrayList.add(this.sender.send(report).continueWith(executor, new SendResultHandler(this)));
        }
        return Tasks.whenAll(arrayList);
    }

    static CrashReport.Session.Event buildReport(CrashReport.Session.Event event, AppInfo appInfo, CustomData customData) {
        CrashReport.Session.Event.Builder builder=event.toBuilder();
        String logText = appInfo.logStore.getLogText();
        // With no log text, the event keeps whatever log it already had.
        if (logText != null) {
            builder.setLog(CrashReport.Session.Event.Log.builder().setContent(logText).build());
        } else {
            DebugLogger.getInstance();
        }
        List<CrashReport.CustomAttribute> customAttributes = toSortedList(customData.customValues.asMap());
        List<CrashReport.CustomAttribute> internalAttributes = toSortedList(customData.internalValues.asMap());
        // The app section is only rebuilt when there are custom values to attach
        if (!customAttributes.isEmpty()) {
            builder.setApp(event.getApp().toBuilder()
                    .setCustomAttributes(new ReportList<CrashReport.CustomAttribute>(customAttributes))
                    .setInternalAttributes(new ReportList<>(internalAttributes)).build());
        }
        return builder.build();
    }

    /**
     * timestamp and allThreads are passed unchanged to the event factory.
     */
    final void persistEvent(Throwable throwable, Thread thread, String reportId, String eventType, long timestamp, boolean allThreads) {
        // Only the exact type string crash marks the stored event as a crash.
        boolean isCrash = eventType.equals("crash");
        CrashReport.Session.Event event = this.eventFactory.createEvent(throwable, thread, eventType, timestamp, allThreads);
        this.fileStore.persistEvent(buildReport(event, this.appInfo, this.customData), reportId, isCrash);
    }

    private static List<CrashReport.CustomAttribute> toSortedList(Map<String, String> map) {
        ArrayList arrayList = new ArrayList();
        arrayList.ensureCapacity(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            arrayList.add(CrashReport.CustomAttribute.builder().setKey(entry.getKey())
                    .setValue(entry.getValue()).build());
        }
        // Order is set by CustomAttributeComparator rather than by the map's iteration order.
        Collections.sort(arrayList, new CustomAttributeComparator());
        return arrayList;
    }

    static CrashReport.ExitInfo fromExitInfo(ApplicationExitInfo applicationExitInfo) {
        String trace;
        // An IOException while reading leaves the trace null, as does a NullPointerException such
        // as one from a null trace stream. Every other field is still copied.
        try {
            trace = readStream(applicationExitInfo.getTraceInputStream());
        } catch (IOException e) {
            DebugLogger.getInstance();
            trace = null;
        } catch (NullPointerException e) {
            DebugLogger.getInstance();
            trace = null;
        }
        return CrashReport.ExitInfo.builder().setImportance(applicationExitInfo.getImportance()).setProcessName(applicationExitInfo.getProcessName()).setReasonCode(applicationExitInfo.getReason()).setTimestamp(applicationExitInfo.getTimestamp()).setPid(applicationExitInfo.getPid()).setPss(applicationExitInfo.getPss()).setRss(applicationExitInfo.getRss()).setTrace(trace).build();
    }

    // Reads the whole stream as UTF-8 text
    private static String readStream(InputStream inputStream) throws IOException, NullPointerException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(StandardCharsets.UTF_8.name())))) {
            while (true) {
                // Reading one char at a time keeps every character, line breaks included.
                // Try-with-resources closes the reader, and with it the stream, even when reading
                // fails.
                int read = bufferedReader.read();
                if (read == -1) {
                    break;
                }
                sb.append((char) read);
            }
        }

        return sb.toString();
    }
}
