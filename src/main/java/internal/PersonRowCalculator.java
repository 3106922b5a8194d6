/*
 * Builds person rows. The two factory methods each return a new PersonRowInfo. build and
 * preCalculateRow let the base builder fill the shared fields, then set position from the
 * "position" render value.
 */
package internal;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

import o.RowInfoBuilder;

public final class PersonRowCalculator extends RowInfoBuilder {
    @Override
    public final BaseRowInfo createInfo() {
        return new PersonRowInfo();
    }

    @Override
    public final RowInfo createInfoObject() {
        return new PersonRowInfo();
    }

    @Override
    public final BaseRowInfo build(RenderValues renderValues) {
        // The cast assumes super.build returns a PersonRowInfo.
        PersonRowInfo personRowInfo = (PersonRowInfo) super.build(renderValues);
        personRowInfo.position = renderString(renderValues, "position");
        return personRowInfo;
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues renderValues) {
        // This repeats build's steps but calls super.build directly, not this.build.
        PersonRowInfo personRowInfo = (PersonRowInfo) super.build(renderValues);
        personRowInfo.position = renderString(renderValues, "position");
        return personRowInfo;
    }
}
