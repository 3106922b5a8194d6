/*
 * Contract through which flexbox-style layout code reads a container's direction, wrap, alignment,
 * line limit and padding, and enumerates its child views. Children are measured with measureChild
 * and placed with layoutChild, while computed lines are stored with addFlexLine or setFlexLines.
 */
package o;

import android.view.View;

import java.util.List;

public interface FlexContainer {
    void addFlexLine(FlexLine flexLine);

    void addViewAt(int i, View view);

    int getAlignItems();

    View getChildAt(int i);

    int getFlexDirection();

    int getFlexLineCount();

    List<FlexLine> getFlexLines();

    int getFlexWrap();

    int getItemCount();

    int getJustifyContent();

    int getLargestMainSize();

    View getViewAt(int i);

    int indexOfChild(View view);

    void layoutChild(View view, int i, int i2, FlexLine flexLine);

    int adjustSize(int i, int i2, int i3);

    int getPaddingBottom();

    int getPaddingEnd();

    int getPaddingLeft();

    int getPaddingRight();

    int getPaddingStart();

    int getPaddingTop();

    boolean isRightToLeft();

    int measureChild(View view, int i, int i2);

    int resolveSize(int i, int i2, int i3);

    void setFlexLines(List<FlexLine> list);

    int getMaxLine();
}
