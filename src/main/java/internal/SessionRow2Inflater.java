/*
 * Binds rows of the second session row style. createViewHolder finds the row's views, applyStyle
 * writes the row's tag colours and end-date flag into the theme before styling each view, and
 * setupRow fills texts, visibility and the tag's placement from the Session2RowInfo that
 * SessionRow2Calculator builds. Before binding, setupRow runs an integrity check that only goes
 * ahead when nameBytes is not empty. The check reaches its classes, members and a cached result by
 * reflection, through names that decryptChars, decodeMemberName and decodeReflectionName build
 * from the static tables and keys below. Any throwable from setupRow leaves it unchecked through
 * sneakyThrow.
 */
package internal;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

import o.AppLog;
import o.ChecksumMismatch;
import o.ClassResolver;
import o.Counter;
import o.RowNavDocAdapter;

public final class SessionRow2Inflater extends RowNavDocAdapter {
    private static final String TAG = "SessionRow2Inflater";
    /**
     * This is the byte table that decodeMemberName reads; setupRow's integrity check runs only
     * when it holds bytes.
     */
    public static final byte[] nameBytes = {};
    public static final int nameBase;
    /**
     * This is the byte table that decodeReflectionName reads; the static block sets it once.
     */
    private static byte[] classNameBytes;
    public static final int classNameBase;
    /**
     * These are decryptChars' key chars. Each is XORed with a long constant and cast to char, so
     * only the low 16 bits of that result reach the cipher.
     */
    private static char key1;
    private static char key3;
    private static char key0;
    private static char key2;

    static {
        nameBase = 229;
        classNameBytes = new byte[]{};
        classNameBase = 157;
        key1 = '\u1c39';
        key3 = '\ufb4c';
        key0 = '\ue46b';
        key2 = '\uc648';
    }

    /**
     * Fills row values into the theme before applying it. A template field that names tag_color,
     * tag_font_color or end_date_hidden gets the row's value when the row has one. Any other field
     * still holding a "{" template is removed, so no raw template text is styled. The edits go
     * into the node that getThemeConfig returned.
     */
    @Override
    public final void applyStyle(RowNavDocAdapter.BaseViewHolder holder, BaseRowInfo info) {
        SessionRow2Inflater.ViewHolder viewHolder = (SessionRow2Inflater.ViewHolder) holder;
        Session2RowInfo rowInfo = (Session2RowInfo) info;
        super.applyStyle(viewHolder, rowInfo);
        JsonNode theme = getThemeConfig();
        // path() yields a missing node whose text is empty. So without image_view.background_color
        // neither branch runs, and the ObjectNode cast only happens when the key exists.
        String backgroundColor = theme.path("image_view").path("background_color").asText();
        if (!TextUtils.isEmpty(rowInfo.tagColor) && backgroundColor.contains("tag_color")) {
            ((ObjectNode) theme.get("image_view")).put("background_color", rowInfo.tagColor);
        } else if (backgroundColor.contains("{")) {
            ((ObjectNode) theme.get("image_view")).remove("background_color");
        }
        // The tag's font colour follows the same rule. For example, a template naming
        // tag_font_color and a row tagFontColor of "#ffffff" leave font_color as "#ffffff".
        String fontColor = theme.path("tag").path("font_color").asText();
        if (!TextUtils.isEmpty(rowInfo.tagFontColor) && fontColor.contains("tag_font_color")) {
            ((ObjectNode) theme.get("tag")).put("font_color", rowInfo.tagFontColor);
        } else if (fontColor.contains("{")) {
            ((ObjectNode) theme.get("tag")).remove("font_color");
        }
        // The end date's hidden flag is put in as the row's Boolean, and the secondary datetime
        // style below reads it.
        String hidden = theme.path("datetime").path("_secondary").path("hidden").asText();
        if (rowInfo.endDateHidden != null && hidden.contains("end_date_hidden")) {
            ((ObjectNode) theme.get("datetime").get("_secondary")).put("hidden", rowInfo.endDateHidden);
        } else if (hidden.contains("{") && theme.get("datetime") != null && theme.get("datetime").get("_secondary") != null) {
            ((ObjectNode) theme.get("datetime").get("_secondary")).remove("hidden");
        }
        if (viewHolder.startView != null) {
            Themer.applyTextView("datetime", viewHolder.startView, theme, null);
        }
        if (viewHolder.endView != null) {
            try {
                // The end time uses the secondary sub-node of the datetime style. If the theme has
                // no datetime node, get gives null and this throws; the failure is only logged, so
                // the other views are still styled.
                JsonNode secondaryTheme = theme.get("datetime").path(Themer.SpecificThemeSelector.Secondary.suffix);
                Themer.applyTextView("datetime", viewHolder.endView, secondaryTheme, null);
            } catch (Exception e) {
                AppLog.debug(TAG, "unable to apply secondary on datetime");
            }
        }
        if (viewHolder.tagView != null) {
            Themer.applyTextView("tag", viewHolder.tagView, theme, null);
        }
        if (viewHolder.sideBar != null) {
            Themer.applyView("image_view", viewHolder.sideBar, theme, null);
        }
        if (viewHolder.checkmark != null) {
            Themer.applyCheckmark(viewHolder.checkmark, getThemeConfig());
        }
        // The number view shares the tag's text style.
        if (viewHolder.numberView != null) {
            Themer.applyTextView("tag", viewHolder.numberView, theme, null);
        }
        // The expander takes its colour from the title style.
        if (viewHolder.expander != null) {
            Themer.applyExpanderColor("title", viewHolder.expander, theme);
        }
        if (viewHolder.separator != null) {
            Themer.applyBorders(viewHolder.separator, theme);
        }
    }

    /**
     * Runs the integrity check, then binds the base row and this style's fields. A view missing
     * from the layout is null and is skipped. A text view with empty text is hidden with GONE and
     * shown again with VISIBLE, so a recycled holder keeps nothing from its last row.
     */
    @Override
    public final void setupRow(RowNavDocAdapter.BaseViewHolder holder, BaseRowInfo info) {
        try {
            SessionRow2Inflater.ViewHolder viewHolder = (SessionRow2Inflater.ViewHolder) holder;
            Session2RowInfo rowInfo = (Session2RowInfo) info;
            // Reflective integrity check with a cached result; a mismatch ends in a forced failure.
            if (nameBytes.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the lifecycle goes on
            // Breaking out of integrityCheck skips the comparison. Breaking out of checked reaches
            // the comparison with the cached signatures. Breaking out of refresh computes new
            // signatures before the comparison.
            integrityCheck: {
                Object[] signatures;
                checked: {
                    refresh: {
                        // Reads the cached timestamp field. The cached signatures are reused only
                        // when it is not -1 and is no more than 1930 below the value the
                        // reflectively named method returns. Any failure in this block becomes a
                        // RuntimeException.
                        try {
                            char keyChar = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class cacheClass = (Class) ClassResolver.resolve(keyChar,
                                    16 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                    90 - TextUtils.indexOf("", "", 0));
                            byte nameSeed = (byte) nameBytes[25];
                            long lastCheck = cacheClass.getField(decodeMemberName(nameSeed, (byte) nameSeed, (byte) nameBytes[32])).getLong(null);
                            // -1 means no result is cached yet, so the signatures are computed.
                            if (lastCheck == -1L) {
                                break refresh;
                            }
                            int timeClassLength = KeyEvent.normalizeMetaState(0) + 22;
                            char[] timeClassChars = {};
                            Object[] timeClassName = new Object[1];
                            decryptChars(timeClassLength, timeClassChars, timeClassName);
                            Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                            int timeMethodLength = KeyEvent.getDeadChar(0, 0) + 15;
                            char[] timeMethodChars = {};
                            Object[] timeMethodName = new Object[1];
                            decryptChars(timeMethodLength, timeMethodChars, timeMethodName);
                            // Worked case: a lastCheck of 1000 and a returned 3000 give 2930 <
                            // 3000, so the cache is refreshed. A returned 2500 keeps the cache.
                            if (lastCheck + 1930L < ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // The cache is still fresh here, so the signatures are read from the same
                        // field that the refresh path writes.
                        char keyChar = (char) Color.green(0);
                        int classKey = KeyEvent.keyCodeFromString("") + 16;
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class cacheClass = (Class) ClassResolver.resolve(keyChar, classKey,
                                91 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                        byte[] names = nameBytes;
                        byte nameSeed = (byte) names[32];
                        signatures = (Object[]) cacheClass.getField(decodeMemberName(nameSeed, (byte) nameSeed, (byte) names[25])).get(null);
                        break checked;
                    }
                    // The refresh path needs the application context, which comes from a
                    // reflectively named static method. Without a context the whole check is
                    // skipped rather than failing.
                    int contextClassLength = 26 - TextUtils.getOffsetBefore("", 0);
                    char[] contextClassChars = {};
                    Object[] contextClassName = new Object[1];
                    decryptChars(contextClassLength, contextClassChars, contextClassName);
                    Class<?> contextSource = Class.forName((String) contextClassName[0]);
                    int contextMethodLength = 17 - TextUtils.indexOf("", '0', 0);
                    char[] contextMethodChars = {};
                    Object[] contextMethodName = new Object[1];
                    decryptChars(contextMethodLength, contextMethodChars, contextMethodName);
                    Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int instanceKey;
                    // This instance's key comes from a reflectively named static method, called
                    // with this inflater as its only argument.
                    try {
                        Object[] keyArgs = {this};
                        byte classIndex = (byte) (classNameBytes[8] + 1);
                        byte classLength = (byte) (classNameBytes[5] - 1);
                        byte classValue = (byte) classNameBytes[5];
                        Object[] keyClassName = new Object[1];
                        decodeReflectionName(classIndex, classLength, classValue, keyClassName);
                        Class<?> keyClass = Class.forName((String) keyClassName[0]);
                        byte methodIndex = (byte) -classNameBytes[5];
                        byte methodLength = (byte) (methodIndex + 1);
                        Object[] keyMethodName = new Object[1];
                        decodeReflectionName(methodIndex, methodLength, (byte) methodLength, keyMethodName);
                        instanceKey = (Integer) keyClass.getMethod((String) keyMethodName[0], Object.class).invoke(null, keyArgs);
                    } catch (Throwable e) {
                        // A reflective invoke wraps the callee's exception. Rethrowing the cause
                        // passes the callee's own throwable on, and sneakyThrow lets it leave
                        // setupRow unchecked.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The check method takes the context and the instance key and returns the
                    // signatures array.
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = instanceKey;
                        checkArgs[0] = context;
                        Class checkClass = (Class) ClassResolver.resolve((char) TextUtils.getTrimmedLength(""),
                                15 - TextUtils.lastIndexOf("", '0', 0), 90 - KeyEvent.normalizeMetaState(0));
                        byte nameSeed = (byte) nameBytes[25];
                        signatures = (Object[]) checkClass.getMethod(decodeMemberName(nameSeed, (byte) nameSeed, (byte) nameBytes[32]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class cacheClass = (Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop()
                            >> 16), (ViewConfiguration.getTapTimeout() >> 16) + 16,
                            (ViewConfiguration.getScrollBarSize() >> 8) + 90);
                    byte[] names = nameBytes;
                    byte nameSeed = (byte) names[32];
                    // The new signatures go into the field that the fresh-cache path reads.
                    cacheClass.getField(decodeMemberName(nameSeed, (byte) nameSeed, (byte) names[25])).set(null, signatures);
                    long now;
                    try {
                        int timeClassLength = 22 - View.getDefaultSize(0, 0);
                        char[] timeClassChars = {};
                        Object[] timeClassName = new Object[1];
                        decryptChars(timeClassLength, timeClassChars, timeClassName);
                        Class<?> timeSourceClass = Class.forName((String) timeClassName[0]);
                        int timeMethodLength = KeyEvent.keyCodeFromString("") + 15;
                        char[] timeMethodChars = {};
                        Object[] timeMethodName = new Object[1];
                        decryptChars(timeMethodLength, timeMethodChars, timeMethodName);
                        now = ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The value read just above becomes the new timestamp, so checks within the
                    // next 1930 reuse these signatures.
                    Long checkTime = now;
                    Class timeCacheClass = (Class) ClassResolver.resolve((char) View.MeasureSpec.getMode(0),
                            16 - View.MeasureSpec.getMode(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 90);
                    byte[] timeNames = nameBytes;
                    byte timeNameSeed = (byte) timeNames[25];
                    timeCacheClass.getField(decodeMemberName(timeNameSeed, (byte) timeNameSeed, (byte) timeNames[32])).set(null, checkTime);
                }
                // Only the first int of each of the first two elements is compared: element 1
                // holds the expected value and element 0 the actual one.
                int expected = ((int[]) signatures[1])[0];
                int actual = ((int[]) signatures[0])[0];
                if (actual != expected) {
                    // On a mismatch a ChecksumMismatch is built from the actual value, the
                    // expected value and 512 before the failure.
                    new ChecksumMismatch(actual, expected, 512);
                    int[] trap = new int[actual];
                    int lastIndex = actual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[actual * lastIndex % 2 - 1], 1).show();
                }
            }
            }
            // Binding starts with the base adapter's setupRow. This style's fields are then read
            // once into locals.
            super.setupRow(viewHolder, rowInfo);
            String startTime = rowInfo.startTime;
            String endTime = rowInfo.endTime;
            String hoursOverride = rowInfo.fullLineTitle;
            String tagText = rowInfo.tag;
            String checkmarkValue = rowInfo.registered;
            // A title on one line leaves room for a two-line subtitle. A longer title, or one with
            // no layout yet (getLineCount is 0 then), limits the subtitle to one line. The limit
            // is set in both cases, so a recycled holder never keeps the last row's limit.
            if (viewHolder.titleView != null && viewHolder.subtitleView != null
                    && viewHolder.titleView.getLineCount() == 1) {
                viewHolder.subtitleView.setMaxLines(2);
            } else if (viewHolder.subtitleView != null) {
                viewHolder.subtitleView.setMaxLines(1);
            }
            if (viewHolder.startView != null) {
                if (!TextUtils.isEmpty(startTime)) {
                    viewHolder.startView.setText(startTime);
                    viewHolder.startView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.startView.setVisibility(View.GONE);
                }
            }
            if (viewHolder.endView != null) {
                if (!TextUtils.isEmpty(endTime)) {
                    viewHolder.endView.setText(endTime);
                    viewHolder.endView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.endView.setVisibility(View.GONE);
                }
            }
            if (viewHolder.tagView != null) {
                if (!TextUtils.isEmpty(tagText)) {
                    viewHolder.tagView.setText(tagText);
                    viewHolder.tagView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tagView.setVisibility(View.GONE);
                }
            }
            // A non-empty full_line_title hides the hours column and moves the tag under the
            // title, with the subtitle to its right, so both sit on the line under the title.
            if (!TextUtils.isEmpty(hoursOverride)) {
                if (viewHolder.hoursLayout != null) {
                    viewHolder.hoursLayout.setVisibility(View.GONE);
                }
                if (viewHolder.tagView != null) {
                    RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) viewHolder.tagView.getLayoutParams();
                    tagParams.addRule(RelativeLayout.BELOW, com.samsara.beyond23.R.id.title);
                    viewHolder.tagView.setLayoutParams(tagParams);
                    if (viewHolder.subtitleView != null) {
                        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) viewHolder.subtitleView.getLayoutParams();
                        subtitleParams.addRule(RelativeLayout.RIGHT_OF, com.samsara.beyond23.R.id.tag);
                        viewHolder.subtitleView.setLayoutParams(subtitleParams);
                    }
                }
            } else {
                if (viewHolder.hoursLayout != null) {
                    viewHolder.hoursLayout.setVisibility(View.VISIBLE);
                }
                if (viewHolder.tagView != null) {
                    RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) viewHolder.tagView.getLayoutParams();
                    // An anchor of 0 clears the BELOW and RIGHT_OF rules, undoing the placement
                    // left by an earlier row that had a full line title.
                    tagParams.addRule(RelativeLayout.BELOW, 0);
                    viewHolder.tagView.setLayoutParams(tagParams);
                    if (viewHolder.subtitleView != null) {
                        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) viewHolder.subtitleView.getLayoutParams();
                        subtitleParams.addRule(RelativeLayout.RIGHT_OF, 0);
                        viewHolder.subtitleView.setLayoutParams(subtitleParams);
                    }
                }
            }
            // The checkmark shows whenever the registered text is non-empty, whatever that text
            // says.
            if (!TextUtils.isEmpty(checkmarkValue)) {
                if (viewHolder.checkmark != null) {
                    viewHolder.checkmark.setVisibility(View.VISIBLE);
                }
            } else if (viewHolder.checkmark != null) {
                viewHolder.checkmark.setVisibility(View.GONE);
            }
            // The expander is shown whenever the layout has one.
            if (viewHolder.expander != null) {
                viewHolder.expander.setVisibility(View.VISIBLE);
            }
        } catch (Throwable thrown) {
            // Every throwable, including checked ones from the reflective calls, leaves through
            // sneakyThrow, which throws it unchanged. The throw keyword only ends this branch for
            // the language.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final RowNavDocAdapter.BaseViewHolder createViewHolder(View view) {
        // Each view is looked up by id. A view the layout lacks stays null, and applyStyle and
        // setupRow skip it.
        SessionRow2Inflater.ViewHolder viewHolder = new SessionRow2Inflater.ViewHolder(view);
        viewHolder.titleView = view.findViewById(com.samsara.beyond23.R.id.title);
        viewHolder.subtitleView = view.findViewById(com.samsara.beyond23.R.id.subtitle);
        viewHolder.imageView = view.findViewById(com.samsara.beyond23.R.id.image);
        viewHolder.badgeView = view.findViewById(com.samsara.beyond23.R.id.badge);
        viewHolder.startView = view.findViewById(com.samsara.beyond23.R.id.start);
        viewHolder.endView = view.findViewById(com.samsara.beyond23.R.id.end);
        viewHolder.tagView = view.findViewById(com.samsara.beyond23.R.id.tag);
        viewHolder.hoursLayout = view.findViewById(com.samsara.beyond23.R.id.layout_hours);
        viewHolder.checkmark = view.findViewById(com.samsara.beyond23.R.id.checkmark);
        viewHolder.expander = view.findViewById(com.samsara.beyond23.R.id.expander);
        viewHolder.numberView = view.findViewById(com.samsara.beyond23.R.id.number);
        viewHolder.separator = view.findViewById(com.samsara.beyond23.R.id.separator);
        viewHolder.sideBar = view.findViewById(com.samsara.beyond23.R.id.side_bar);
        return viewHolder;
    }

    // Decrypts a reflection name with a 16-round TEA-style cipher.
    private static void decryptChars(int length, char[] encrypted, Object[] result) {
        // Works on the chars two at a time, so encrypted needs an even length, and the result
        // keeps the first length chars. Each of 16 rounds updates the second char from the first,
        // then the first from the second. sum starts at 58224 and drops by 40503 per round, and
        // char arithmetic wraps modulo 65536.
        Counter cursor = new Counter();
        char[] decrypted = new char[encrypted.length];
        cursor.value = 0;
        char[] block = new char[2];
        while (cursor.value < encrypted.length) {
            block[0] = encrypted[cursor.value];
            block[1] = encrypted[cursor.value + 1];
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (key2 ^ 0x68f604f6abededbdL)
                        ^ (block[0] >>> 5) + (char) (int) (key3 ^ 0x68f604f6abededbdL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (key0 ^ 0x68f604f6abededbdL) ^ (block[1] >>> 5)
                        + (char) (int) (key1 ^ 0x68f604f6abededbdL);
                sum -= 40503;
            }
            decrypted[cursor.value] = block[0];
            decrypted[cursor.value + 1] = block[1];
            cursor.value += 2;
        }
        result[0] = new String(decrypted, 0, length);
    }

    // Builds a member name from the running sum over nameBytes.
    private static String decodeMemberName(short lengthSeed, byte indexSeed, int valueSeed) {
        // The first byte is 119 - valueSeed * 54. Each later byte adds source[index] + 2 to the
        // previous one, reading source from 8 - indexSeed * 4 onward. The name has 31 - lengthSeed
        // * 26 bytes, so a lengthSeed of 1 gives five bytes. new String(bytes, 0) turns each byte
        // into the char with that low byte.
        int value = 119 - valueSeed * 54;
        byte[] source = nameBytes;
        int index = 7 - indexSeed * 4;
        int length = 31 - lengthSeed * 26;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (source == null) {
            int start;
            index = start = index;
            value = last + start + 2;
        }
        while (true) {
            index++;
            position++;
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            value = value + source[index] + 2;
        }
    }

    // Builds a class or method name from the running difference over classNameBytes.
    private static void decodeReflectionName(byte indexSeed, short lengthSeed, int valueSeed, Object[] result) {
        // Uses the same scheme as a running difference. The length is 16 - lengthSeed * 2 (a
        // lengthSeed of 3 gives 10), and the first byte is valueSeed + 105. Each next byte
        // subtracts source[index] and adds 2, reading source from indexSeed + 5 onward.
        int index = indexSeed + 4;
        int length = 16 - lengthSeed * 2;
        byte[] source = classNameBytes;
        int value = valueSeed + 105;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (source == null) {
            position = 0;
            value = last - value + 2;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            decoded[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                result[0] = new String(decoded, 0);
                return;
            }
            byte delta = source[index];
            position = next;
            value = value - delta + 2;
        }
    }

    /**
     * The cast to T is unchecked, so any throwable, a checked exception included, is thrown as
     * itself without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Adds this style's views to the base holder. createViewHolder fills them and leaves null any
     * view the layout lacks.
     */
    public static final class ViewHolder extends RowNavDocAdapter.BaseViewHolder {
        public ImageView checkmark;
        public TextView endView;
        public LinearLayout hoursLayout;
        public View separator;
        public TextView startView;
        public ImageView expander;
        public TextView numberView;
        public TextView tagView;
        public View sideBar;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
