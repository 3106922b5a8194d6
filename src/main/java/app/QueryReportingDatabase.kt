/*
 * Wraps a SupportSqliteDatabase so that statements, transaction steps and queries are reported to
 * a query callback holder. Each reported method first queues a callback object on the executor and
 * then forwards the call to the delegate. Because the executor only schedules the callback, a
 * report does not depend on the delegate call succeeding. Path, open state, attached databases,
 * close and cache size pass straight through without any report. The companion function builds a
 * footer action row through a sequence of composer group calls, and its start and end calls must
 * stay balanced.
 */
package app

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.room.RoomDatabase
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

/**
 * Database wrapper that hands every statement and query to the query callback on the
 * given executor before passing it on to the wrapped database.
 */
class QueryReportingDatabase(
        private val delegate: SupportSqliteDatabase,
        private val callbackHolder: RoomDatabase.IconCompatParcelizer,
        private val executor: Executor) : SupportSqliteDatabase {

    override fun compileStatement(sql: String): SupportSqliteStatement {
        // The wrapper gets the SQL text, callback holder and executor, so executions are reported
        // when the statement runs rather than when it is compiled.
        return StatementSupport.ReportingStatement(delegate.compileStatement(sql), callbackHolder, sql, executor)
    }

    override fun beginTransaction() {
        // The callback is queued before the delegate call, so it is already scheduled even if
        // beginTransaction throws.
        executor.execute(BeginTransactionCallbacks.Callback(this))
        delegate.beginTransaction()
    }

    override fun endTransaction() {
        executor.execute(EndTransactionCallback(this))
        delegate.endTransaction()
    }

    override fun setTransactionSuccessful() {
        executor.execute(TransactionSuccessfulCallback(this))
        delegate.setTransactionSuccessful()
    }

    @Throws(SQLException::class)
    override fun execSQL(sql: String) {
        executor.execute(ExecSqlCallback(this, sql))
        delegate.execSQL(sql)
    }

    @Throws(SQLException::class)
    override fun execSQL(sql: String, bindArgs: Array<Any>?) {
        val arrayList = ArrayList<Any>()
        // With null bindArgs the !! throws NullPointerException, so nothing is reported or
        // executed; otherwise the copy gives the callback and the delegate the same argument list.
        arrayList.addAll(bindArgs!!.asList())

        executor.execute(ExecSqlWithArgsCallback(this, sql, arrayList))
        // The delegate receives an array rebuilt from the copied list rather than the caller's
        // array.
        delegate.execSQL(sql, arrayList.toTypedArray())
    }

    override fun getAttachedDbs(): List<Pair<String, String>>? {
        return delegate.getAttachedDbs()
    }

    override val path: String
        get() = delegate.path

    override val isOpen: Boolean
        get() = delegate.isOpen

    override fun inTransaction(): Boolean {
        return delegate.inTransaction()
    }

    override val isWriteAheadLoggingEnabled: Boolean
        get() = delegate.isWriteAheadLoggingEnabled

    override fun query(query: SupportSqliteQuery): Cursor {
        val argsCollector = BindArgsCollector()
        // Binding into the collector on the caller's thread captures the argument values before
        // the callback is queued, so the report carries them along with the query.
        query.bindTo(argsCollector)

        executor.execute(QueryCallbacks.Callback(this, query, argsCollector))
        return delegate.query(query)
    }

    override fun query(query: SupportSqliteQuery, cancellationSignal: CancellationSignal?): Cursor {
        val argsCollector = BindArgsCollector()
        query.bindTo(argsCollector)

        // This works the same way as the overload without a signal; the cancellation signal goes
        // only to the delegate and is not reported.
        executor.execute(CancellableQueryCallback(this, query, argsCollector))
        return delegate.query(query, cancellationSignal)
    }

    override fun query(sql: String): Cursor {
        // Raw SQL has no bind arguments, so the callback receives only the string.
        executor.execute(RawQueryCallbacks.Callback(this, sql))
        return delegate.query(sql)
    }

    @Throws(IOException::class)
    override fun close() {
        delegate.close()
    }

    override fun endTransactionIfOpen() {
        // The callback is queued unconditionally, so a report is made even when the delegate finds
        // no open transaction.
        executor.execute(EndTransactionIfOpenCallbacks.Callback(this))
        delegate.endTransactionIfOpen()
    }

    override fun setMaxSqlCacheSize(cacheSize: Int) {
        delegate.setMaxSqlCacheSize(cacheSize)
    }

    companion object {

        /**
         * Row with the action's icon and title; clicking it passes the action's id and
         * script to [onClick].
         */
        @JvmStatic
        fun toFooterActionComposable(
                rowScope: FragmentStrictMode.IconCompatParcelizer,
                action: FooterAction,
                onClick: (String, AppScriptInfo) -> Unit,
                parentComposer: ComposerHandle,
                changed: Int) {
            // This restart group is closed by endRestartGroup at the end of the function, and
            // every replaceable group opened in between must be closed before that.
            val composer = parentComposer.startRestartGroup(113308583)
            if (ComposerTracing.tracer?.isTraceInProgress() == true) {
                // This runs only while a composition trace is in progress.
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.toFooterActionComposable (FooterActionComposable.kt:23)", "")
            }
            val arrangement = Arrangements.start()
            // The clickable modifier calls onClick with the action's id and script, and the result
            // is passed to rowScope.read with 1.0f and true.
            val scale = rowScope.read(
                    ClickableModifiers.clickable(UiModifier.EMPTY as UiModifier, false, null, null, { onClick(action.actionId, action.appScript) }, 7),
                    1.0f,
                    true
            )
            val verticalAlignment = Alignments.Defaults.centerVertically()
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = RowLayouts.rowMeasurePolicy(arrangement as Arrangements.Horizontal, verticalAlignment, composer, 54)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(CompositionLocals.localDensity()) as ScreenDensity
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfig
            val nodeFactory = UiNode.Factory.nodeConstructor()
            val materializer = LayoutMaterializer.materializerOf(scale)
            // Any other applier cannot host the node, so composition stops here with an exception.
            if (composer.applier !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On first composition a new node is created from the factory; on recomposition the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Reusing stays disabled while the four setters push the measure policy, density,
            // layout direction and view configuration onto the node.
            composer.disableReusing()
            NodeUpdater.update(composer, measurePolicy, UiNode.Factory.measurePolicySetter())
            NodeUpdater.update(composer, density, UiNode.Factory.densitySetter())
            NodeUpdater.update(composer, layoutDirection, UiNode.Factory.layoutDirectionSetter())
            NodeUpdater.update(composer, viewConfiguration, UiNode.Factory.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            // The action's icon name is resolved and turned into a painter, then drawn at 24 by 24
            // dp with a null content description.
            val constraints = IconNames.resolve(action.icon, null, true, 2, null)
            composer.startReplaceableGroup(1998134191)
            val painter = IconPainters.painterFor(constraints, composer)
            composer.endReplaceableGroup()
            ImageComposables.image(
                    painter as ImagePainter,
                    null,
                    SizeModifiers.size(UiModifier.EMPTY as UiModifier, Dimensions.dp(24.0f), Dimensions.dp(24.0f)),
                    null, null, 0.0f, null, composer, 432, 120
            )
            val overflow = TextOverflows.ellipsis()
            val str = action.title
            val style = SizeModifiers.defaultSize(UiModifier.EMPTY as UiModifier)
            // The text color comes from the contrast resolver for ContrastModeColor.Foreground2,
            // with the given color bits packed into the upper 32 bits as input.
            val styles = (composer.consume(ContrastLocals.localContrastColors()) as ContrastColorResolver)
                    .resolve(ColorValues.fromBits((4286414978L.toULong() and 0xffffffffUL) shl 32), ContrastModeColor.Foreground2, false)
            val spanStyle = TextWeight(600)
            // The float bits of 12.0f fill the low 32 bits, and 0x100000000L is ORed into the high
            // half.
            val fontSize = TextUnits.pack(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL))
            val contentStyle = TextStyleSpec(styles, fontSize, spanStyle, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262136)
            TextComposables.text(str, style, 0L, 0L, null, null, null, 0L, null, TextOverflows.box(overflow), 0L, 0, false, 0, null, contentStyle, composer, 48, 0, 32252)
            // The groups close in reverse order of opening: the two inner replaceable groups, then
            // the node, then the two outer groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // If a scope is returned, recomposition calls this function again with the same
            // arguments and changed or 1.
            composer.endRestartGroup()?.updateScope { nextComposer: ComposerHandle, _: Int ->
                toFooterActionComposable(rowScope, action, onClick, nextComposer, changed or 1)
            }
        }
    }
}
