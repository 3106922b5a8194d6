/*
 * Declares what a live-stream screen offers its caller: showing questions, polls and interactions,
 * updating stream time and viewer count, switching chat on or off, and reporting the stream's
 * state.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

interface LiveStreamContract {
    fun showQuestion(question: Question, animate: Boolean)
    fun showQuestionIds(questions: MutableList<String>)
    fun showQuestions(showHeader: Boolean, timeThreshold: Long, orderedQuestions: MutableList<Question>, replaceContent: Boolean)
    fun setStreamTime(streamTime: Long)
    fun showInteraction(replaceContent: Boolean, cacheTimeStamp: Long, interaction: Interaction?)
    fun showPoll(activePoll: Poll?, animate: Boolean)
    /**
     * Returns a nullable Boolean, so callers must handle null as well as true and false.
     */
    fun isChatEnabled(): Boolean?
    fun setChatEnabled(enabled: Boolean)
    fun setViewerCount(length: Long)
    fun getState(): LiveStream.State
}
