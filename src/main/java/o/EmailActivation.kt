package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

/**
 * The e-mail form page (the fields that an e-mail activation asks for before its PIN) and its
 * presenter. (A camera configuration's members that stood here under the same name are in
 * o/MutableCameraConfig.kt.)
 */
interface EmailActivation {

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
        fun start()
        fun onButtonClick()
        fun updateButtonState()
    }
}
