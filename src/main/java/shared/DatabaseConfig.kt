/*
 * Holds the settings used to build a database as public fields, and decides from them whether
 * moving between two schema versions needs a migration. The companion object also holds
 * emptyBlock, which emits a padded, full-width column with an optional image above optional text.
 * The column is clickable only when the block carries an app script. emptyBlock opens a restart
 * group, then the column group, the node and the child groups, and closes them in reverse order.
 * It ends by registering a lambda that reruns it.
 */
package shared

import android.content.Context
import android.content.Intent
import androidx.compose.ui.unit.LayoutDirection
import androidx.room.RoomDatabase
import com.prirero.android.models.AppScriptInfo
import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics

/**
 * Each constructor argument is copied to a field unchanged, with three exceptions: hasIntent is
 * derived from intent, and the two lists are replaced when null.
 */
class DatabaseConfig(
    context: Context?,
    name: String?,
    storageOptions: StorageSetup.Options?,
    sqliteOpenHelperFactory: RoomDatabase.RemoteActionCompatParcelizer?,
    migrationContainer: List<RoomDatabase.AudioAttributesCompatParcelizer>?,
    allowMainThreadQueries: Boolean,
    journalMode: RoomDatabase.JournalMode?,
    queryExecutor: Executor?,
    transactionExecutor: Executor?,
    intent: Intent?,
    requireMigration: Boolean,
    allowDestructiveMigrationOnDowngrade: Boolean,
    migrationNotRequiredFrom: Set<Int>?,
    copyFromAssetPath: String?,
    copyFromFile: File?,
    copyFromInputStream: Callable<InputStream>?,
    prepackagedDatabaseCallback: RoomDatabase.read?,
    typeConverters: List<Any>?,
    autoMigrationSpecs: List<RuntimeHooks.Hook>?
) {
    @JvmField val storageOptions: StorageSetup.Options? = storageOptions
    @JvmField val context: Context? = context
    @JvmField val name: String? = name
    @JvmField val sqliteOpenHelperFactory: RoomDatabase.RemoteActionCompatParcelizer? = sqliteOpenHelperFactory
    @JvmField val migrationContainer: List<RoomDatabase.AudioAttributesCompatParcelizer>? = migrationContainer
    @JvmField val allowMainThreadQueries: Boolean = allowMainThreadQueries
    @JvmField val journalMode: RoomDatabase.JournalMode? = journalMode
    @JvmField val queryExecutor: Executor? = queryExecutor
    @JvmField val transactionExecutor: Executor? = transactionExecutor
    @JvmField val intent: Intent? = intent
    /**
     * Computed once at construction, so it is true exactly when a non-null intent was passed.
     */
    @JvmField val hasIntent: Boolean = intent != null
    @JvmField val requireMigration: Boolean = requireMigration
    @JvmField val allowDestructiveMigrationOnDowngrade: Boolean = allowDestructiveMigrationOnDowngrade
    /**
     * Private and read only by isMigrationRequired. A null set means no version is exempt.
     */
    private val migrationNotRequiredFrom: Set<Int>? = migrationNotRequiredFrom
    @JvmField val copyFromAssetPath: String? = copyFromAssetPath
    @JvmField val copyFromFile: File? = copyFromFile
    @JvmField val copyFromInputStream: Callable<InputStream>? = copyFromInputStream
    @JvmField val prepackagedDatabaseCallback: RoomDatabase.read? = prepackagedDatabaseCallback
    /**
     * A null argument becomes an empty list, so readers of this field and autoMigrationSpecs never
     * need a null check.
     */
    @JvmField val typeConverters: List<Any> = typeConverters ?: Collections.emptyList()
    @JvmField val autoMigrationSpecs: List<RuntimeHooks.Hook> = autoMigrationSpecs ?: Collections.emptyList()

    // A downgrade never needs a migration when destructive downgrades are allowed.
    fun isMigrationRequired(fromVersion: Int, toVersion: Int): Boolean {
        if (fromVersion > toVersion && this.allowDestructiveMigrationOnDowngrade) {
            return false
        }
        // For example, with requireMigration true and the set {1}, going from version 1 gives
        // false and going from version 2 gives true. With requireMigration false the result is
        // always false.
        return this.requireMigration && (this.migrationNotRequiredFrom == null || !this.migrationNotRequiredFrom.contains(fromVersion))
    }

    companion object {
        @JvmStatic
        fun emptyBlock(
            block: EmptyBlockData,
            onAction: (String, AppScriptInfo) -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            // Opens the restart group that endRestart closes at the end of this function.
            val restartComposer = composer.startRestart(185732935)
            val hook = CompositionTracing.hook
            if (hook != null && hook.isActive()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.Empty (EmptyBlockComposable.kt:19)", "")
            }
            val paddedModifier = ModifierPadding.padding(
                ModifierSizes.fillWidth(ViewModifier.EMPTY),
                Dimensions.dp(16.0f)
            )
            val appScript = block.appScript()
            // The click modifier exists only when appScript is non-null. The lambda then passes
            // the block's actionId together with that script to onAction. Without a script the
            // modifier is EMPTY, so then adds nothing.
            val clickModifier = appScript?.let {
                ClickableModifiers.clickable(ViewModifier.EMPTY, false, null, null, { onAction(block.actionId(), it) }, 7)
            } ?: ViewModifier.EMPTY
            val modifier = paddedModifier.then(clickModifier)
            val horizontal = LayoutAlignment.Defaults.centerHorizontally()

            // Column layout node
            restartComposer.startGroup(-483455358)
            val measurePolicy = ColumnLayouts.measurePolicy(Arrangements.top(), horizontal, restartComposer, 48)
            restartComposer.startGroup(-1323940314)
            val density = restartComposer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = restartComposer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfig = restartComposer.consume(UiLocals.viewConfiguration()) as ViewConfig
            val nodeFactory = UiNode.Factories.nodeFactory()
            val materializer = Materializers.forModifier(modifier)
            // Fails before any node is created or reused if the composer's applier is not a
            // UiApplier.
            if (restartComposer.applier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            restartComposer.startReusableNode()
            // On first insertion a new node is built with nodeFactory. Otherwise the node from the
            // earlier composition is kept.
            if (restartComposer.isInserting()) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            // The four setters run while reusing is disabled and are re-enabled straight after
            // them. After that, the materializer applies the modifier.
            restartComposer.disableReusing()
            NodeUpdater.set(restartComposer, measurePolicy, UiNode.Factories.measurePolicySetter())
            NodeUpdater.set(restartComposer, density, UiNode.Factories.densitySetter())
            NodeUpdater.set(restartComposer, layoutDirection, UiNode.Factories.layoutDirectionSetter())
            NodeUpdater.set(restartComposer, viewConfig, UiNode.Factories.viewConfigSetter())
            restartComposer.enableReusing()
            materializer.invoke(SkippableNodeUpdater(restartComposer), restartComposer, 0)
            restartComposer.startGroup(2058660585)
            restartComposer.startGroup(-1163856341)

            val imageUrl = block.imageUrl()
            // This group is opened and closed whatever imageUrl holds, so the image branch always
            // sits inside it. The nested group around the painter is closed before the image is
            // emitted.
            restartComposer.startGroup(-653101033)
            if (imageUrl != null) {
                val resolvedUrl = ImageUrls.resolve(imageUrl, null, false, 6, null)
                restartComposer.startGroup(1998134191)
                val painter = ImagePainters.remember(resolvedUrl, restartComposer)
                restartComposer.endGroup()
                ImageViews.image(
                    painter as ImagePainter,
                    imageUrl,
                    ModifierSizes.size(ViewModifier.EMPTY, Dimensions.dp(120.0f)),
                    null, null, 0.0f, null,
                    restartComposer, 384, 120
                )
            }
            restartComposer.endGroup()

            val text = block.text()
            // Text is emitted only when non-null. With neither image nor text the column stays
            // empty but keeps its padding and any click handling.
            if (text != null) {
                TextViews.text(
                    text, null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, null, restartComposer, 0, 0, 65534
                )
            }
            // These closes mirror the opens in reverse order: the two child groups, then the node,
            // then the density group and the column group. Dropping or reordering one leaves the
            // group structure unbalanced.
            restartComposer.endGroup()
            restartComposer.endGroup()
            restartComposer.endNode()
            restartComposer.endGroup()
            restartComposer.endGroup()

            // Re-runs this block with the same arguments on recomposition
            val restartScope = restartComposer.endRestart()
            // The scope is updated only when endRestart returns one. The rerun passes the same
            // block and onAction and sets the low bit of changed; for example, 0 becomes 1.
            restartScope?.updateScope { nextComposer, _ ->
                emptyBlock(block, onAction, nextComposer as UiComposer, changed or 1)
            }
        }
    }
}
