// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library is not on Maven Central):
// the one member that the binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
