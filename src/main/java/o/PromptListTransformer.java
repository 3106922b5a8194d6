/*
 * Maps a list of CameraInfoData to another and reports a FilterId.
 */
package o;

import java.util.List;

public interface PromptListTransformer {
    public static final FilterId EMPTY = FilterId.create(new Object());

    FilterId getResult();

    List<CameraInfoData> transform(List<CameraInfoData> list);
}
