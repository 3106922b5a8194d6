/*
 * Callable that, when run, passes the stored context and image URI to ik.a with the labels
 * "context" and "imageUri", then returns whatever m4.a.a yields for that pair. call() declares
 * IOException, so a failure reaches whoever runs the task.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.m4;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class ImageLoadTask implements Callable
{
    private Context context;
    private Uri imageUri;
    
    public ImageLoadTask(final Context context, final Uri imageUri) {
        this.context = context;
        this.imageUri = imageUri;
    }
    
    @Override
    public final Object call() throws IOException {
        final Context context = this.context;
        final Uri imageUri = this.imageUri;
        ik.a(context, "context");
        ik.a(imageUri, "imageUri");
        return m4.a.a(context, imageUri);
    }
}
