/*
 * Indexes a set of registrations into a HashMap from message type to parser. If two registrations
 * share a type, the one iterated last replaces the earlier one.
 */
package o;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ComponentMap {
  private final Map map;

  public ComponentMap(Set<Registration> registrations) {
    this.map = new HashMap();
    for (Registration registration : registrations)
      this.map.put(registration.type, registration.parser); 
  }
  
  public static class Registration {
    final Class type;
    
    final Parser parser;
    
    public <RemoteT extends RemoteMessage> Registration(Class<RemoteT> type, Parser<? extends Wrapper<RemoteT>> parser) {
      this.type = type;
      this.parser = parser;
    }
  }
}
