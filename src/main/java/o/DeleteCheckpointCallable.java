/*
 * A Callable that logs the checkpoint's file path and then deletes that file.
 */
package o;

import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.Callable;

public final class DeleteCheckpointCallable implements Callable {
    private copy$default checkpoint;

    @Override
    public final Object call() {
        PdfLog.d("PSPDFKit.Checkpoint", "Deleting checkpoint file at %s", checkpoint.write.getPath());
        // Returns the boolean from File.delete, which is false when the file was not removed.
        return checkpoint.write.delete();
    }

    public DeleteCheckpointCallable(copy$default checkpoint) {
        this.checkpoint = checkpoint;
    }
}
