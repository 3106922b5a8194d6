/*
 * Holds the requirements that must be met before work runs: charging, device idle, battery not
 * low, storage not low, a network type, and content URI triggers with their update and max delays.
 * Instances come from a Builder, the copy constructor or the no-arg constructor. NONE is the
 * shared instance built from an untouched Builder. equals and hashCode cover the same eight
 * fields, so equal constraints hash alike.
 */
package o;

import android.os.Build;

import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;

/**
 * Description of the constraints for a WorkRequest.
 */
public final class Constraints {
    /**
     * Built once in the static block from a default Builder. It therefore carries NOT_REQUIRED
     * networking, -1 for both delays, false for all four booleans and a new ContentUriTriggers.
     */
    public static final Constraints NONE;

    static {
        final Builder builder = new Builder();
        NONE = new Constraints(builder);
    }

    /**
     * The four boolean requirements default to false. No Builder method sets them, so only direct
     * field writes or the copy constructor can make them true.
     */
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public NetworkType requiredNetworkType;
    /**
     * Both delays hold -1 until a Builder supplies values on API 24+ or another instance is
     * copied.
     */
    public long contentTriggerUpdateDelayMillis;
    public long contentTriggerMaxDelayMillis;
    public ContentUriTriggers contentUriTriggers;

    /**
     * Leaves the four booleans at Java's default false and sets the other fields to the same
     * defaults the Builder uses.
     */
    public Constraints() {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
    }

    Constraints(final Builder builder) {
        // Resets every field to its default first, so anything the builder does not provide stays
        // at that default, including all four booleans.
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        // The network type is taken from the builder on every API level. Below API 24 the three
        // content-trigger fields keep the defaults set above.
        this.requiredNetworkType = builder.requiredNetworkType;
        // Content URI triggers are only applied on API 24 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentTriggerUpdateDelayMillis = builder.contentTriggerUpdateDelayMillis;
            this.contentTriggerMaxDelayMillis = builder.contentTriggerMaxDelayMillis;
        }
    }

    /**
     * Copies all eight fields. contentUriTriggers is assigned by reference, so the copy and the
     * source share one ContentUriTriggers object.
     */
    public Constraints(final Constraints constraints) {
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        this.contentTriggerUpdateDelayMillis = -1L;
        this.contentTriggerMaxDelayMillis = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        this.requiresCharging = constraints.requiresCharging;
        this.requiresDeviceIdle = constraints.requiresDeviceIdle;
        this.requiredNetworkType = constraints.requiredNetworkType;
        this.requiresBatteryNotLow = constraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = constraints.requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = constraints.contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = constraints.contentTriggerMaxDelayMillis;
        this.contentUriTriggers = constraints.contentUriTriggers;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires exactly the same runtime class, compares the primitive fields first and
        // compares the triggers object last. The network type is compared by identity, which works
        // for enum constants.
        if (o != null && this.getClass() == o.getClass()) {
            final Constraints constraints = (Constraints)o;
            if (this.requiresCharging != constraints.requiresCharging) {
                return false;
            }
            if (this.requiresDeviceIdle != constraints.requiresDeviceIdle) {
                return false;
            }
            if (this.requiresBatteryNotLow != constraints.requiresBatteryNotLow) {
                return false;
            }
            if (this.requiresStorageNotLow != constraints.requiresStorageNotLow) {
                return false;
            }
            if (this.contentTriggerUpdateDelayMillis != constraints.contentTriggerUpdateDelayMillis) {
                return false;
            }
            if (this.contentTriggerMaxDelayMillis != constraints.contentTriggerMaxDelayMillis) {
                return false;
            }
            if (this.requiredNetworkType != constraints.requiredNetworkType) {
                return false;
            }
            return this.contentUriTriggers.equals(constraints.contentUriTriggers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in the same fields that equals checks, using the usual multiply-by-31 scheme, so
        // equal objects get equal hashes.
        final int hashCode = this.requiredNetworkType.hashCode();
        final int requiresCharging = this.requiresCharging ? 1 : 0;
        final int requiresDeviceIdle = this.requiresDeviceIdle ? 1 : 0;
        final int requiresBatteryNotLow = this.requiresBatteryNotLow ? 1 : 0;
        final int requiresStorageNotLow = this.requiresStorageNotLow ? 1 : 0;
        final long contentTriggerUpdateDelayMillis = this.contentTriggerUpdateDelayMillis;
        final long contentTriggerMaxDelayMillis = this.contentTriggerMaxDelayMillis;
        // Each long is reduced to an int by XORing its high and low 32 bits. For the default -1L,
        // 0xFFFFFFFFFFFFFFFF ^ 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose low 32 bits are
        // 0, so an unset delay adds 0 before the next multiply by 31.
        return ((((((hashCode * 31 + requiresCharging) * 31 + requiresDeviceIdle) * 31 + requiresBatteryNotLow) * 31 + requiresStorageNotLow) * 31 + (int)(contentTriggerUpdateDelayMillis ^ contentTriggerUpdateDelayMillis >>> 32)) * 31 + (int)(contentTriggerMaxDelayMillis ^ contentTriggerMaxDelayMillis >>> 32)) * 31 + this.contentUriTriggers.hashCode();
    }

    public static final class Builder {
        /**
         * These defaults mirror the Constraints constructors, so an untouched Builder yields the
         * same state as NONE.
         */
        NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        long contentTriggerUpdateDelayMillis = -1L;
        long contentTriggerMaxDelayMillis = -1L;
        ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

        /**
         * Returns this so calls can be chained before build.
         */
        public final Builder setRequiredNetworkType(final NetworkType requiredNetworkType) {
            this.requiredNetworkType = requiredNetworkType;
            return this;
        }

        public final Constraints build() {
            // Hands this builder to the package-private constructor, which applies the API 24
            // check to the content-trigger fields.
            return new Constraints(this);
        }
    }
}
