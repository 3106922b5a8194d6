/*
 * Supplies the current network name asynchronously as a Play services Task.
 */
package o;

import com.google.android.gms.tasks.Task;

public interface NetworkNameProvider {
    Task<String> getNetworkName();
}
