/*
 * Shows the question being answered in a live stream as a card that switches between an expanded
 * view with the asker's avatar, name and question, and a collapsed view with only an "answering
 * now" label. setQuestion fills the fields and always opens the card expanded. Taps then flip the
 * state. Each change is animated by a transition that is started before the views are altered.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.prirero.android.R
import com.prirero.android.databinding.ViewHighlightedQuestionCardBinding
import com.prirero.android.ui.livestream.model.Question

class HighlightedQuestionCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so the root's layout params are not set here and are supplied
     * explicitly by addView below.
     */
    private val binding = ViewHighlightedQuestionCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_highlighted_question_card, null, false))

    init {
        binding.answeringNowText.text = Localization.localizer["qna.answering_now"]
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
        })
        // Tapping the card or the expand button toggles the expanded state
        binding.root.setOnClickListener { applyExpanded(null) }
        binding.expand.setOnClickListener { applyExpanded(null) }
    }

    private fun applyExpanded(expanded: Boolean?) {
        // A null argument means toggle. The expand button is selected exactly while the card is
        // collapsed, so its flag is the state to switch to. Example: after setQuestion the flag is
        // false, so the first tap collapses the card and sets it to true, and the next tap expands
        // it again.
        val isExpanded = expanded ?: binding.expand.isSelected

        fun animateTransition() {
            TransitionManager.beginDelayedTransition(
                this,
                TransitionSet().apply {
                    addTransition(FadeTransition().apply { addTarget(binding.root) })
                    addTransition(FadeTransition().apply { addTarget(this@HighlightedQuestionCard) })
                    addTransition(
                        TargetedTransition()
                            .addTarget(binding.participantImage)
                            .addTarget(binding.participantName)
                            .addTarget(binding.questionText)
                            .addTarget(binding.answeringNowText)
                            .addTarget(binding.expand)
                            .also { it.ordering = TransitionSet.ORDERING_TOGETHER }
                    )
                    ordering = TransitionSet.ORDERING_TOGETHER
                }
            )
        }

        // Starting the delayed transition before any property changes lets it capture the current
        // layout as the start of the animation.
        animateTransition()
        // Collapsed, the card shrinks to fit its label; expanded, it fills the parent's width.
        binding.root.layoutParams.width = if (!isExpanded) LayoutParams.WRAP_CONTENT else LayoutParams.MATCH_PARENT

        binding.participantImage.setVisible(isExpanded)
        binding.participantName.setVisible(isExpanded)
        binding.questionText.setVisible(isExpanded)
        // The participant details and question follow the expanded state, while the "answering
        // now" label takes the opposite one.
        binding.answeringNowText.setVisible(!isExpanded)
        binding.expand.isSelected = !isExpanded
    }

    fun setQuestion(question: Question) {
        binding.participantImage.background = AvatarResolver.resolve(question)
        binding.participantName.text = question.participant ?: Localization.localizer["qna.input.anonymous"]
        binding.questionText.text = question.question
        applyExpanded(true)
    }
}
