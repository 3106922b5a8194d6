/*
 * Supplies observable versions and status, a version code by index, and a version name.
 */
package o;

import androidx.lifecycle.LiveData;

public interface VersionSource {
  LiveData<Version> getVersions();
  
  int getVersionCode(int index);
  
  String getVersionName();
  
  LiveData<Integer> getStatus();
}
