/*
 * A class whose constructor allocates two array lists and keeps no reference to either.
 */
package o;

import java.util.ArrayList;

final class ListHolder {
    ListHolder() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
