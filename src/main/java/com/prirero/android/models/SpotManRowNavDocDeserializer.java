/*
 * Wraps another Jackson deserializer for SpotManRowNavDoc and delegates both resolution and
 * deserialization to it, turning read failures into a logged null result.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import shared.ErrorLogger;

public class SpotManRowNavDocDeserializer extends StdDeserializer<SpotManRowNavDoc> implements ResolvableDeserializer {

    private static final long serialVersionUID = 7923585097068641765L;
    protected final static String TAG = SpotManRowNavDocDeserializer.class
            .getSimpleName();

    private final JsonDeserializer<?> wrappedDeserializer;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> wrappedDeserializer) {
        super(SpotManRowNavDoc.class);
        this.wrappedDeserializer = wrappedDeserializer;
    }

    @Override
    public SpotManRowNavDoc deserialize(JsonParser jp,
                                        DeserializationContext ctxt) {
        SpotManRowNavDoc result = null;
        try {
            // The wrapped result is cast to SpotManRowNavDoc. An IOException is passed to
            // ErrorLogger, and the method then returns null instead of throwing.
            result = ((SpotManRowNavDoc) wrappedDeserializer.deserialize(jp,
                    ctxt));
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    /**
     * Resolution is forwarded so the wrapped deserializer can look up its own dependencies. It
     * must implement ResolvableDeserializer, or the cast throws ClassCastException.
     */
    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
        ((ResolvableDeserializer) wrappedDeserializer).resolve(ctxt);
    }

}
