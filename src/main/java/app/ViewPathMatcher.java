/*
 * Finds the views in a hierarchy that follow a path of PathElement criteria. findMatches tests the
 * root against the first element, then traverse walks the children level by level and calls the
 * callback for each view reached once the path is used up. MatchState is a depth-indexed stack of
 * per-level match counters, pushed and popped around each level. Depth is capped by the stack
 * size; when it is full, an overflow handler is called instead.
 */
package app;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPathMatcher {
  private final MatchState state = new MatchState();

  public interface Callback {
    void onMatch(View view);
  }

  // Stack of per-level match counters.
  static final class MatchState {
    /**
     * Index of the next free counter slot, which equals the number of levels currently entered.
     */
    int depth;
    final int[] counts;

    public MatchState() {
      depth = 0;
      // The fixed capacity limits nesting to 256 levels.
      counts = new int[256];
    }
  }

  /**
   * Matches each child against the head of list and recurses with the rest. An empty list means
   * view itself completes the path, and a view that is not a ViewGroup cannot satisfy the elements
   * that remain.
   */
  private void traverse(View view, List<PathElement> list, Callback callback) {
    View matched;
    if (list.isEmpty()) {
      callback.onMatch(view);
      return;
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    // When all slots are in use, no level is pushed and the overflow handler runs instead.
    boolean full = state.counts.length == state.depth;
    if (!full) {
      ViewGroup viewGroup = (ViewGroup) view;
      PathElement pathElement = list.get(0);
      // subList is a view backed by list, so list must not change structurally while the search
      // runs.
      List<PathElement> subList = list.subList(1, list.size());
      int childCount = viewGroup.getChildCount();
      int level = state.depth;
      state.depth = level + 1;
      // This level's match count starts at zero for this parent, and matchView increments it for
      // every sibling that matches.
      state.counts[level] = 0;
      for (int childIndex = 0; childIndex < childCount; childIndex++) {
        matched = matchView(pathElement, viewGroup.getChildAt(childIndex), level);
        if (matched != null) {
          traverse(matched, subList, callback);
        }
        // With a non-negative index, stops scanning siblings once the count passes it; for
        // example, index 1 stops after the second match, because later matches cannot be that
        // position.
        if (pathElement.index >= 0 && state.counts[level] > pathElement.index) {
          break;
        }
      }
      MatchState matchState = state;
      matchState.depth = matchState.depth - 1;
      if (matchState.depth < 0) {
        throw new ArrayIndexOutOfBoundsException(matchState.depth);
      }
      return;
    }
    PathOverflowHandler.onTraverseOverflow();
  }

  /**
   * Entry point; an empty path finds nothing here, unlike traverse, where an empty remainder
   * counts as a match.
   */
  public final void findMatches(View view, List<PathElement> list, Callback callback) {
    View matched;
    if (list.isEmpty()) {
      return;
    }
    boolean full = state.counts.length == state.depth;
    if (!full) {
      PathElement pathElement = list.get(0);
      List<PathElement> subList = list.subList(1, list.size());
      int level = state.depth;
      state.depth = level + 1;
      state.counts[level] = 0;
      // The root is tested alone, then the level is popped before descending, so traverse reuses
      // the same slot for the children.
      matched = matchView(pathElement, view, level);
      MatchState matchState = state;
      matchState.depth = matchState.depth - 1;
      if (matchState.depth < 0) {
        throw new ArrayIndexOutOfBoundsException(matchState.depth);
      }
      if (matched != null) {
        traverse(matched, subList, callback);
        return;
      }
      return;
    }
    PathOverflowHandler.onFindMatchesOverflow();
  }

  /**
   * Returns view, or when prefixMode is 1 the first matching descendant in depth-first order. A
   * view is returned when it meets every set criterion and its match position at this level equals
   * index, or index is -1.
   */
  private View matchView(PathElement pathElement, View view, int level) {
    // The count before this view decides its position; for example, index 2 selects the third
    // matching sibling.
    int countBefore = state.counts[level];
    boolean matches = true;
    if (pathElement.viewClass != null) {
      // Match against the view's class or any of its superclasses.
      matches = false;
      String viewClass = pathElement.viewClass;
      Class<?> cls = view.getClass();
      while (true) {
        // Walks up to Object, so naming a superclass such as android.view.ViewGroup matches any of
        // its subclasses.
        if (cls.getCanonicalName().equals(viewClass)) {
          matches = true;
          break;
        }
        if (cls == Object.class) {
          break;
        }
        cls = cls.getSuperclass();
      }
    }
    if (matches) {
      // An id of -1 and a null description or tag act as wildcards; the tag is compared with the
      // view tag's toString.
      matches = (-1 == pathElement.id || view.getId() == pathElement.id)
          && (pathElement.contentDescription == null || pathElement.contentDescription.equals(view.getContentDescription()))
          && (pathElement.tag == null || (view.getTag() != null && pathElement.tag.equals(view.getTag().toString())));
    }
    if (matches) {
      state.counts[level] = state.counts[level] + 1;
      // A match at the wrong position still raises the counter, then falls through to the
      // descendant search.
      if (pathElement.index == -1 || pathElement.index == countBefore) {
        return view;
      }
    }
    // Searches descendants recursively under the same level counter and returns the first hit.
    if (pathElement.prefixMode == 1 && view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      int childCount = viewGroup.getChildCount();
      for (int childIndex = 0; childIndex < childCount; childIndex++) {
        View matchView = matchView(pathElement, viewGroup.getChildAt(childIndex), level);
        if (matchView != null) {
          return matchView;
        }
      }
    }
    return null;
  }

  public static final class PathElement {
    public final String contentDescription;

    public final int id;

    public final int index;

    public final int prefixMode;

    public final String tag;

    public final String viewClass;

    public PathElement(int prefixMode, String viewClass, int index, int id, String contentDescription, String tag) {
      this.prefixMode = prefixMode;
      this.viewClass = viewClass;
      this.index = index;
      this.id = id;
      this.contentDescription = contentDescription;
      this.tag = tag;
    }

    @Override
    public final String toString() {
      // Writes only the fields that are set; for example, prefixMode 1, viewClass
      // android.widget.TextView, index 0 and id -1 give prefix, view_class and index keys but no
      // id.
      try {
        JSONObject jSONObject = new JSONObject();
        if (prefixMode == 1) {
          jSONObject.put("prefix", "shortest");
        }
        if (viewClass != null) {
          jSONObject.put("view_class", viewClass);
        }
        if (index >= 0) {
          jSONObject.put("index", index);
        }
        if (id >= 0) {
          jSONObject.put("id", id);
        }
        if (contentDescription != null) {
          jSONObject.put("contentDescription", contentDescription);
        }
        if (tag != null) {
          jSONObject.put("tag", tag);
        }
        return jSONObject.toString();
      } catch (JSONException e) {
        throw new RuntimeException("Can't serialize PathElement to String", e);
      }
    }
  }
}
