/*
 * Storage for Signature objects: read them all as a list, or write one or a list.
 */
package app;

import com.pspdfkit.signatures.Signature;

import java.util.List;

public interface SignatureStore {

    List<Signature> read() throws Exception;

    void write(Signature data) throws Exception;

    void write(List<Signature> signatures) throws Exception;
}
