/*
 * Interface that joins ten interfaces, DatadogInterceptor among them, so one implementation
 * satisfies all of them; it declares nothing itself.
 */
package o;

public interface DatadogInterceptor$Companion extends connectStart, callStart, DatadogInterceptor, sendWaitForResourceTimingEvent, intercept, getRumResourceAttributesProvider$dd_sdk_android_release, callEnd, responseBodyStart, responseHeadersStart, handleThrowable {
}
