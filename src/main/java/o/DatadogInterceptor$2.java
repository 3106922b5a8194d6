/*
 * Interface that joins six nested and top-level contracts into one type and declares no members of
 * its own.
 */
package o;

public interface DatadogInterceptor$2 extends connectStart.IconCompatParcelizer, sendWaitForResourceTimingEvent.RemoteActionCompatParcelizer, intercept.read, callFailed, dnsEnd, getBodyLength {
}
