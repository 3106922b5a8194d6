/*
 * Abstract value type describing an artifact by id, group, artifact, snapshot versions, priority,
 * type, classifier, packaging, name, reference id and external id. It comes with a nested abstract
 * builder whose setters return the builder for chaining and whose build() produces the instance.
 */
package o;

public abstract class ArtifactInfo {

  /**
   * The package-private constructor means only classes in package o can subclass this type.
   */
  ArtifactInfo() {
  }

  public abstract String getId();

  public abstract String getSnapshotVersion();

  public abstract String getAltSnapshotVersion();

  public abstract String getArtifact();

  public abstract String getGroup();

  /**
   * Priority is a boxed Integer, so it can hold null, unlike the other numeric-free string fields
   * that may also be null.
   */
  public abstract Integer getPriority();

  public abstract String getType();

  public abstract String getClassifier();

  public abstract String getPackaging();

  public abstract String getReferenceId();

  public abstract String getName();

  public abstract String getExternalId();

  public static abstract class Builder {

    public Builder() {
    }

    public abstract Builder setId(String id);

    public abstract Builder setSnapshotVersion(String snapshotVersion);

    public abstract Builder setAltSnapshotVersion(String
        altSnapshotVersion);

    public abstract Builder setArtifact(String artifact);

    public abstract Builder setGroup(String group);

    public abstract Builder setPriority(Integer priority);

    public abstract Builder setType(String type);

    public abstract Builder setClassifier(String classifier);

    public abstract Builder setPackaging(String packaging);

    public abstract Builder setName(String name);

    public abstract Builder setExternalId(String id);

    public abstract ArtifactInfo build();

    public abstract Builder setReferenceId(String id);
  }
}
