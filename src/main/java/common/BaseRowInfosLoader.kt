package common

import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Makes the row infos of a list of sessions: each session through the calculator of the row type
 * that the nav doc gives its kind (master, regular or track session); a row type without a
 * calculator gives no row.
 */
class BaseRowInfosLoader(private val doc: RenderableNavDoc, private val rows: List<Map<String, Any?>>) {

    fun load(dispatcher: CoroutineDispatcher): Flow<BaseRowInfo> = flow {
        for (row in rows) {
            val type = SessionsNavFragment.SessionType.fromRowData(row)
            val calculator = doc.getRowRenderType(type.key).getRowInfoCalculator<RowInfo>(doc) ?: continue
            emit(calculator.preCalculateRow(RenderValues(row)) as BaseRowInfo)
        }
    }.flowOn(dispatcher)
}
