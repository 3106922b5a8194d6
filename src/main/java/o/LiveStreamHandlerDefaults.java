package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;
import com.prirero.android.ui.livestream.model.Interaction;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Default-argument bridges for {@link LiveStreamHandler}.
 */
@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class LiveStreamHandlerDefaults {
    /**
     * Bits of i pick the arguments that take defaults: 1 sets isLive false, 2 sets totalNumber 0,
     * and 4 sets interaction null. For example, i = 5 sets isLive false and interaction null and
     * keeps the passed totalNumber.
     */
    public static /* synthetic */ void handleInteractions$default(LiveStreamHandler liveStreamHandler, boolean isLive, long totalNumber, Interaction interaction, int i, Object obj) {
        // Any non-null obj throws before defaults are applied.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleInteractions");
        }
        if ((i & 1) != 0) {
            isLive = false;
        }
        if ((i & 2) != 0) {
            totalNumber = 0;
        }
        if ((i & 4) != 0) {
            interaction = null;
        }
        liveStreamHandler.handleInteractions(isLive, totalNumber, interaction);
    }

    /**
     * Bits of i pick the defaults: 1 sets isLive false, 2 sets totalNumber 0, 4 sets file to an
     * empty list, and 8 sets asset false. For example, i = 12 keeps isLive and totalNumber and
     * resets file and asset.
     */
    public static /* synthetic */ void handleQuestions$default(LiveStreamHandler liveStreamHandler, boolean isLive, long totalNumber, List file, boolean asset, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleQuestions");
        }
        if ((i & 1) != 0) {
            isLive = false;
        }
        if ((i & 2) != 0) {
            totalNumber = 0;
        }
        if ((i & 4) != 0) {
            file = CollectionsKt.emptyList();
        }
        if ((i & 8) != 0) {
            asset = false;
        }
        liveStreamHandler.handleQuestions(isLive, totalNumber, file, asset);
    }
}
