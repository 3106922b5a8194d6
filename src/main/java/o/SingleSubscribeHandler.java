/*
 * Callback that is given an emitter and may throw any exception.
 */
package o;

public interface SingleSubscribeHandler {
    void subscribe(ResultEmitter emitter) throws Exception;
}
