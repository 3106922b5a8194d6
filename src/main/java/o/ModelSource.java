/*
 * Value object describing where a model file comes from: an absolute path, an asset path, a Uri,
 * and whether it is a manifest file. Equality and hashing use all four fields, so equal instances
 * hash alike, and toString lists each field by name.
 */
package o;

import android.net.Uri;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.mlkit_common.zzv;
import com.google.android.gms.internal.mlkit_common.zzw;

public class ModelSource {
  public String absoluteFilePath;
  
  public String assetFilePath;
  
  private Uri uri;
  
  public boolean isManifestFile;
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false; 
    if (obj == this)
      return true; 
    if (!(obj instanceof ModelSource))
      return false; 
    ModelSource modelFileDescriptor = (ModelSource)obj;
    // The two paths and the uri are compared with null-safe equality, and the manifest flags must
    // match as well. For example, the same paths and uri with only one side's isManifestFile true
    // give false.
    return (Objects.equal(this.absoluteFilePath, modelFileDescriptor.absoluteFilePath) && Objects.equal(this.assetFilePath, modelFileDescriptor.assetFilePath)) ? (!(!Objects.equal(this.uri, modelFileDescriptor.uri) || this.isManifestFile != modelFileDescriptor.isManifestFile)) : false;
  }
  
  @Override
  public int hashCode() {
    return Objects.hashCode(new Object[] { this.absoluteFilePath, this.assetFilePath, this.uri, Boolean.valueOf(this.isManifestFile) });
  }
  
  @Override
  public String toString() {
    zzv toStringHelper = zzw.zza(this);
    toStringHelper.zza("absoluteFilePath", this.absoluteFilePath);
    toStringHelper.zza("assetFilePath", this.assetFilePath);
    toStringHelper.zza("uri", this.uri);
    toStringHelper.zzb("isManifestFile", this.isManifestFile);
    return toStringHelper.toString();
  }
}
