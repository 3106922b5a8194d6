/*
 * Provides two string escapers: one returns text unchanged, the other replaces the five
 * HTML-special characters with entity references, one character kind per pass.
 */
package app;

public final class HtmlEscapeStrategy {
   public static final TextEscaping.Escaper escaper;
   public static final TextEscaping.Escaper passthrough = new TextEscaping.Escaper() {
      @Override
      public final String escape(String text) {
         return text;
      }
   };

   static {
      // "&" must be replaced first: otherwise "<" becomes "&lt;" and then "&amp;lt;". Example:
      // "a<b" gives "a&lt;b".
      final String[][] replacements = new String[][]{{"&", "&amp;"}, {"'", "&#39;"}, {"\"", "&quot;"}, {"<", "&lt;"}, {">", "&gt;"}};
      escaper = new TextEscaping.Escaper() {
         @Override
         public final String escape(String text) {
            int count = replacements.length;

            for(int i = 0; i < count; ++i) {
               String[] replacement = replacements[i];
               // Each pair scans the whole string once, so "Tom & 'Jerry'" becomes "Tom &amp;
               // &#39;Jerry&#39;". A null text throws at replace.
               text = text.replace(replacement[0], replacement[1]);
            }

            return text;
         }
      };
   }
}
