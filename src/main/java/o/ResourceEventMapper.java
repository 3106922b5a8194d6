/*
 * Holds two indices taken at construction and, on write, passes them with the given native
 * configuration to PdfProcessorTask's static RemoteActionCompatParcelizer, returning the
 * configuration that call gives back.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class ResourceEventMapper implements PdfProcessorTask.RemoteActionCompatParcelizer {
    private PdfProcessorTask task;
    private int firstIndex;
    private int secondIndex;

    public ResourceEventMapper(PdfProcessorTask pdfProcessorTask, int firstIndex, int secondIndex) {
        this.task = pdfProcessorTask;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final NativeProcessorConfiguration write(NativeProcessorConfiguration nativeProcessorConfiguration) {
        // Both indices go through unchanged, in constructor order.
        return PdfProcessorTask.RemoteActionCompatParcelizer(this.firstIndex, this.secondIndex, nativeProcessorConfiguration);
    }
}
