package o

import android.os.Bundle
import androidx.camera.core.impl.Config
import com.prirero.android.models.ActivationInfo

interface EmailActivation : Config {

    /**
     * Fields are added under a tag and read back later by the same tag.
     */
    interface View : PasswordResetContract.View {

        fun getValueFromViewWithTag(tag: String): String

        fun addSpinnerInputField(tag: String, values: List<ActivationInfo.Value>, label: String)

        fun addTextInputField(
            type: ActivationInfo.Field.FieldType,
            tag: String,
            label: String,
            placeholder: String
        )

        fun showActivationSuccess(bundle: Bundle)
    }

    interface Presenter : PasswordResetContract.Presenter {
        fun updateButtonState()
    }

    /**
     * Overload without a priority; the other form takes an explicit OptionPriority.
     */
    fun <ValueT : Any?> insertOption(config: Config.Option<ValueT>, value: ValueT)

    fun <ValueT : Any?> insertOption(
        option: Config.Option<ValueT>,
        priority: Config.OptionPriority,
        value: ValueT
    )
}
