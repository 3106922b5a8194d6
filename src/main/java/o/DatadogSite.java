/*
 * Interface that joins connectStart and responseBodyEnd into one type for implementers.
 */
package o;

public interface DatadogSite extends connectStart, responseBodyEnd {
}
