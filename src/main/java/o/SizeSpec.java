/*
 * Size limits made through Builder. The minimum and maximum come from the builder, and the other
 * counters start at zero.
 */
package o;

public final class SizeSpec {
    int minSize;
    private int currentSize;
    int maxSize;
    private int lastSize;
    private int count;
    private int flags;

    protected SizeSpec(Builder builder) {
        this.minSize = builder.min;
        this.currentSize = 0;
        this.maxSize = builder.max;
        this.lastSize = 0;
        this.count = 0;
        this.flags = 0;
    }

    public static final class Builder {
        public int min;
        /**
         * -1 is the default here, while min defaults to 0.
         */
        public int max = -1;

        public final SizeSpec build() {
            return new SizeSpec(this);
        }
    }
}
