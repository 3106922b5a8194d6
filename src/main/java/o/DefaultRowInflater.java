package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class DefaultRowInflater extends TypedRowInflater<TypedRowInflater.ViewHolder, BaseRowInfo> {
}
