/*
 * Mapping keyed by "service.name" unless another key is given. apply stores the value's string
 * form, "null" for null, as the service name and returns removePersonalData.
 */
package o;

public final class ServiceNamePreference extends ValueMapping {

  private final boolean sensitive;

  public ServiceNamePreference() {
    this("service.name", false);
  }

  public ServiceNamePreference(String key, boolean removePersonalData) {
    this.sensitive = removePersonalData;
    setKey(key);
  }

  @Override
  public boolean apply(MappingTarget preference, String name, Object value) {
    preference.setServiceName(String.valueOf(value));
    return sensitive;
  }
}
