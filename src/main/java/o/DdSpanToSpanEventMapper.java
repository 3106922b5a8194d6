/*
 * Injection contract with one inject overload per target type. Java picks the overload from the
 * argument's static type at compile time, so a target held under a supertype does not reach its
 * own overload.
 */
package o;

public interface DdSpanToSpanEventMapper {
    /**
     * Every implementing class must supply all overloads, so adding a target type here means
     * adding a method to each implementation.
     */
    void inject(TraceWriter target);

    void inject(getTracedHosts$dd_sdk_android_release target);

    void inject(resolveTracer target);

    void inject(TracingInterceptor$2 target);

    void inject(TracingInterceptor target);

    void inject(getLocalTracerFactory$dd_sdk_android_release target);

    void inject(setPartialFlushThreshold target);

    void inject(updateRequest$lambda_2 target);

    void inject(TracesFilePersistenceStrategy target);

    void inject(TracingFeature target);

    void inject(TracingInterceptor$$ExternalSyntheticLambda0 target);

    void inject(extractParentContext target);

    void inject(interceptAndTrace target);

    void inject(isRequestTraceable target);

    void inject(updateRequest target);

    void inject($r8$lambda$7LlB5TB1pShf3IGGRi1sni2T2zs target);

    void inject(TracedRequestListener target);

    void inject(TracingInterceptor$Companion target);

    void inject(getTraceOrigin$dd_sdk_android_release target);

    void inject(incrementTraceCount target);

    void inject(extractSamplingDecision target);

    void inject(getTraceSampler$dd_sdk_android_release target);

    void inject(resolveLocalTracer target);
}
