package common;

import com.prirero.android.models.navdoc.NavDoc;

/** A screen context that a navigation event is tracked for: it names the nav document it shows. */
public interface RumContext {
    NavDoc getNavDoc();
}
