/*
 * Supplies native-library helpers: listing the device ABIs, mapping a name to a library file name,
 * loading by name or by path, and stripping the file-name prefix and suffix.
 */
package o;

import android.os.Build;

final class PreferenceGroup
  implements setPreferencesFromResource.write
{
  @Override
  public String[] RemoteActionCompatParcelizer()
  {
    String[] abis;
    // SUPPORTED_ABIS exists from API 21; on older devices CPU_ABI2 is added only when it is
    // non-empty.
    if ((Build.VERSION.SDK_INT >= 21) && (Build.SUPPORTED_ABIS.length > 0)) {
      abis = Build.SUPPORTED_ABIS;
    } else if (Build.CPU_ABI2 != null && Build.CPU_ABI2.length() != 0) {
      abis = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
    } else {
      abis = new String[] { Build.CPU_ABI };
    }
    return abis;
  }
  
  @Override
  public String IconCompatParcelizer(String name)
  {
    if ((name.startsWith("lib")) && (name.endsWith(".so"))) {
      return name;
    }
    return System.mapLibraryName(name);
  }
  
  @Override
  public void RemoteActionCompatParcelizer(String name)
  {
    System.loadLibrary(name);
  }
  
  @Override
  public void AudioAttributesCompatParcelizer(String path)
  {
    System.load(path);
  }
  
  @Override
  public String read(String fileName)
  {
    // Expects the "lib" prefix and ".so" suffix, so "libfoo.so" gives "foo"; a name shorter than 6
    // characters throws.
    return fileName.substring(3, fileName.length() - 3);
  }
}
