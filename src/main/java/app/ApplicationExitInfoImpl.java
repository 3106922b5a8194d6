/*
 * Holds one immutable record of a process exit (pid, process name, reason code, importance, pss,
 * rss, timestamp and an optional trace file) as the concrete CrashReport.ApplicationExitInfo.
 * Instances come only from the nested ExitInfoBuilder. Its setters collect values in boxed fields,
 * and its build() checks that every property except the trace file was set before it calls the
 * private constructor. Equality and hashing cover all eight values and compare against any
 * ApplicationExitInfo through its getters, so two records built from the same values are
 * interchangeable as map keys.
 */
package app;

final class ApplicationExitInfoImpl extends CrashReport.ApplicationExitInfo {
    private final int pid;
    private final String processName;
    private final int reasonCode;
    private final int importance;
    private final long pss;
    private final long rss;
    private final long timestamp;
    private final String traceFile;

    /**
     * Private, so the builder's build() is the only way in; it always passes a non-null
     * processName, which equals and hashCode dereference without a check.
     */
    private ApplicationExitInfoImpl(final int pid, final String processName, final int reasonCode, final int importance, final long pss, final long rss, final long timestamp, final String traceFile) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
    }

    @Override
    public final int getPid() {
        return this.pid;
    }

    @Override
    public final String getProcessName() {
        return this.processName;
    }

    @Override
    public final int getReasonCode() {
        return this.reasonCode;
    }

    @Override
    public final int getImportance() {
        return this.importance;
    }

    @Override
    public final long getPss() {
        return this.pss;
    }

    @Override
    public final long getRss() {
        return this.rss;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getTraceFile() {
        return this.traceFile;
    }

    @Override
    public final String toString() {
        // Renders every field in declaration order, e.g. ApplicationExitInfo{pid=12,
        // processName=app, reasonCode=2, ..., traceFile=null}; a missing trace file prints as
        // null.
        final StringBuilder sb = new StringBuilder("ApplicationExitInfo{pid=");
        sb.append(this.pid);
        sb.append(", processName=");
        sb.append(this.processName);
        sb.append(", reasonCode=");
        sb.append(this.reasonCode);
        sb.append(", importance=");
        sb.append(this.importance);
        sb.append(", pss=");
        sb.append(this.pss);
        sb.append(", rss=");
        sb.append(this.rss);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", traceFile=");
        sb.append(this.traceFile);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (o == this) {
            return true;
        }
        // Accepts any implementation of the abstract type, not just this class, and reads the
        // other side through its getters.
        if (!(o instanceof CrashReport.ApplicationExitInfo)) {
            return false;
        }
        final CrashReport.ApplicationExitInfo other = (CrashReport.ApplicationExitInfo)o;
        // Primitive fields compare with == and the process name with equals; the nullable trace
        // file is checked only when all seven of these match.
        if (this.pid == other.getPid() && this.processName.equals(other.getProcessName()) && this.reasonCode == other.getReasonCode() && this.importance == other.getImportance() && this.pss == other.getPss() && this.rss == other.getRss() && this.timestamp == other.getTimestamp()) {
            final String traceFile = this.traceFile;
            boolean b2;
            // Two null trace files count as equal; a null on one side only makes the records
            // differ.
            if (traceFile == null) {
                b2 = b;
                if (other.getTraceFile() != null) {
                    b2 = false;
                }
            }
            else {
                b2 = b;
                if (!traceFile.equals(other.getTraceFile())) {
                    b2 = false;
                }
            }
            if (b2) {
                return b;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field into the running hash by multiplying by 1000003 and XOR-ing in the next
        // field's hash, in the same field order that equals uses.
        final int n = this.pid ^ 0xF4243;
        final int hashCode = this.processName.hashCode();
        final int reasonCode = this.reasonCode;
        final int importance = this.importance;
        final long pss = this.pss;
        // Long fields are reduced to an int by XOR-ing the high and low halves, as Long.hashCode
        // does; pss = 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3.
        final int n2 = (int)(pss ^ pss >>> 32);
        final long rss = this.rss;
        final long timestamp = this.timestamp;
        final String traceFile = this.traceFile;
        int hashCode2;
        // A null trace file contributes 0, consistent with equals treating two nulls as equal.
        if (traceFile == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = traceFile.hashCode();
        }
        return ((((((n * 1000003 ^ hashCode) * 1000003 ^ reasonCode) * 1000003 ^ importance) * 1000003 ^ n2) * 1000003 ^ (int)(rss ^ rss >>> 32)) * 1000003 ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003 ^ hashCode2;
    }

    /**
     * Collects values in boxed fields so that null marks a property never set; setters return this
     * for chaining and can be called in any order or repeatedly, with the last value winning.
     */
    static final class ExitInfoBuilder extends CrashReport.ApplicationExitInfo.Builder
    {
        private Integer importance;
        private Long rss;
        private String traceFile;
        private Long timestamp;
        private String processName;
        private Integer pid;
        private Integer reasonCode;
        private Long pss;

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setPid(final int intValue) {
            this.pid = intValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setProcessName(final String processName) {
            // Rejects null at once, so processName can be null in build() only when this setter
            // was never called.
            if (processName == null) {
                throw new NullPointerException("Null processName");
            }
            this.processName = processName;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setReasonCode(final int intValue) {
            this.reasonCode = intValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setImportance(final int intValue) {
            this.importance = intValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setPss(final long longValue) {
            this.pss = longValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setRss(final long longValue) {
            this.rss = longValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setTimestamp(final long longValue) {
            this.timestamp = longValue;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo.Builder setTraceFile(final String traceFile) {
            // The trace file is optional: null is accepted here and build() does not require it.
            this.traceFile = traceFile;
            return this;
        }

        @Override
        public final CrashReport.ApplicationExitInfo build() {
            // Appends a space and the name of each unset required property in declaration order;
            // an empty result means all seven were set.
            String s = "";
            if (this.pid == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(" pid");
                s = sb.toString();
            }
            String string = s;
            if (this.processName == null) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(s);
                sb2.append(" processName");
                string = sb2.toString();
            }
            String string2 = string;
            if (this.reasonCode == null) {
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(string);
                sb3.append(" reasonCode");
                string2 = sb3.toString();
            }
            String string3 = string2;
            if (this.importance == null) {
                final StringBuilder sb4 = new StringBuilder();
                sb4.append(string2);
                sb4.append(" importance");
                string3 = sb4.toString();
            }
            String string4 = string3;
            if (this.pss == null) {
                final StringBuilder sb5 = new StringBuilder();
                sb5.append(string3);
                sb5.append(" pss");
                string4 = sb5.toString();
            }
            String string5 = string4;
            if (this.rss == null) {
                final StringBuilder sb6 = new StringBuilder();
                sb6.append(string4);
                sb6.append(" rss");
                string5 = sb6.toString();
            }
            String string6 = string5;
            if (this.timestamp == null) {
                final StringBuilder sb7 = new StringBuilder();
                sb7.append(string5);
                sb7.append(" timestamp");
                string6 = sb7.toString();
            }
            if (string6.isEmpty()) {
                // The boxed fields unbox here into the constructor's primitive parameters, which
                // is why build() must first prove none of them is null.
                return new ApplicationExitInfoImpl(this.pid, this.processName, this.reasonCode, this.importance, this.pss, this.rss, this.timestamp, this.traceFile);
            }
            // With pid and rss unset the message reads "Missing required properties: pid rss".
            final StringBuilder sb8 = new StringBuilder("Missing required properties:");
            sb8.append(string6);
            throw new IllegalStateException(sb8.toString());
        }
    }
}
