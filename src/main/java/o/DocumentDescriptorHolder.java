/*
 * Holds one DocumentDescriptor in a public final field, passing it to ik.a with the name
 * documentDescriptor before storing it.
 */
package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.DocumentDescriptor;

public class DocumentDescriptorHolder
{
  public final DocumentDescriptor descriptor;

  public DocumentDescriptorHolder( final DocumentDescriptor descriptor )
  {
    ik.a( descriptor, "documentDescriptor" );
    this.descriptor = descriptor;
  }
}
