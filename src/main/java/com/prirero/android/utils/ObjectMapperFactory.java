/*
 * Keeps one process-wide Jackson ObjectMapper, built lazily under the class lock on the first
 * getMapper call and reused after that. getMapper creates the private singleton, then has it build
 * the mapper; createMapper stores the mapper in the static field and returns it. The mapper
 * registers Kotlin support, parses lenient JSON, ignores unknown fields, omits nulls, names
 * properties in snake case while keeping a leading underscore, and wraps the deserializer for
 * SpotManRowNavDoc.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.prirero.android.models.SpotManRowNavDoc;
import com.prirero.android.models.SpotManRowNavDocDeserializer;

/**
 * Create new object mapper with specified (standard) configuration suitable for
 * communicating with the backend.
 *
 */
public class ObjectMapperFactory {
    /**
     * Lazily created singleton that exists so createMapper has an instance to run on.
     */
    private static ObjectMapperFactory instance;

    /**
     * Shared mapper; null until the first getMapper call, written by createMapper and read under
     * the class lock.
     */
    private static ObjectMapper objectMapper;

    private ObjectMapperFactory() {
    }

    private static ObjectMapperFactory getInstance() {
        // Java monitors are reentrant, and getMapper already holds this lock when it calls here,
        // so this nested acquire does not block.
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                instance = new ObjectMapperFactory();
            }
            return instance;
        }
    }

    /**
     * Return the shared ObjectMapper, creating it on first use.
     *
     * @return The shared ObjectMapper instance
     */
    public static ObjectMapper getMapper() {
        synchronized (ObjectMapperFactory.class) {
            if (ObjectMapperFactory.instance == null) {
                ObjectMapperFactory.getInstance();
            }
            if (ObjectMapperFactory.objectMapper == null) {
                // createMapper also assigns the static field itself; this assignment stores the
                // same object.
                ObjectMapperFactory.objectMapper = instance.createMapper();
            }

            return ObjectMapperFactory.objectMapper;
        }
    }

    /**
     * Create new ObjectMapper instance and store it as the shared one.
     *
     * @return The mapper
     */
    private ObjectMapper createMapper() {
        // Called only from getMapper while the class lock is held, so this instance lock nests
        // inside it.
        synchronized (this) {
            objectMapper = new ObjectMapper();

            objectMapper.registerModule(new KotlinModule.Builder().build());
            // Dates are written as text instead of numeric timestamps.
            objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            // JSON fields with no matching property are ignored instead of failing the read.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // This line and the next two accept non-strict JSON: bare field names, comments and
            // single-quoted strings.
            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

            // Properties whose value is null are left out of the written JSON.
            objectMapper.setDefaultPropertyInclusion(
                    JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));
            objectMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());

            final VisibilityChecker<?> defaultVisibilityChecker = objectMapper
                    .getSerializationConfig()
                    .getDefaultVisibilityChecker();
            defaultVisibilityChecker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            defaultVisibilityChecker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
            objectMapper.setVisibilityChecker(defaultVisibilityChecker);

            // Use SpotManRowNavDocDeserializer only for SpotManRowNavDoc deserialization.
            SimpleModule module = new SimpleModule();
            module.setDeserializerModifier(new BeanDeserializerModifier() {
                @Override
                public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config, BeanDescription beanDesc,
                        JsonDeserializer<?> deserializer) {
                    // Matches the exact class, so subclasses of SpotManRowNavDoc keep the default
                    // deserializer. The deserializer Jackson built is passed into the wrapper.
                    return (beanDesc.getBeanClass() == SpotManRowNavDoc.class)
                            ? new SpotManRowNavDocDeserializer(deserializer)
                            : deserializer;
                }
            });
            objectMapper.registerModule(module);
        }

        return objectMapper;
    }

    /**
     * Lower case with underscores naming strategy which keeps a leading underscore.
     */
    static class PrireRoJsonNamingStrategy extends PropertyNamingStrategies.SnakeCaseStrategy {
        private static final long serialVersionUID = -1588956539856794316L;

        @Override
        public String translate(String input) {
            // Example: fooBar becomes foo_bar. For _fooBar, the snake-case step drops the leading
            // underscore, so it is added back to give _foo_bar.
            final String translated = super.translate(input);
            // Needs a non-empty name, because charAt(0) on an empty string throws.
            return (input.charAt(0) == '_') ? '_' + translated : translated;
        }
    }
}
