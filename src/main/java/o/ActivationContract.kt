/*
 * Declares an activation screen's contracts, both extending PasswordResetContract: the view builds
 * text and spinner fields from ActivationInfo data, flags and clears field errors, returns entered
 * values by tag, and shows policies, notices and an event list. The presenter drives rendering,
 * submission and button refresh.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface ActivationContract {

    interface ActivationView : PasswordResetContract.View {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, title: String, label: String)
        fun addSpinnerInputField(id: String, valueList: List<ActivationInfo.Value>, title: String)

        fun installEvent(activationCode: String)

        fun showErrorOnTextInputFieldWithTag(tag: String, errorMessage: String)
        fun clearErrorOnTextInputFieldWithId(id: String)
        fun getValueFromViewWithTag(tag: String): String
        fun addPrireRoPolicies(acceptancesLegalRequirements: ArrayList<LegalRequirement>)
        fun showNoticesHtml(html: String)
        fun showEventListFragment(email: String)
    }

    interface ActivationPresenter : PasswordResetContract.Presenter {
        fun render()
        fun submit()
        fun refreshButton()
    }

    /**
     * These four numeric helpers are only signatures here; their behaviour comes from whatever
     * implements the contract.
     */
    fun blend(value: Long, start: Float, end: Float): Float

    fun roundToLong(value: Float): Long

    fun scaleBy(value: Long, constant: Float): Float

    fun clampFloat(value: Float, minimum: Float): Float
}
