/*
 * Process-wide holder of one shared map of suggestion data keyed by string. getInstance creates
 * the single instance on its first call. getSuggestions returns the live map itself, so entries
 * put by one caller are visible to every other caller.
 */
package o;

import com.prirero.android.models.block.common.HintEditTextBlockCreator;

import java.util.HashMap;
import java.util.Map;

public final class SuggestionCache
{
    private static SuggestionCache instance;
    private Map<String, HintEditTextBlockCreator.SuggestionData> suggestions;
    
    private SuggestionCache() {
        this.suggestions = new HashMap<String, HintEditTextBlockCreator.SuggestionData>();
    }
    
    public static SuggestionCache getInstance() {
        if (SuggestionCache.instance == null) {
            SuggestionCache.instance = new SuggestionCache();
        }
        return SuggestionCache.instance;
    }
    
    public final Map<String, HintEditTextBlockCreator.SuggestionData> getSuggestions() {
        return this.suggestions;
    }
}
