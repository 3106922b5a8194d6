/*
 * Factory that builds a T from a ShapeConfig.
 */
package o;

public interface Creator<T> {
  T create(ShapeConfig shapeConfig);
}
