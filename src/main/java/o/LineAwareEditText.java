/*
 * Edit text that loads its content from a TextContent and resets or keeps the caret. It also keeps
 * a number for each visual line in its LineNumbering tracker. onDraw rebuilds that table only when
 * the layout's line count or textState.version[0] has changed since the last build, then lets the
 * base class draw. Wrapped lines share the number of their paragraph, and counting starts from
 * version[0].
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class LineAwareEditText extends BaseEditText {
    /**
     * Set by setText(String); while it is null, onDraw never touches the line table.
     */
    private TextContent textState;
    /**
     * Version and line count seen at the last table rebuild; a mismatch in either one triggers a
     * new rebuild.
     */
    private int cachedVersion;
    private LineNumbering lineTracker;
    private int lineCount;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewAttachHelper.onViewAttached(getContext(), this);
    }

    public LineAwareEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        requestFocus();
        lineTracker = new LineNumbering();
    }

    public void setText(String str) {
        textState = new TextContent(str);
        int selection = 0;
        int start = 0;
        int end = 0;
        // A null values.get(0) keeps the current editable content and its selection; any other
        // text puts the caret back at 0.
        CharSequence text = textState.values.get(0);
        if (text != null) {
            start = 0;
            end = 0;
        } else {
            start = getSelectionStart();
            end = getSelectionEnd();
        }
        setText(text == null ? getEditableText() : text);
        // start is taken only when it lies within 0..length(); otherwise selection stays 0.
        if (start >= 0 && start <= length()) {
            selection = start;
        }
        if (selection >= 0 && selection <= length()) {
            if (end != start) {
                setSelection(start, end);
            } else {
                setSelection(selection);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i;
        if (textState != null && (lineCount != getLineCount() || cachedVersion != textState.version[0])) {
            cachedVersion = textState.version[0];
            lineCount = getLineCount();
            LineNumbering tracker = lineTracker;
            int lineNumber = textState.version[0];
            int length = lineCount;
            Layout layout = getLayout();
            String content = getText().toString();
            // endsWithNewline[i] is true when the character just before visual line i's end offset
            // is '\n', so that line closes its paragraph.
            boolean[] endsWithNewline = new boolean[length];
            tracker.paragraphStarts = new boolean[length];
            tracker.numbers = new int[length];
            if (TextUtils.isEmpty(content)) {
                // Empty text gets a single entry numbered 1, whatever version[0] holds.
                tracker.paragraphStarts[0] = false;
                tracker.numbers[0] = 1;
            } else {
                for (i = 0; i < length; i++) {
                    endsWithNewline[i] = content.charAt(layout.getLineEnd(i) - 1) == '\n';
                    if (endsWithNewline[i]) {
                        // Mark the first visual line of the paragraph that ends here
                        int j = 0;
                        for (j = i - 1; j >= 0 && !endsWithNewline[j]; j--) {
                        }
                        tracker.paragraphStarts[j + 1] = true;
                    }
                }
                // The first visual line of the last paragraph is always marked, even when the text
                // has no trailing newline.
                int k;
                for (k = length - 2; k >= 0 && !endsWithNewline[k]; k--) {
                }
                tracker.paragraphStarts[k + 1] = true;
                // Example: with version 0 and the lines "ab\n", "cde", "fgh", paragraphStarts is
                // [true, true, false], so numbers become [1, 2, 2].
                for (i = 0; i < tracker.paragraphStarts.length; i++) {
                    if (tracker.paragraphStarts[i]) {
                        lineNumber++;
                    }
                    tracker.numbers[i] = lineNumber;
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTextContextMenuItem(int i) {
        return super.onTextContextMenuItem(i);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
}
