/*
 * Interface that joins the connectStart and sendWaitForResourceTimingEvent contracts into one type
 * without adding members.
 */
package o;

public interface DatadogInterceptor$1 extends connectStart, sendWaitForResourceTimingEvent {
}
