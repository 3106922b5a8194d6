/*
 * Declares what an activation form screen offers: adding text and spinner inputs from field
 * descriptions, reading values by id, and showing notices, policies and the activation outcome. It
 * also declares a separate loading contract and positional access to form items.
 */
package o

import android.os.Bundle
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo

interface ActivationFormContract {
    interface ActivationView: BaseContract.View {
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String)
        fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String)

        fun showActivationError()
        fun showActivationSuccess(bundle: Bundle)

        fun getValueFromViewWithTag(id: String): String
        fun showNoticesHtml(html: String)

        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)
    }

    interface LoadingView: BaseContract.Presenter {
        fun showLoading()
        fun hideLoading()
    }

    fun getItemAt(position: Int): FormItem
}
