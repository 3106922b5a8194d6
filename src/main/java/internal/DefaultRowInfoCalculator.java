package internal;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import o.RowInfoBuilder;

/** The row info of the plain row kinds: the base row fields rendered from the nav doc's templates. */
public class DefaultRowInfoCalculator extends RowInfoBuilder {

    @Override
    public BaseRowInfo createInfo() {
        return new BaseRowInfo();
    }

    @Override
    public RowInfo createInfoObject() {
        return new BaseRowInfo();
    }
}
