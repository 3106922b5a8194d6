/*
 * Builds its result on demand. Each IconCompatParcelizer call reads the current Integer range and
 * computes a value from three config values, two source settings and that range. It then fills a
 * builder with the name, the code, the two settings and the computed value.
 */
package o;

import android.util.Range;

import androidx.camera.video.internal.AudioSource;

public final class ProcessingCaptureSession$ProcessorState
  implements AndroidComposeView$removeAndroidView$1
{
  private final getOuterActionMenuPresenter rangeSource;
  private final String name;
  private final int code;
  private final setOrientation config;
  private final AudioSource.AudioAttributesCompatParcelizer sourceSettings;
  
  public ProcessingCaptureSession$ProcessorState(String name, int code, getOuterActionMenuPresenter rangeSource, AudioSource.AudioAttributesCompatParcelizer sourceSettings, setOrientation config)
  {
    this.name = name;
    this.code = code;
    this.rangeSource = rangeSource;
    this.sourceSettings = sourceSettings;
    this.config = config;
  }
  
  @Override
  public final Object IconCompatParcelizer()
  {
    // The range is read on every call, so each result uses the range current at that moment.
    Range<Integer> range = rangeSource.read();
    int resolved = AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(config.IconCompatParcelizer(), sourceSettings.read(), config.AudioAttributesCompatParcelizer(), sourceSettings.AudioAttributesCompatParcelizer(), config.write(), range);
    return CameraInfoUnavailableException.AudioAttributesCompatParcelizer().IconCompatParcelizer(name).read(code).IconCompatParcelizer(sourceSettings.read()).RemoteActionCompatParcelizer(sourceSettings.AudioAttributesCompatParcelizer()).AudioAttributesCompatParcelizer(resolved).read();
  }
}
