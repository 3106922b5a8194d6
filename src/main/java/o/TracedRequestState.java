/*
 * Abstract span base that adds a traced flag.
 */
package o;

public abstract class TracedRequestState extends SpanBase {
    public boolean traced;
}
