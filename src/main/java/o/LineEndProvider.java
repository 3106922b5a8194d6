/*
 * Configuration listing the permitted line end types and a default pair of ends.
 */
package o;

import com.pspdfkit.annotations.LineEndType;

import java.util.List;

public interface LineEndProvider extends AnnotationConfig {

    public interface LineEndSetter<T> extends AnnotationConfig.Builder<T> {
        /**
         * Returns T so builder calls can be chained.
         */
        T setDefaultLineEnds(ValuePair<LineEndType, LineEndType> lineEnds);
    }

    List<LineEndType> getAvailableLineEnds();

    ValuePair<LineEndType, LineEndType> getDefaultLineEnds();
}
