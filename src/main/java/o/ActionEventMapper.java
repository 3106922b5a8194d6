/*
 * Holds an index, a processor option and a blend mode taken at construction, and on write hands
 * them with the given native configuration to PdfProcessorTask's static
 * RemoteActionCompatParcelizer, returning the configuration that call gives back.
 */
package o;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class ActionEventMapper implements PdfProcessorTask.RemoteActionCompatParcelizer {
    private int index;
    private PdfProcessorTask task;
    private BlendMode blendMode;
    private ProcessorOption option;

    public ActionEventMapper(PdfProcessorTask pdfProcessorTask, int index, ProcessorOption option, BlendMode blendMode) {
        this.task = pdfProcessorTask;
        this.index = index;
        this.option = option;
        this.blendMode = blendMode;
    }

    @Override
    public final NativeProcessorConfiguration write(NativeProcessorConfiguration nativeProcessorConfiguration) {
        // The index, option and blend mode pass through unchanged and in that order, after the
        // configuration argument is last.
        return PdfProcessorTask.RemoteActionCompatParcelizer(this.index, this.option, this.blendMode, nativeProcessorConfiguration);
    }
}
