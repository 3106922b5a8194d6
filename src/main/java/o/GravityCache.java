/*
 * Looks up a Gravity by key under a shared lock, returning Gravity.DEFAULT when the key is absent
 * or maps to null.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class GravityCache {
  private static final Object LOCK = new Object();
  
  private static final Map<Object, Gravity> MAP = new HashMap();
  
  public static Gravity lookup(Object key) {
    synchronized (LOCK) {
      Gravity gravity = MAP.get(key);
      return (gravity == null) ? Gravity.DEFAULT : gravity;
    } 
  }
}
