/*
 * Recognizes Markdown thematic breaks. TagRule.tryStart scans one line and, on a match, starts a
 * TagPolicy whose node is a fresh HorizontalRule. That parser's continueFrom returns null for
 * every line it is given.
 */
package o;

public final class TagPolicy extends MarkdownBlockParser {

    private final HorizontalRule traceWriter = new HorizontalRule();

    @Override
    public final ContinueResult continueFrom(LineState messageSource) {
        return null;
    }

    @Override
    public final MarkdownNode getNode() {
        return traceWriter;
    }

    public static final class TagRule extends MarkdownBlockFactory {

        @Override
        public final StartResult tryStart(LineState messageSource, ActiveParser tagNameLikeMarkdownTagLike) {
            // Lines indented four or more columns are rejected outright.
            if (messageSource.getIndent() >= 4) {
                return null;
            }

            boolean isTagNameLikeMarkdownTagLike = false;

            int i = messageSource.getContentStart();
            CharSequence charSequence = messageSource.getLine();
            int length = charSequence.length();

            int dashCount = 0;
            int underscoreCount = 0;
            int starCount = 0;

            // Matches a line of three or more identical '-', '_' or '*' markers, spaces and tabs allowed between them
            while (true) {
                if (i < length) {
                    char c = charSequence.charAt(i);
                    if (c == '\t' || c == ' ') {
                        ++i;
                    } else if (c == '*') {
                        ++starCount;
                        ++i;
                    } else if (c == '-') {
                        ++dashCount;
                        ++i;
                    } else {
                        // Any character other than space, tab or the three markers ends the scan
                        // with no match, e.g. "--- x".
                        if (c != '_') {
                            break;
                        }

                        ++underscoreCount;
                        ++i;
                    }
                    continue;
                } else if (dashCount >= 3 && underscoreCount == 0 && starCount == 0) {
                    isTagNameLikeMarkdownTagLike = true;
                } else if (underscoreCount >= 3 && dashCount == 0 && starCount == 0) {
                    isTagNameLikeMarkdownTagLike = true;
                } else if (starCount >= 3 && dashCount == 0 && underscoreCount == 0) {
                    isTagNameLikeMarkdownTagLike = true;
                }
                break;
            }

            if (isTagNameLikeMarkdownTagLike) {
                // Starting at the line's length consumes the whole line.
                return new ParserStart(new MarkdownBlockParser[]{new TagPolicy()}).atIndex(charSequence.length());
            } else {
                return null;
            }
        }
    }
}
