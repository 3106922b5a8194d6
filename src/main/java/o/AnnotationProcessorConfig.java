/*
 * Builds an annotation config, either mapping a keep flag to a processing mode or copying an
 * existing config through the parent.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;

import java.util.List;

public class AnnotationProcessorConfig extends AnnotationConfig {
    public AnnotationProcessorConfig(boolean shouldKeepAnnotations, final List<Range> pageIndexes) {
        // True maps to PRINT and false to DELETE; the page ranges go to the parent as given.
        super(shouldKeepAnnotations ? PdfProcessorTask.AnnotationProcessingMode.PRINT : PdfProcessorTask.AnnotationProcessingMode.DELETE, pageIndexes);
    }

    public AnnotationProcessorConfig(AnnotationConfig annotationConfig) {
        super(annotationConfig);
    }
}
