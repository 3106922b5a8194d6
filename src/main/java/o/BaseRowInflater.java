package o;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class BaseRowInflater extends TypedRowInflater<TypedRowInflater.ViewHolder, BaseRowInfo> {
}
