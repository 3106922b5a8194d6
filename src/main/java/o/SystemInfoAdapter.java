/*
 * Implements SystemInfoProvider by forwarding tags, timestamp and Exif population to the wrapped
 * DeviceResolver. It reports a fixed rotation of 0, and each getTransformMatrix call returns a
 * fresh identity Matrix, so changes a caller makes never affect later results.
 */
package o;

import android.graphics.Matrix;

import androidx.camera.core.impl.utils.ExifData;

public final class SystemInfoAdapter implements SystemInfoProvider
{
    public final DeviceResolver resolver;
    
    public SystemInfoAdapter(final DeviceResolver resolver) {
        this.resolver = resolver;
    }
    
    @Override
    public final ImageTags getTags() {
        return this.resolver.getTags();
    }
    
    @Override
    public final long getTimestamp() {
        return this.resolver.getTimestamp();
    }
    
    @Override
    public final int getRotation() {
        return 0;
    }
    
    @Override
    public final Matrix getTransformMatrix() {
        return new Matrix();
    }
    
    @Override
    public final void populateExifData(final ExifData.IconCompatParcelizer exifBuilder) {
        this.resolver.populateExifData(exifBuilder);
    }
}
