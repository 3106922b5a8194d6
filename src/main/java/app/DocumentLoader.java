/*
 * Loads a document from a DocumentSource on whichever thread invokes call, passing the context and
 * source through m7.a and returning the result of ob.a; loading failures surface as IOException.
 */
package app;

import android.content.Context;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.m7;
import com.pspdfkit.internal.ob;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DocumentLoader implements Callable {
   private Context context;
   private DocumentSource source;

   public DocumentLoader(Context context, DocumentSource source) {
      this.context = context;
      this.source = source;
   }

   @Override
   public final Object call() throws IOException {
      // Each value is passed to ik.a along with its parameter name.
      ik.a(this.context, "context");
      ik.a(this.source, "documentSource");
      return ob.a(m7.a(this.context, this.source));
   }
}
