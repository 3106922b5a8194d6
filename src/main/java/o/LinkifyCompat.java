/*
 * Adds URL spans to a Spannable for web addresses, email addresses, phone numbers and map
 * addresses chosen by a Linkify bit mask. From API 28 addLinks hands the work to the platform;
 * below that it clears existing URL spans, lets the platform add phone links, gathers web, email
 * and address matches as LinkSpecs, drops overlaps in pruneOverlaps and sets spans only for the
 * new survivors.
 */
package o;

import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkifyCompat {
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    /**
     * Orders by start, and for equal starts the longer span first, so (0,10) comes before (0,5)
     * and a containing span sits just before what it contains.
     */
    private static final Comparator<LinkSpec> SPAN_ORDER = (linkSpec, linkSpec2) -> {
        if (linkSpec.start < linkSpec2.start) {
            return -1;
        } else {
            if (linkSpec.start > linkSpec2.start) {
                return 1;
            }
            return Integer.compare(linkSpec2.end, linkSpec.end);
        }
    };

    public static boolean addLinks(Spannable spannable, int i) {
        if (isPlatformP()) {
            return Linkify.addLinks(spannable, i);
        }
        // A zero mask returns false without touching existing spans.
        if (i == 0) {
            return false;
        }
        // Old URL spans go first, so only links found in this pass remain.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            spannable.removeSpan(urlSpan);
        }
        if ((i & 4) != 0) {
            // Bit 4, phone numbers, is left to the platform, which sets its spans directly;
            // pruneOverlaps then picks them up like any other existing span.
            Linkify.addLinks(spannable, 4);
        }
        ArrayList<LinkSpec> arrayList = new ArrayList<>();
        if ((i & 1) != 0) {
            gatherLinks(arrayList, spannable, LinkPatterns.WEB_URL, new String[]{"http://", "https://", ""}, Linkify.sUrlMatchFilter, null);
        }
        if ((i & 2) != 0) {
            gatherLinks(arrayList, spannable, LinkPatterns.EMAIL_ADDRESS, new String[]{"mailto:"}, null, null);
        }
        if ((i & 8) != 0) {
            gatherMapLinks(arrayList, spannable);
        }
        pruneOverlaps(arrayList, spannable);
        if (arrayList.size() == 0) {
            return false;
        }
        for (LinkSpec linkSpec : arrayList) {
            // Specs that carry a span are already on the text; only newly gathered ones are
            // applied.
            if (linkSpec.span == null) {
                applyLink(linkSpec.url, linkSpec.start, linkSpec.end, spannable);
            }
        }
        return true;
    }

    private static boolean isPlatformP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    // Fixes the case of a matching prefix, or puts the first prefix in front when none matches.
    private static String makeUrl(String str, String[] strArr, Matcher matcher, Linkify.TransformFilter transformFilter) {
        if (transformFilter != null) {
            str = transformFilter.transformUrl(matcher, str);
        }
        boolean hasPrefix = false;
        int i = 0;
        while (true) {
            if (i >= strArr.length) {
                break;
            } else if (str.regionMatches(true, 0, strArr[i], 0, strArr[i].length())) {
                hasPrefix = true;
                if (!str.regionMatches(false, 0, strArr[i], 0, strArr[i].length())) {
                    str = strArr[i] + str.substring(strArr[i].length());
                }
                break;
            } else {
                i++;
            }
        }
        if (hasPrefix || strArr.length <= 0) {
            return str;
        }
        return strArr[0] + str;
    }

    private static void gatherLinks(ArrayList<LinkSpec> arrayList, Spannable spannable, Pattern pattern, String[] strArr, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Matches the filter rejects, or with no group text, are skipped.
            if ((matchFilter == null || matchFilter.acceptMatch(spannable, start, end)) && matcher.group(0) != null) {
                LinkSpec linkSpec = new LinkSpec();
                linkSpec.url = makeUrl(matcher.group(0), strArr, matcher, transformFilter);
                linkSpec.start = start;
                linkSpec.end = end;
                arrayList.add(linkSpec);
            }
        }
    }

    private static void applyLink(String str, int i, int i2, Spannable spannable) {
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so typing at either edge does not extend the
        // link.
        spannable.setSpan(new URLSpan(str), i, i2, 33);
    }

    private static void gatherMapLinks(ArrayList<LinkSpec> arrayList, Spannable spannable) {
        String address;
        String text = spannable.toString();
        int i = 0;
        while (true) {
            try {
                address = findAddress(text);
                if (address == null) {
                    return;
                }
                int indexOf = text.indexOf(address);
                if (indexOf < 0) {
                    return;
                }
                LinkSpec linkSpec = new LinkSpec();
                // The text shrinks after each address while i keeps the offset of the cut, so
                // spans stay in whole-text positions: a 10-character address found at 4 spans
                // 4..14, i becomes 14 and the search resumes from there.
                int length = address.length() + indexOf;
                linkSpec.start = i + indexOf;
                i += length;
                linkSpec.end = i;
                text = text.substring(length);
                String encodedAddress;
                try {
                    encodedAddress = URLEncoder.encode(address, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // This address gets no link; the search goes on.
                    continue;
                }
                linkSpec.url = "" + encodedAddress;
                arrayList.add(linkSpec);
            } catch (UnsupportedOperationException unused) {
                return;
            }
        }
    }

    private static String findAddress(String str) {
        if (Build.VERSION.SDK_INT >= 28) {
            return WebView.findAddress(str);
        }
        return AddressFinder.findAddress(str);
    }

    private static void pruneOverlaps(ArrayList<LinkSpec> arrayList, Spannable spannable) {
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            LinkSpec linkSpec = new LinkSpec();
            linkSpec.span = urlSpan;
            linkSpec.start = spannable.getSpanStart(urlSpan);
            linkSpec.end = spannable.getSpanEnd(urlSpan);
            arrayList.add(linkSpec);
        }
        Collections.sort(arrayList, SPAN_ORDER);
        int size = arrayList.size();
        int i = 0;
        // Only neighbours are compared; after a removal i stays put so the survivor meets the next
        // spec.
        while (i < size - 1) {
            LinkSpec linkSpec2 = arrayList.get(i);
            int i2 = i + 1;
            LinkSpec linkSpec3 = arrayList.get(i2);
            if (linkSpec2.start <= linkSpec3.start && linkSpec2.end > linkSpec3.start) {
                // A contained second spec is dropped; otherwise the shorter of the two goes, and
                // equal lengths keep both. (0,10) with (5,8) drops (5,8); (0,6) with (4,12) drops
                // (0,6).
                int i3 = linkSpec3.end <= linkSpec2.end ? i2 : linkSpec2.end - linkSpec2.start > linkSpec3.end - linkSpec3.start ? i2 : linkSpec2.end - linkSpec2.start < linkSpec3.end - linkSpec3.start ? i : -1;
                if (i3 != -1) {
                    URLSpan urlSpan2 = arrayList.get(i3).span;
                    if (urlSpan2 != null) {
                        // A dropped pre-existing span is removed from the text as well.
                        spannable.removeSpan(urlSpan2);
                    }
                    arrayList.remove(i3);
                    size--;
                    continue;
                }
            }
            i = i2;
        }
    }

    /**
     * A candidate link: span is set only for spans already on the text, url only for new matches.
     */
    static class LinkSpec {
        int end;
        URLSpan span;
        int start;
        String url;
    }
}
