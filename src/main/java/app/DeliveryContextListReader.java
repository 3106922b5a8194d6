/*
 * Turns every remaining cursor row into a DeliveryContext and returns them as a list, which is
 * empty when there are no rows.
 */
package app;

import android.database.Cursor;
import android.util.Base64;

import androidx.camera.core.impl.CameraCaptureMetaData;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryContextListReader implements EventStore.Operation {
    @Override
    public final Object apply(Object cursorObject) {
        Cursor cursor = (Cursor) cursorObject;
        List contexts = new ArrayList();
        while (cursor.moveToNext()) {
            // Column 1 is the name, and column 2 is an int passed through IconCompatParcelizer to
            // get the priority. Column 0 is not read.
            DeliveryContext.Builder builder = DeliveryContext.builder()
                    .setName(cursor.getString(1))
                    .setPriority(CameraCaptureMetaData.IconCompatParcelizer(cursor.getInt(2)));
            String encodedExtras = cursor.getString(3);
            byte[] extras = null;
            // A NULL extras column leaves extras null. Otherwise the text is decoded as Base64
            // with default flags.
            if (encodedExtras != null) {
                extras = Base64.decode(encodedExtras, 0);
            }
            contexts.add(builder.setExtras(extras).build());
        }
        return contexts;
    }
}
