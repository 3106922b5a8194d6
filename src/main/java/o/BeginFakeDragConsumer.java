/*
 * Callback interface that receives one FakeDragEvent per call.
 */
package o;

public interface BeginFakeDragConsumer {
    void accept(FakeDragEvent fakeDragEvent);
}
