/*
 * Default selection listener that allows every annotation selection by returning true from the
 * prepare hook, and does nothing once an annotation is selected.
 */
package o;

public class DefaultAnnotationSelectionListener implements AnnotationSelectionEvents.AnnotationSelectionListener
{
  @Override
  public boolean onPrepareAnnotationSelection( AnnotationDocument annotationDocument,
                                               AnnotationContainer annotationContainer,
                                               boolean fromUser )
  {
    return true;
  }

  @Override
  public void onAnnotationSelected( AnnotationContainer annotationContainer,
                                    boolean fromUser )
  {

  }
}
