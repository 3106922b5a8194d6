/*
 * Lays out note-editor style choices as a grid of square ImageViews, six per row: icon items
 * first, then color items, which start on a fresh row. setItems builds the children and counts the
 * icons in itemCount, and onMeasure and onLayout use that count to pad the last icon row. Icon
 * clicks go straight to the adapter callbacks, while color clicks go through
 * ColorItemClickListener, which calls dispatchColorItemClick only after its own check. Every
 * constructor runs init, which performs a timed, cached reflective check whose result must hold
 * two equal ints before the item spacing is read. The private decoders rebuild, from the static
 * tables and keys, the names that check uses.
 */
package com.pspdfkit.internal.annotations.note.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pspdfkit.internal.hh;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.wg;
import com.samsara.beyond23.R;

import java.util.ArrayList;
import java.util.List;

import runtime.CipherState;
import runtime.ClassResolver;
import runtime.DrawableLoader;

public class NoteEditorStyleBoxDetailsView extends FrameLayout {
    /**
     * Deltas for decodeFieldName; entries 29, 35 and 39 also act as keys in init.
     */
    public static final byte[] FIELD_NAME_DATA = {};
    public static final int FIELD_NAME_CONSTANT;
    /**
     * Deltas for decodeLookupName; entry 5 is the key for the names of the class and method that
     * init calls with this view.
     */
    private static byte[] lookupData;
    public static final int LOOKUP_DATA_CONSTANT;
    /**
     * Each teaKey char is XORed with a long constant and cut to a char to form the round keys of
     * decryptString.
     */
    private static char teaKey1;
    private static char teaKey3;
    private static char teaKey0;
    private static char teaKey2;

    static {
        FIELD_NAME_CONSTANT = 74;
        lookupData = new byte[]{};
        LOOKUP_DATA_CONSTANT = 144;
        teaKey1 = '\ud970';
        teaKey3 = '\ubf42';
        teaKey0 = '\u67d8';
        teaKey2 = '\ufd6c';
    }

    private wg adapterCallbacks;
    /**
     * Gap in pixels between cells, both across and down; init sets it from a dimension resource.
     */
    private int itemSpacing;
    /**
     * Counts icon children only; color children are not counted.
     */
    private int itemCount = 0;
    /**
     * Tag of the selected icon, compared by reference in findItemView.
     */
    private String selectedItem;

    public NoteEditorStyleBoxDetailsView(Context context) {
        super(context);
        init();
    }

    public NoteEditorStyleBoxDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoteEditorStyleBoxDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NoteEditorStyleBoxDetailsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        try {
            Object[] checkResult;
            checked: {
                byte timeFieldStart;
                byte timeFieldOffset;
                refresh: {
                    // Reuse the cached check result while its timestamp is recent enough.
                    try {
                        // MeasureSpec.getMode(0) is 0, and a positive elapsedRealtime has sign 1,
                        // so this resolves with 102, 11 and char 0.
                        int timeHolderId = View.MeasureSpec.getMode(0) + 102;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class timeHolder = (Class) ClassResolver.resolveClass(timeHolderId,
                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 10,
                                (char) TextUtils.indexOf("", "", 0));
                        // The timestamp field name uses lengthKey -FIELD_NAME_DATA[39], startKey 5
                        // and offsetKey 0, so it starts at byte 119 - 5 = 114 with deltas from
                        // index 4; timeFieldStart and timeFieldOffset stay set for the write at
                        // the end of init.
                        byte timeFieldLength = (byte) -FIELD_NAME_DATA[39];
                        timeFieldStart = (byte) 5;
                        timeFieldOffset = (byte) (timeFieldStart - 5);
                        long lastCheck = timeHolder.getField(decodeFieldName(timeFieldLength, timeFieldStart, timeFieldOffset))
                                .getLong(null);
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        // A thread priority from -20 to 19 plus 20 stays under 64, so the shift
                        // gives 0 and the clock class name is 22 chars; the method length 15 comes
                        // from the zero packed position of group 0.
                        int clockClassLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
                        char[] clockClassData = {};
                        Object[] clockClassName = new Object[1];
                        decryptString(clockClassLength, clockClassData, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int clockMethodLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 15;
                        char[] clockMethodData = {};
                        Object[] clockMethodName = new Object[1];
                        decryptString(clockMethodLength, clockMethodData, clockMethodName);
                        // The reuse window here is 1917 clock units; an older or unset timestamp
                        // falls through to a recompute.
                        if (lastCheck + 1917L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while checking freshness becomes a plain
                        // RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    int cacheHolderId = Color.blue(0) + 102;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class cacheHolder = (Class) ClassResolver.resolveClass(cacheHolderId,
                            12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            (char) Gravity.getAbsoluteGravity(0, 0));
                    byte[] fieldData = FIELD_NAME_DATA;
                    byte resultFieldLength = (byte) (fieldData[35] - 1);
                    checkResult = (Object[]) cacheHolder.getField(decodeFieldName(resultFieldLength,
                            (byte) (resultFieldLength | 0x2a), (byte) fieldData[35])).get(null);
                    break checked;
                }
                // Otherwise compute a new result and store it together with the current time.
                int viewCode;
                try {
                    Object[] codeArgs = {this};
                    byte classKey = (byte) -lookupData[5];
                    Object[] className = new Object[1];
                    // The class name keys are -v, -v and -v-1 and the method name keys are all
                    // v+1, where v is lookupData[5].
                    decodeLookupName(classKey, classKey, (byte) (classKey - 1), className);
                    Class<?> codeClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) (lookupData[5] + 1);
                    Object[] methodName = new Object[1];
                    decodeLookupName(methodKey, methodKey, methodKey, methodName);
                    // The decoded method receives this view as its one Object argument and must
                    // return an Integer.
                    viewCode = ((Integer) codeClass.getMethod((String) methodName[0], Object.class)
                            .invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    // Unwraps the invocation wrapper so the target's own throwable escapes;
                    // anything without a cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] computeArgs = {viewCode};
                    // lastIndexOf on an empty string gives -1, so the class id is 102; the named
                    // static method takes the int from the previous call and must return an
                    // Object[].
                    checkResult = (Object[]) ((Class) ClassResolver.resolveClass(TextUtils.lastIndexOf("", '0') + 103,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 11, (char) Color.red(0)))
                            .getMethod(decodeFieldName((byte) 26, (byte) (FIELD_NAME_DATA[35] - 1),
                                    (byte) FIELD_NAME_DATA[29]), int.class)
                            .invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class resultHolder = (Class) ClassResolver.resolveClass(
                        102 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        11 - (ViewConfiguration.getScrollBarSize() >> 8), (char) TextUtils.indexOf("", "", 0));
                byte[] fieldData = FIELD_NAME_DATA;
                byte resultFieldLength = (byte) (fieldData[35] - 1);
                // The result is stored before the clock is read, so a failure there leaves the new
                // result beside the old timestamp.
                resultHolder.getField(decodeFieldName(resultFieldLength, (byte) (resultFieldLength | 0x2a),
                        (byte) fieldData[35])).set(null, checkResult);
                long now;
                try {
                    // These are the same lengths as in the read above: 22 chars with a long-press
                    // timeout under 65536, and 14 minus the -1 that getBitsPerPixel gives for
                    // format 0, which is 15.
                    int clockClassLength = 22 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    char[] clockClassData = {};
                    Object[] clockClassName = new Object[1];
                    decryptString(clockClassLength, clockClassData, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int clockMethodLength = 14 - ImageFormat.getBitsPerPixel(0);
                    char[] clockMethodData = {};
                    Object[] clockMethodName = new Object[1];
                    decryptString(clockMethodLength, clockMethodData, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                int timeHolderId = 102 - KeyEvent.keyCodeFromString("");
                // This reuses timeFieldStart and timeFieldOffset from the freshness check, which
                // ran on every path that reaches here, so it writes the same field that was read.
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ((Class) ClassResolver.resolveClass(timeHolderId,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 11,
                        (char) Gravity.getAbsoluteGravity(0, 0)))
                        .getField(decodeFieldName((byte) -FIELD_NAME_DATA[39], timeFieldStart, timeFieldOffset))
                        .set(null, timestamp);
            }
            // A mismatch between both values ends in a crash.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                // checkResult[2] must be a String, or the cast throws ClassCastException first.
                new ArrayList<>().add((String) checkResult[2]);
                // This path always throws: actual * (actual - 1) is even, so the Toast index is
                // -1. For example, actual 3 gives 3 * 2 % 2 - 1 = -1, while a zero or negative
                // actual fails earlier at the array creation or store.
                int[] trap = new int[actual];
                int lastIndex = actual - 1;
                trap[lastIndex] = 1;
                Toast.makeText(null, trap[actual * lastIndex % 2 - 1], 1).show();
            }
            // Only reached after a match; on a mismatch the constructor throws instead.
            itemSpacing = (int) getResources().getDimension(2131165783);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first places the children by FrameLayout rules; the loop then sets a new
        // position for every child.
        super.onLayout(changed, left, top, right, bottom);

        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Add padding for color boxes.
            final int currentColumn = (i >= itemCount && itemCount % 6 != 0) ? i + (6 - itemCount % 6) : i;

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // Example: with 4 icons, child 4, the first color, becomes slot 4 + 2 = 6, so it sits
            // at row 1, column 0.
            int currentRow = currentColumn / 6;
            // The position comes from the slot index and the child's own size plus itemSpacing, so
            // this relies on onMeasure giving every child the same square size.
            currentX = ((width + itemSpacing) * (currentColumn % 6)) + getPaddingLeft();
            currentY = ((height + itemSpacing) * currentRow) + getPaddingTop();
            child.layout(currentX, currentY, currentX + width, currentY + height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes the width used below; only the height is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int availableHorizontalSpace = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        availableHorizontalSpace -= (itemSpacing * 5); // There are padding between 6 elements.

        // Integer division drops the remainder, so up to 5 pixels at the right stay unused.
        final int computedItemWidth = availableHorizontalSpace / 6; // 6 Items in a row.

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(computedItemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(computedItemWidth, MeasureSpec.EXACTLY));
        }
        // Color items start on a new row, so the icon count is padded up to a full row.
        final int itemsWithPadding = itemCount % 6 == 0 ? 0 : 6 - (itemCount % 6);
        final int finalItemCount = itemsWithPadding + getChildCount();
        // Example: 4 icons and 8 colors give 2 padding slots and 14 cells, so 2 full rows plus 1
        // partial row make 3 rows with 2 gaps of itemSpacing.
        final int rowCount = (finalItemCount / 6) + (finalItemCount % 6 == 0 ? 0 : 1);

        final int heightWithMargins = (rowCount - 1) * itemSpacing;
        // Each row is computedItemWidth tall because children are measured square.
        int height = (computedItemWidth * rowCount) + heightWithMargins + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void setAdapterCallbacks(wg callbacks) {
        // Stored without a check; while it is null, item clicks do nothing.
        adapterCallbacks = callbacks;
    }

    public void setSelectedIconItem(final String itemName) {
        // Unselects the previously selected icon before selecting the new one; a null itemName
        // just clears the selection.
        final ImageView currentSelection = findItemView(selectedItem);
        if (currentSelection != null) {
            currentSelection.setSelected(false);
        }

        selectedItem = itemName;

        final ImageView newSelection = findItemView(itemName);
        if (newSelection != null) {
            newSelection.setSelected(true);
        }
    }

    public void setItems(List<String> iconItems, List<Integer> colorItems) {
        removeAllViews();
        itemCount = 0;

        int boxPadding = (int) getResources().getDimension(2131165784);

        for (String icon : iconItems) {
            ImageView iconView = new ImageView(getContext());
            // The icon String itself is the tag, so setSelectedIconItem must be passed this same
            // instance to find it.
            iconView.setTag(icon);
            // Background with selection state
            final StateListDrawable stateListBackgroundDrawable = new StateListDrawable();
            stateListBackgroundDrawable.addState(new int[] {
                    android.R.attr.state_selected
            }, DrawableLoader.getDrawable(
                    getContext(), R.drawable.pspdf__rounded_rect_note_editor_style_box_item_selected));
            stateListBackgroundDrawable.addState(new int[0],
                    DrawableLoader.getDrawable(getContext(), R.drawable.pspdf__rounded_rect_note_editor_style_box_item));

            iconView.setBackground(stateListBackgroundDrawable);
            iconView.setPadding(boxPadding, boxPadding, boxPadding, boxPadding);
            iconView.setCropToPadding(true);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImageResource(kk.b(icon));
            // The lambda captures this icon's String and hands it over only if callbacks are set
            // at click time.
            iconView.setOnClickListener(v -> {
                if (adapterCallbacks != null) {
                    ((hh) adapterCallbacks).a(icon);
                }
            });

            addView(iconView);
            // Incremented only in this loop, so itemCount ends as the number of icons, against
            // which the color rows are aligned.
            itemCount++;
        }

        for (Integer color : colorItems) {
            ImageView colorView = new ImageView(getContext());
            colorView.setTag(color);
            // Grab a copy of the drawable to update the color fill.
            final GradientDrawable colorDrawable = (GradientDrawable) DrawableLoader.getDrawable(
                            getContext(), R.drawable.pspdf__rounded_rect_note_editor_style_box_item)
                    .mutate();
            colorDrawable.setColor(color);

            colorView.setBackground(colorDrawable);
            // A color click reaches onColorItemClicked only through the listener's check and
            // dispatchColorItemClick.
            colorView.setOnClickListener(new ColorItemClickListener(this, color));

            addView(colorView);
        }
    }

    private void onColorItemClicked(Integer color, View view) {
        // The clicked view is not used; the color is unboxed and passed on as an int.
        if (adapterCallbacks != null) {
            ((hh) adapterCallbacks).a(color.intValue());
        }
    }

    private ImageView findItemView(Object tag) {
        if (tag == null) {
            return null;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            // Tags are compared by reference, so an equal but distinct String or Integer does not
            // match, and the first matching ImageView wins.
            if (child.getTag() == tag && child instanceof ImageView) {
                return (ImageView) child;
            }
        }
        return null;
    }

    // Decrypts the chars in pairs over 16 rounds and keeps the first length chars.
    private static void decryptString(int length, char[] encrypted, Object[] out) {
        // Chars are read in pairs, so the input length must be even; the output is then cut to its
        // first length chars.
        CipherState state = new CipherState();
        char[] decrypted = new char[encrypted.length];
        state.position = 0;
        char[] block = new char[2];
        while (state.position < encrypted.length) {
            block[0] = encrypted[state.position];
            block[1] = encrypted[state.position + 1];
            // Each pair runs 16 TEA-style rounds backwards: sum starts at 58224 and drops by 40503
            // each round, and each compound assignment truncates the step to a 16-bit char.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // Because + binds tighter than ^, each update XORs (block[0] + sum), ((block[0] <<
                // 4) + key) and ((block[0] >>> 5) + key).
                block[1] -= block[0] + sum ^ (block[0] << 4) + (char) (int) (teaKey2 ^ 0xfa67a8c59d54962cL)
                        ^ (block[0] >>> 5) + (char) (int) (teaKey3 ^ 0xfa67a8c59d54962cL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (teaKey0 ^ 0xfa67a8c59d54962cL)
                        ^ (block[1] >>> 5) + (char) (int) (teaKey1 ^ 0xfa67a8c59d54962cL);
                sum -= 40503;
            }
            decrypted[state.position] = block[0];
            decrypted[state.position + 1] = block[1];
            state.position += 2;
        }
        // length must not exceed the decrypted length, or the String constructor throws.
        out[0] = new String(decrypted, 0, length);
    }

    // Builds a name from a start value and the deltas stored in FIELD_NAME_DATA.
    private static String decodeFieldName(short lengthKey, short startKey, byte offsetKey) {
        // Example: offsetKey 0 starts the deltas at index 4, startKey 5 gives a first byte of 114,
        // and lengthKey 0 gives 31 bytes.
        int dataIndex = offsetKey * 3 + 4;
        int length = 31 - lengthKey;
        byte[] data = FIELD_NAME_DATA;
        int value = 119 - startKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            int shifted = value + -dataIndex;
            dataIndex++;
            value = shifted - 16;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                // The constructor with a high byte of 0 maps each byte to one char from 0 to 255.
                return new String(result, 0);
            }
            byte delta = data[dataIndex];
            pos++;
            dataIndex++;
            // Each following byte is the previous one minus the delta and 16, cut to 8 bits.
            value = value + -delta - 16;
        }
    }

    // Entry point for ColorItemClickListener once its checks have passed.
    public static void dispatchColorItemClick(NoteEditorStyleBoxDetailsView target, Integer color, View view) {
        // Being public and static, it lets ColorItemClickListener reach the private
        // onColorItemClicked.
        target.onColorItemClicked(color, view);
    }

    // Builds a name from a start value and the deltas stored in lookupData.
    private static void decodeLookupName(short startKey, int offsetKey, int lengthKey, Object[] out) {
        // Example: lengthKey 1 gives 20 bytes, startKey 0 a first byte of 105, and offsetKey 1
        // deltas from index 19.
        int length = lengthKey * 4 + 16;
        int value = startKey + 105;
        int dataIndex = offsetKey * 15 + 4;
        byte[] data = lookupData;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            value = dataIndex + value + 2;
            dataIndex++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[dataIndex];
            pos++;
            // Each following byte is the previous one plus the delta and 2.
            value = value + delta + 2;
            dataIndex++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the throwable unchanged without a declared checked type; the
        // return type only lets init write throw.
        throw (T) thrown;
    }
}
