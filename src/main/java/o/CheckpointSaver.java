/*
 * Function that saves the document's checkpoint when given true, creating the checkpoint folder
 * first if it is absent, and returns whether a save happened.
 */
package o;

import com.pspdfkit.utils.PdfLog;

public final class CheckpointSaver implements ObjectFunction {
    private CheckpointRepository params;

    public CheckpointSaver(CheckpointRepository repository) {
        this.params = repository;
    }

    @Override
    public final Object apply(Object obj) {
        CheckpointRepository repository = this.params;
        // Casts the input to Boolean, so null or non-Boolean input throws; false skips saving and
        // returns FALSE.
        if (((Boolean) obj).booleanValue()) {
            PdfLog.d("PSPDFKit.Checkpoint", "Saving checkpoint to file %s.", repository.checkpointFile.getPath());
            if (!repository.checkpointFolder.exists()) {
                PdfLog.d("PSPDFKit.Checkpoint", "Creating %s folder.", repository.folderName);
                repository.checkpointFolder.mkdir();
            }
            repository.document.i().saveCheckpoint(repository.checkpointFile.getPath());
            return Boolean.TRUE;
        }
        PdfLog.d("PSPDFKit.Checkpoint", "Latest changes already saved.");
        return Boolean.FALSE;
    }
}
