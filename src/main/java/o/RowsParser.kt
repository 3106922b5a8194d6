package o

import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

open class RowsParser<I : BaseRowInfo> @JvmOverloads constructor(
        private val navDoc: RenderableNavDoc,
        @JvmField val rows: List<Map<String, *>> = emptyList()
) {

    fun toFlow(dispatchers: CoroutineDispatcher): Flow<I> {
        return if (rows.isEmpty()) emptyFlow() else flow {
            rows.forEach { map ->
                // rows without a calculator are skipped
                val rowInfo = createRow(map)
                if (rowInfo != null) {
                    emit(rowInfo)
                }
            }
        }
                .flowOn(dispatchers)
    }

    /**
     * parses row info and returns it
     * to parse all rows on a dispatcher of your choice see [toFlow]
     *
     * @param map row information
     * @return row info, or null if the row type has no calculator
     */
    fun createRow(map: Map<String, *>): I? {
        return calculator(map)?.let { preCalculator ->
            preCalculator.preCalculateRow(RenderValues(map)) as I?
        }
    }

    private fun calculator(map: Map<String, *>): RowPreCalculator<I>? {
        val agendaType = map["agenda_type"]?.toString() ?: ""
        val renderType = navDoc.getRowRenderType(agendaType)
        return renderType.getRowInfoCalculator(navDoc)
    }
}
