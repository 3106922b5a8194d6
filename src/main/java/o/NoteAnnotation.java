/*
 * Note annotation whose public constructor passes the rectangle and contents to ik.a, then stores
 * them with the title and a false flag under numeric property keys. Bounds updates are ignored and
 * isEditable always reports false. Copying builds a new instance from the native annotation's
 * properties.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class NoteAnnotation
  extends Annotation
{
  @Override
  public final void updateBounds(RectF prevBounds, RectF newBounds) {}
  
  @Override
  public final AnnotationType getType()
  {
    return AnnotationType.NOTE;
  }
  
  public NoteAnnotation(int pageIndex, RectF annotationRect, String contents, String title)
  {
    super(pageIndex);
    ik.a(annotationRect, "annotationRect");
    ik.a((Object) contents, "contents");
    this.properties.a(9, annotationRect);
    this.properties.a(3, contents);
    this.properties.a(4000, title);
    this.properties.a(4001, Boolean.FALSE);
  }
  
  @Override
  final Annotation copy()
  {
    // The copy is built from the native properties with hasBeenCreated set to true, and
    // prepareForCopy runs on the copy's own native annotation, not on the source.
    NoteAnnotation annotation = new NoteAnnotation(new q1(this.nativeAnnotation.getProperties()), true);
    annotation.nativeAnnotation.prepareForCopy();
    return annotation;
  }
  
  public NoteAnnotation(q1 annotation, boolean hasBeenCreated)
  {
    super(annotation, hasBeenCreated);
  }
  
  @Override
  public final boolean isEditable()
  {
    return false;
  }
}
