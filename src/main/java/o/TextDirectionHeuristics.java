/*
 * Decides whether a span of characters reads right to left. Each public constant pairs an optional
 * scan with a fallback direction. The scan classifies characters by Java's Character
 * directionality and yields 0 for right to left, 1 for left to right or 2 when undecided. Only an
 * undecided result, or a missing scan, uses the fallback. FirstStrong stops at the first strong
 * character, AnyStrong looks for any right-to-left one, and LocaleDirection takes its fallback
 * from the current locale.
 */
package o;

import java.util.Locale;

public final class TextDirectionHeuristics
{
    public static final AndroidComposeView FIRST_STRONG_LTR;
    public static final AndroidComposeView FIRST_STRONG_RTL;
    public static final AndroidComposeView LOCALE;
    public static final AndroidComposeView LOCALE_DEFAULT;
    public static final AndroidComposeView LTR;
    public static final AndroidComposeView RTL;
    
    static {
        // A null algorithm means the fixed default is the answer for any text.
        LTR = new FixedDirection(null, false);
        RTL = new FixedDirection(null, true);
        // The first strong character decides; text with none uses the given default.
        FIRST_STRONG_LTR = new FixedDirection(FirstStrong.INSTANCE, false);
        FIRST_STRONG_RTL = new FixedDirection(FirstStrong.INSTANCE, true);
        // Any right-to-left character makes the text right to left; otherwise the answer is left
        // to right.
        LOCALE = new FixedDirection(AnyStrong.ANY_STRONG_RTL, false);
        LOCALE_DEFAULT = LocaleDirection.INSTANCE;
    }
    
    // Maps a directionality to 0 (right-to-left), 1 (left-to-right) or 2 (unknown), including embeddings and overrides.
    static int classifyDirection(final int n) {
        // Java codes 0, 1 and 2 are LEFT_TO_RIGHT, RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC; the
        // inner switch adds 14/15 (LRE, LRO) and 16/17 (RLE, RLO).
        switch (n) {
            case 0: {
                return 1;
            }
            case 1:
            case 2: {
                return 0;
            }
            default: {
                switch (n) {
                    default: {
                        return 2;
                    }
                    case 14:
                    case 15: {
                        return 1;
                    }
                    case 16:
                    case 17: {
                        return 0;
                    }
                }
            }
        }
    }
    
    // Maps a directionality to 0 (right-to-left), 1 (left-to-right) or 2 (unknown).
    static int classifyStrong(final int n) {
        switch (n) {
            default: {
                return 2;
            }
            case 0: {
                return 1;
            }
            case 1:
            case 2: {
                return 0;
            }
        }
    }
    
    static class AnyStrong implements TextDirectionAlgorithm
    {
        static final AnyStrong ANY_STRONG_RTL;
        private final boolean wantRtl;
        
        static {
            ANY_STRONG_RTL = new AnyStrong(true);
        }
        
        private AnyStrong(final boolean wantRtl) {
            this.wantRtl = wantRtl;
        }
        
        @Override
        public int detect(final CharSequence charSequence, final int n, final int n2) {
            int n3 = 0;
            // Scans n2 characters from n. A strong character of the wanted direction returns at
            // once; one of the other direction sets the flag. With wantRtl, "ab" plus a Hebrew
            // letter returns 0, "ab" alone returns 1, and digits alone return 2.
            for (int i = n; i < n2 + n; ++i) {
                final int classifyStrong = TextDirectionHeuristics.classifyStrong(Character.getDirectionality(charSequence.charAt(i)));
                if (classifyStrong != 0) {
                    if (classifyStrong != 1) {
                        continue;
                    }
                    if (!this.wantRtl) {
                        return 1;
                    }
                }
                else if (this.wantRtl) {
                    return 0;
                }
                n3 = 1;
            }
            if (n3 != 0) {
                return this.wantRtl ? 1 : 0;
            }
            return 2;
        }
    }
    
    static class FirstStrong implements TextDirectionAlgorithm
    {
        static final FirstStrong INSTANCE;
        
        static {
            INSTANCE = new FirstStrong();
        }
        
        private FirstStrong() {
        }
        
        @Override
        public int detect(final CharSequence charSequence, final int n, final int n2) {
            int i = 2;
            // Stops at the first character classed 0 or 1. For example, " 1a" skips the space and
            // digit and returns 1 at 'a'.
            for (int j = n; j < n2 + n && i == 2; ++j) {
                i = TextDirectionHeuristics.classifyDirection(Character.getDirectionality(charSequence.charAt(j)));
            }
            return i;
        }
    }
    
    static class FixedDirection extends TextDirectionHeuristicImpl
    {
        private final boolean rtl;
        
        FixedDirection(final TextDirectionAlgorithm textDirectionAlgorithm, final boolean rtl) {
            super(textDirectionAlgorithm);
            this.rtl = rtl;
        }
        
        @Override
        protected boolean defaultIsRtl() {
            return this.rtl;
        }
    }
    
    static class LocaleDirection extends TextDirectionHeuristicImpl
    {
        static final LocaleDirection INSTANCE;
        
        static {
            INSTANCE = new LocaleDirection();
        }
        
        LocaleDirection() {
            super(null);
        }
        
        @Override
        protected boolean defaultIsRtl() {
            // Reads the default locale on every call, so a locale change affects later results.
            return LocaleDirections.getLayoutDirection(Locale.getDefault()) == 1;
        }
    }
    
    interface TextDirectionAlgorithm
    {
        int detect(final CharSequence p0, final int p1, final int p2);
    }
    
    abstract static class TextDirectionHeuristicImpl implements AndroidComposeView
    {
        private final TextDirectionAlgorithm algorithm;
        
        TextDirectionHeuristicImpl(final TextDirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }
        
        private boolean detectWithAlgorithm(final CharSequence charSequence, final int n, final int n2) {
            final int detect = this.algorithm.detect(charSequence, n, n2);
            // The algorithm's 0 means right to left and 1 means left to right; 2 or any other
            // value defers to the default.
            if (detect != 0) {
                if (detect != 1) {
                    return this.defaultIsRtl();
                }
                return false;
            }
            else {
                return true;
            }
        }
        
        protected abstract boolean defaultIsRtl();
        
        @Override
        public boolean isRtl(final CharSequence charSequence, final int n, final int n2) {
            // Written as length - count < start so that start + count cannot overflow; length 5,
            // start 3, count 3 gives 2 < 3 and throws.
            if (charSequence == null || n < 0 || n2 < 0 || charSequence.length() - n2 < n) {
                throw new IllegalArgumentException();
            }
            // LTR, RTL and LOCALE_DEFAULT have no algorithm and return their default without
            // reading the text.
            if (this.algorithm == null) {
                return this.defaultIsRtl();
            }
            return this.detectWithAlgorithm(charSequence, n, n2);
        }
    }
}
