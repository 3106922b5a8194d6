/*
 * Shows one submenu item view inside either a horizontal or a vertical scroll container, picked
 * from the toolbar position read off the parent's layout parameters. onMeasure picks the
 * container, moves menuView into it and takes its size, and onLayout places it at the origin.
 * updateBackground draws a colored background whose rounded corners depend on that position.
 * setMenuItems first runs a reflective check that reads or recomputes a timestamped set of stored
 * values, and passes the items on only when two numbers in it agree. The private static helpers
 * build the names that check looks up.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;

import java.util.ArrayList;
import java.util.List;

public final class SubmenuScrollLayout extends ViewGroup {
    /**
     * Each use XORs a key with a long constant and narrows the result to int: keyA shifts table
     * indexes, keyB shifts the first character and keyC shifts the character count in
     * decryptString.
     */
    private static int keyA;
    private static int keyB;
    private static int keyC;
    /**
     * Read by decryptString only when encodedBytes is null; each entry is XORed and narrowed to
     * short.
     */
    private static short[] shortTable;
    private static byte[] byteTable;
    private static byte[] encodedBytes;
    /**
     * Running-sum steps for decodeString; setMenuItems also reads single entries of it as seeds.
     */
    public static final byte[] cipherTable = {};
    public static final int readConstant = 148;
    public static final int seedOffset = 162;

    /**
     * The only content view; it moves between the two scroll containers and may have only one
     * parent at a time.
     */
    final SubmenuItemsView menuView;
    /**
     * Given to whichever scroll container gets created.
     */
    private final int fadingEdgeLength;
    /**
     * Created lazily in onMeasure for the TOP position and null until then.
     */
    private HorizontalScrollView horizontalScroll;
    /**
     * Created lazily in onMeasure for any position other than TOP.
     */
    private ScrollView verticalScroll;
    /**
     * Last color from setBackgroundColor, reused each time updateBackground rebuilds the drawable.
     */
    private int backgroundColor;

    static {
        encodedBytes = new byte[]{};
        byteTable = new byte[]{};
        keyA = -1181945187;
        keyB = 95677248;
        keyC = 946951972;
    }

    /**
     * Throws any Throwable without wrapping it: erasure makes the cast to T unchecked, so checked
     * exceptions get past the compiler. The declared return type lets callers write throw
     * rethrowUnchecked(th), so the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes a string from the encoded tables into result[0].
    private static void decryptString(int startIndex, int length, int offset, short step, byte mask, Object[] result) {
        DecodeState state = new DecodeState();
        StringBuilder sb = new StringBuilder();
        // The count is offset plus the narrowed keyC term; a sum of exactly -1 means the real
        // count must be read from the table at startIndex plus the keyA term.
        int charCount = offset + ((int) (keyC ^ 0x88a6b17638715708L));
        boolean useCipher = charCount == -1;
        if (useCipher) {
            byte[] encoded = encodedBytes;
            if (encoded != null) {
                byte[] decoded = new byte[encoded.length];
                for (int i = 0; i < decoded.length; i++) {
                    decoded[i] = (byte) ((int) (encoded[i] ^ 0x88a6b17638715708L));
                }
                encoded = decoded;
            }
            // Reads the count from the byte table when one exists and from shortTable otherwise,
            // then adds the keyC term back after narrowing.
            if (encoded != null) {
                byte temp = encodedBytes[startIndex + ((int) (keyA ^ 0x88a6b17638715708L))];
                charCount = (byte) ((byte) (int) (temp ^ 0x88a6b17638715708L) + ((int) (keyC ^ 0x88a6b17638715708L)));
            } else {
                short temp = shortTable[startIndex + ((int) (keyA ^ 0x88a6b17638715708L))];
                charCount = (short) ((short) (int) (temp ^ 0x88a6b17638715708L) + ((int) (keyC ^ 0x88a6b17638715708L)));
            }
        }
        // A count of zero or less appends nothing, so result[0] gets a string of length zero.
        if (charCount > 0) {
            // The walk starts at the end of the run and moves downward, one step further when the
            // count came from the table, so the stored entries are read in reverse.
            state.index = (((startIndex + charCount) - 2) + ((int) (keyA ^ 0x88a6b17638715708L))) + (useCipher ? 1 : 0);
            // The first character comes from length plus the keyB term, not from any table.
            state.current = (char) (length + ((int) (keyB ^ 0x88a6b17638715708L)));
            sb.append(state.current);
            state.previous = state.current;
            byte[] table = encodedBytes;
            if (table != null) {
                byte[] decodedTable = new byte[table.length];
                for (int j = 0; j < decodedTable.length; j++) {
                    decodedTable[j] = (byte) ((int) (table[j] ^ 0x88a6b17638715708L));
                }
                table = decodedTable;
            }
            // A null table sends the loop to shortTable instead of encodedBytes.
            boolean useByteTable = table != null;
            state.count = 1;
            // Each later character is the previous one plus ((entry + step) ^ mask), a running
            // sum; count starts at 1 because the first character is already appended. Example:
            // previous 65 with a term of 2 gives 67.
            while (state.count < charCount) {
                if (useByteTable) {
                    byte value = (byte) (int) (encodedBytes[state.index] ^ 0x88a6b17638715708L);
                    state.current = (char) (state.previous + ((byte) (value + step) ^ mask));
                    state.index--;
                } else {
                    short value = (short) (int) (shortTable[state.index] ^ 0x88a6b17638715708L);
                    state.current = (char) (state.previous + ((short) (value + step) ^ mask));
                    state.index--;
                }
                sb.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // The string goes back through the one-element array instead of a return value.
        result[0] = sb.toString();
    }

    // Builds a string from the running sums of cipherTable entries.
    private static String decodeString(int embedded_element, int startValue, int lengthSeed) {
        // j is increased before each table read, so the first entry used is at index 11 -
        // embedded_element.
        int j = 10 - embedded_element;
        // The result is always lengthSeed + 4 bytes long; a lengthSeed of 2 gives four characters.
        int length = lengthSeed + 4;
        byte[] translationTable = cipherTable;
        // The first byte is startValue + 65, so a startValue of 0 gives 65.
        int ak = startValue + 65;
        boolean useChars = translationTable == null;
        byte[] translatedChar = new byte[length];
        int lastIndex = length - 1;
        int i = 0;
        // Only a null table replaces the starting value with j + lastIndex + 3.
        if (useChars) {
            ak = j + lastIndex + 3;
        }
        while (true) {
            // Storing as a byte keeps only the low eight bits of the running value.
            translatedChar[i] = (byte) ak;
            if (i == lastIndex) {
                // The hibyte constructor makes each char (0 << 8) | (b & 0xff), giving chars 0 to
                // 255 without any charset decoding.
                return new String(translatedChar, 0);
            }
            i++;
            j++;
            // The next value adds the next entry plus 3; for example, 65 followed by an entry of 2
            // gives 70.
            ak = ak + translationTable[j] + 3;
        }
    }

    // Builds a string from the running differences of byteTable entries into result[0].
    private static void decryptFromByteTable(byte offsetSeed, short valueSeed, int lengthSeed, Object[] result) {
        // The first byte is 106 - valueSeed, so a valueSeed of 4 gives 102.
        int ak = 106 - valueSeed;
        byte[] translationTable = byteTable;
        boolean useChars = translationTable == null;
        // Length shrinks by four for each lengthSeed: 0 gives 16 bytes and 1 gives 12.
        byte[] translatedChar = new byte[16 - (lengthSeed * 4)];
        int lastIndex = translatedChar.length - 1;
        // Reading starts at 4 + offsetSeed * 15, so each offsetSeed picks a run 15 entries further
        // along.
        int idx = 4 + (offsetSeed * 15);
        int j = -1;
        if (useChars) {
            ak += -idx + 2;
            idx++;
        }
        while (true) {
            j++;
            translatedChar[j] = (byte) ak;
            if (j == lastIndex) {
                result[0] = new String(translatedChar, 0);
                return;
            }
            // The next value subtracts the table entry and adds 2; for example, 102 with an entry
            // of 5 gives 99.
            ak += -translationTable[idx] + 2;
            idx++;
        }
    }

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public SubmenuScrollLayout(Context context) {
        this(context, null);
    }

    public SubmenuScrollLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SubmenuScrollLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // menuView gets the same attributes and style and is marked as a submenu before any items
        // arrive.
        this.menuView = new SubmenuItemsView(context, attributeSet, defStyleAttr);
        this.menuView.setIsSubmenu(true);
        // Computed once from the context and 48, then reused for every container created later.
        this.fadingEdgeLength = qq.a(getContext(), 48);
    }

    /**
     * Returns TOP unless the parent is a ToolbarParentView with layout parameters. In that case
     * the read field wins, and RemoteActionCompatParcelizer is used when read is null. The
     * parameters are cast to ToolbarCoordinatorLayout.LayoutParams, so any other type throws
     * ClassCastException.
     */
    final Position getPosition() {
        Position position = Position.TOP;
        if (getParent() instanceof ToolbarParentView) {
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((ToolbarParentView) getParent()).getLayoutParams();
            if (layoutParams != null) {
                Position position2 = layoutParams.read;
                if (position2 != null) {
                    return position2;
                }
                return layoutParams.RemoteActionCompatParcelizer;
            }
        }
        return position;
    }

    @Override // android.view.ViewGroup
    public final void removeAllViews() {
        // Removing this view's children only detaches the active scroll container, so menuView's
        // own children are cleared separately.
        super.removeAllViews();
        this.menuView.removeAllViews();
    }

    /**
     * The reflective check below must pass before menuView gets the list; any Throwable it raises,
     * checked or not, leaves through rethrowUnchecked without wrapping.
     */
    public final void setMenuItems(List<ContextualToolbarMenuItem> list) {
        try {
            Object[] integrityData;
            // Stored values are reused while fresh; otherwise they are recomputed and stored again.
            resolved: {
                readCache: {
                    try {
                        // Reads a stored long stamp from a static field found by reflection; -1
                        // means nothing has been stored yet, which forces a recompute.
                        long timestamp = ((Class) ClassRegistry.lookup((char) (-1
                                - MotionEvent.axisFromString("")),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 16, View.resolveSize(0, 0) + 90))
                                .getField(decodeString((byte) -cipherTable[5], (byte) cipherTable[11], (byte) cipherTable[6])).getLong(null);
                        if (timestamp == -1L) {
                            break readCache;
                        }
                        // Stored values stay fresh for 1967 units past their stamp, in whatever
                        // unit the provider method below returns. Example: a stamp of 1000 stays
                        // fresh until the provider reports more than 2967.
                        long expiry = timestamp + 1967L;
                        // These platform calls only supply arguments to decryptString, and its
                        // output is used as a class name for Class.forName.
                        int classStart = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2114083435;
                        int classBase = TextUtils.getOffsetBefore("", 0) - 1036172263;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int classOffset = -45 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        short classStep = (short) (ViewConfiguration.getLongPressTimeout() >> 16);
                        byte classMask = (byte) (45 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                        Object[] classNameResult = new Object[1];
                        decryptString(classStart, classBase, classOffset, classStep, classMask, classNameResult);
                        Class<?> providerClass = Class.forName((String) classNameResult[0]);
                        int methodStart = (android.os.Process.myPid() >> 22) + 2114083457;
                        int methodBase = (KeyEvent.getMaxKeyCode() >> 16) - 1036172259;
                        int methodOffset = TextUtils.indexOf("", "", 0, 0) - 45;
                        float floatValue = TypedValue.complexToFloat(0);
                        short methodStep = (short) (floatValue > 0.0F ? 1 : floatValue == 0.0F ? 0 : -1);
                        byte methodMask = (byte) (Color.blue(0) + 66);
                        Object[] methodNameResult = new Object[1];
                        decryptString(methodStart, methodBase, methodOffset, methodStep, methodMask, methodNameResult);
                        // A current value past expiry sends control to the recompute path;
                        // otherwise the stored array is read below.
                        if (expiry < ((Long) providerClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue()) {
                            break readCache;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: reads the stored Object[] from a second static field, then skips
                    // past the recompute steps to the comparison.
                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class cacheClass = (Class) ClassRegistry.lookup((char) (groupPosition < 0L ? -1
                            : groupPosition == 0L ? 0 : 1),
                            (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 17,
                            (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 90);
                    byte[] table = cipherTable;
                    byte seed = (byte) table[6];
                    integrityData = (Object[]) cacheClass.getField(decodeString(seed, (byte) seed, (byte) -table[1])).get(null);
                    break resolved;
                }
                // Recompute, step one: a reflected static method takes this layout as its only
                // argument and returns an int.
                int computedValue;
                try {
                    Object[] computeArgs = {this};
                    byte seed = (byte) byteTable[5];
                    byte nextSeed = (byte) (seed - 1);
                    Object[] classNameResult = new Object[1];
                    decryptFromByteTable(seed, nextSeed, (byte) nextSeed, classNameResult);
                    Class<?> computeClass = Class.forName((String) classNameResult[0]);
                    byte methodSeed = (byte) (byteTable[5] - 1);
                    byte methodValueSeed = (byte) byteTable[5];
                    Object[] methodNameResult = new Object[1];
                    decryptFromByteTable(methodSeed, methodValueSeed, (byte) (methodValueSeed - 1), methodNameResult);
                    computedValue = ((Integer) computeClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, computeArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Step two passes that int to another reflected static method, and its Object[]
                // result becomes integrityData.
                try {
                    Object[] valueArgs = {computedValue};
                    Class dataClass = (Class) ClassRegistry.lookup((char) (android.os.Process.getGidForName("")
                            + 1), 16 - TextUtils.indexOf("", "", 0), TextUtils.lastIndexOf("", '0') + 91);
                    byte dataSeed = (byte) cipherTable[38];
                    integrityData = (Object[]) dataClass.getMethod(decodeString(dataSeed, (byte) (dataSeed | 0x32), (byte) -cipherTable[37]), int.class).invoke(null, valueArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Step three stores the new array in the same field the fresh path reads, so later
                // calls can reuse it.
                char lookupKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                Class cacheClass = (Class) ClassRegistry.lookup(lookupKey,
                        (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 16,
                        Color.argb(0, 0, 0, 0) + 90);
                byte[] table = cipherTable;
                byte seed = (byte) table[6];
                cacheClass.getField(decodeString(seed, (byte) seed, (byte) -table[1])).set(null, integrityData);
                // Step four reads the current value from the same provider the freshness check
                // uses, so the expiry window restarts from now.
                long latestStamp;
                try {
                    int classStart = ExpandableListView.getPackedPositionGroup(0L) + 2114083435;
                    int classBase = MotionEvent.axisFromString("") - 1036172262;
                    int classOffset = -45 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    short classStep = (short) (android.os.Process.myPid() >> 22);
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    byte classMask = (byte) (46 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1));
                    Object[] classNameResult = new Object[1];
                    decryptString(classStart, classBase, classOffset, classStep, classMask, classNameResult);
                    Class<?> providerClass = Class.forName((String) classNameResult[0]);
                    int methodStart = (ViewConfiguration.getPressedStateDuration() >> 16) + 2114083457;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int methodBase = -1036172259 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                    int methodOffset = TextUtils.getOffsetAfter("", 0) - 45;
                    short methodStep = (short) (-1 - MotionEvent.axisFromString(""));
                    byte methodMask = (byte) (KeyEvent.normalizeMetaState(0) + 66);
                    Object[] methodNameResult = new Object[1];
                    decryptString(methodStart, methodBase, methodOffset, methodStep, methodMask, methodNameResult);
                    latestStamp = ((Long) providerClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object; it overwrites the stamp field read at
                // the start, replacing any -1.
                Long boxedStamp = latestStamp;
                float maxVolume = AudioTrack.getMaxVolume();
                Class stampClass = (Class) ClassRegistry.lookup((char) (1
                        - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), (android.os.Process.myTid() >> 22) + 16,
                        MotionEvent.axisFromString("") + 91);
                byte[] stampTable = cipherTable;
                stampClass.getField(decodeString((byte) -stampTable[5], (byte) stampTable[11], (byte) stampTable[6])).set(null, boxedStamp);
            }
            // integrityData must hold int arrays at indexes 0 and 1 and a String at index 2;
            // otherwise a ClassCastException escapes.
            int expected = ((int[]) integrityData[1])[0];
            int actual = ((int[]) integrityData[0])[0];
            // Fails deliberately when the stored values do not match.
            if (actual != expected) {
                new ArrayList<>().add((String) integrityData[2]);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Reached only when the two values agree, because the branch above throws before this
            // line.
            this.menuView.setMenuItems(list);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override // android.view.View
    public final void setBackgroundColor(int color) {
        // Stored so later background rebuilds reuse it; it is also applied to menuView before this
        // view's drawable is replaced.
        this.backgroundColor = color;
        this.menuView.setBackgroundColor(color);
        updateBackground();
    }

    private void updateBackground() {
        Position position = getPosition();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. TOP
        // rounds the bottom two corners, LEFT the right two, and any other position the left two,
        // each by 8 pixels.
        gradientDrawable.setCornerRadii(position == Position.TOP ? new float[]{0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f} : position == Position.LEFT ? new float[]{0.0f, 0.0f, 8.0f, 8.0f, 8.0f, 8.0f, 0.0f, 0.0f} : new float[]{8.0f, 8.0f, 0.0f, 0.0f, 0.0f, 0.0f, 8.0f, 8.0f});
        gradientDrawable.setColor(this.backgroundColor);
        ViewInsetsHelper.setBackground(this, gradientDrawable);
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A bounds change rebuilds the drawable so its corners follow the current position.
        if (changed) {
            updateBackground();
        }
        // Lays out only the container that matches the current position, at the origin with its
        // measured size; the other one is left alone.
        if (getPosition() == Position.TOP) {
            HorizontalScrollView horizontalScrollView = this.horizontalScroll;
            if (horizontalScrollView != null) {
                horizontalScrollView.layout(0, 0, horizontalScrollView.getMeasuredWidth(), this.horizontalScroll.getMeasuredHeight());
                return;
            }
            return;
        }
        ScrollView scrollView = this.verticalScroll;
        if (scrollView != null) {
            scrollView.layout(0, 0, scrollView.getMeasuredWidth(), this.verticalScroll.getMeasuredHeight());
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each pass reads the position again and puts menuView into the matching container, so a
        // change of position swaps containers on the next measure.
        if (getPosition() == Position.TOP) {
            if (this.horizontalScroll == null) {
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
                this.horizontalScroll = horizontalScrollView;
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                this.horizontalScroll.setHorizontalFadingEdgeEnabled(true);
                this.horizontalScroll.setFadingEdgeLength(this.fadingEdgeLength);
                // Called once, when the container is first created, so the drawable matches the
                // position just read.
                updateBackground();
            }
            ScrollView scrollView = this.verticalScroll;
            // The other container is detached and emptied first, because menuView can have only
            // one parent and the addView below would otherwise throw.
            if (scrollView != null && scrollView.getParent() == this) {
                removeView(this.verticalScroll);
                this.verticalScroll.removeAllViews();
            }
            if (this.horizontalScroll.getParent() == null) {
                this.horizontalScroll.addView(this.menuView);
                addView(this.horizontalScroll);
            }
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST. When the items need more width than
            // allowed, getFittedSize replaces it; for example, AT_MOST 500 with content 700
            // measures at getFittedSize(500). EXACTLY and UNSPECIFIED pass through unchanged.
            if (mode == Integer.MIN_VALUE && this.menuView.getContentSize() > size) {
                size = this.menuView.getFittedSize(size);
            }
            this.horizontalScroll.measure(View.MeasureSpec.makeMeasureSpec(size, mode), heightMeasureSpec);
            // This layout takes exactly the measured size of its container.
            setMeasuredDimension(this.horizontalScroll.getMeasuredWidth(), this.horizontalScroll.getMeasuredHeight());
            return;
        }
        // Mirrors the TOP case with a vertical container, limiting height instead of width.
        if (this.verticalScroll == null) {
            ScrollView newScrollView = new ScrollView(getContext());
            this.verticalScroll = newScrollView;
            newScrollView.setVerticalScrollBarEnabled(false);
            this.verticalScroll.setVerticalFadingEdgeEnabled(true);
            this.verticalScroll.setFadingEdgeLength(this.fadingEdgeLength);
            updateBackground();
        }
        HorizontalScrollView attachedHorizontal = this.horizontalScroll;
        if (!(attachedHorizontal == null || attachedHorizontal.getParent() != this)) {
            removeView(this.horizontalScroll);
            this.horizontalScroll.removeAllViews();
        }
        if (this.verticalScroll.getParent() == null) {
            this.verticalScroll.addView(this.menuView);
            addView(this.verticalScroll);
        }
        int verticalMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int verticalSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (verticalMode == Integer.MIN_VALUE && this.menuView.getContentSize() > verticalSize) {
            verticalSize = this.menuView.getFittedSize(verticalSize);
        }
        // The width spec passes through untouched; only the height may have been fitted.
        this.verticalScroll.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(verticalSize, verticalMode));
        setMeasuredDimension(this.verticalScroll.getMeasuredWidth(), this.verticalScroll.getMeasuredHeight());
    }
}
