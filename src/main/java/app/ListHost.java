/*
 * Describes a host that opens and closes a list, reports whether it is open and exposes its
 * ListView; ItemListener receives single list items, and the other nested interfaces declare no
 * methods.
 */
package app;

import android.widget.ListView;

public interface ListHost {
    public static interface Callback {
    }

    interface ItemListener {
        void onItem(ListItem item);
    }

    boolean isOpen();

    ListView getListView();

    public static interface Listener {
    }

    public static interface Observer {
    }

    interface Delegate {
    }

    void open();

    void close();
}
