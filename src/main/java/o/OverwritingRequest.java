/*
 * A work request whose builder presets the spec's input merger to the overwriting merger.
 * buildRequest wraps the builder's id, spec and tags into this request.
 */
package o;

import androidx.work.OverwritingInputMerger;

public final class OverwritingRequest extends WorkRequestBase {
    public static final class Builder extends WorkRequestBase.Builder {
        public Builder(Class workerClass) {
            super(workerClass);
            // With this merger, when inputs from several prerequisite workers share a key, later
            // values overwrite earlier ones.
            spec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        @Override  // o.WorkRequestBase$Builder
        final WorkRequestBase buildRequest() {
            return new OverwritingRequest(this);
        }

        @Override  // o.WorkRequestBase$Builder
        final WorkRequestBase.Builder self() {
            return this;
        }
    }

    OverwritingRequest(Builder builder) {
        super(builder.id, builder.spec, builder.tags);
    }
}
