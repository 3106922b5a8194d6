/*
 * Runs the public-login activation form: it builds input fields from the activation type's form
 * definition, keeps the continue button enabled only while required fields are filled and policies
 * accepted, and sends the entered values to the activation repository on submit. populateFields
 * must run first, because it fills fieldMap; with an empty map every validity check passes. The
 * shared result observer either passes a query string taken from the returned URL to
 * submitWebfield, or shows an email confirmation screen that carries the submitted values.
 */
package o

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.ActivationInfo.ActivationType
import com.prirero.android.models.ActivationInfo.Field
import com.prirero.android.models.ActivationInfo.Field.FieldType
import com.prirero.android.models.ActivationInfo.Type
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import o.ActivationContract.ActivationPresenter
import o.ActivationContract.ActivationView

class LoggingSyncListener private constructor(val view: ActivationView, uncaughtExceptionHandler: SdkLogger): NoOpAndroidInfoProvider(view, uncaughtExceptionHandler),
    ActivationPresenter {

    constructor(view: ActivationView) : this(view, ServiceLocator.createLogger())

    override fun onFormChanged() {
        updateButtonState()
    }

    /**
     * Checks every registered field: optional fields always pass, and required ones need a
     * non-blank value read from the view by their tag. With no registered fields, all returns
     * true.
     */
    private fun isFormValid(): Boolean {
        return fieldMap.all { (fieldId, fieldValue) ->
            val viewValue = view.getValueFromViewWithTag(fieldId)
            fieldValue.optional || viewValue.isNotBlank()
        }
    }

    private val activationType: ActivationType = findActivationType(Type.PublicLogin.id)
    /**
     * Keyed by field identifier and filled by populateFields; submit and isFormValid read only the
     * fields registered here.
     */
    private val fieldMap: HashMap<String, Field> = hashMapOf()


    override fun populateFields() {
        // fields are registered and shown in their sorted order
        val sortedForm = activationType.form.toList().sortedBy { (_, field) -> field }.toMap()

        sortedForm.forEach { (identifier, fieldData) ->
            fieldMap[identifier] = fieldData
            // Select fields become spinners offering the field's values, and every other type
            // becomes a text input of the parsed type.
            if (FieldType.fromString(fieldData.type) == FieldType.Select) {
                view.addSpinnerInputField(
                    identifier,
                    fieldData.values,
                    fieldData.label,
                )
            } else {
                view.addTextInputField(
                    fieldType = FieldType.fromString(fieldData.type),
                    identifier = identifier,
                    hint = fieldData.label,
                    helper = fieldData.placeholder,
                )

            }

        }

        addPolicyFields()

        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
        }

        // configure text
        view.disableButton()
        // When the activation type gives no title or text, a fixed localization key is used
        // instead.
        view.displayTitleText(
            localize(activationType.title ?: "activation.public_login_screen.title"),
        )
        view.displayDescriptionText(
            localize(activationType.text ?: "activation.public_login_screen.text")
        )
        view.displayButtonText(
            localize("general.continue")
        )
        if (!activationType.noticesHtml.isNullOrEmpty()) {
            val sharedInfo = sharedActivationInfo
            // The notices HTML is interpolated with the shared i18n values before it is shown.
            val string = stringProvider.interpolate(activationType.noticesHtml, sharedInfo.i18n)
            view.showNoticesHtml(string)
        }


    }


    /**
     * Created lazily on the first submit, so every later submit observes with this same instance.
     */
    private val resultObserver by lazy {
        Observer { (publicLoginParams, result) : Pair<Map<String, String>, NetworkResult<DsPublicLoginExtraResponse>> ->
            when (result) {
                is NetworkResult.Success  -> {
                    trackLogin(Type.PublicLogin, LoginProperty.State.Ok, null)
                    // parse url in data field
                    val url = result.data.url
                    val webRequest = if (url.isNotEmpty()) url.substringAfterLast("?") else ""
                    if (webRequest.isNotEmpty()) {
                        submitWebfield(webRequest)
                    } else {
                        // Falls back to an empty string when the form had no email field.
                        val email = publicLoginParams["email"] ?: ""

                        // The cast holds because submit builds the map as a HashMap, and
                        // putSerializable below needs a Serializable value.
                        val params = publicLoginParams as HashMap<String, String>

                        // it's not a web view, so _probably_ an email confirmation
                        view.showActivationSuccess(Bundle().apply {
                            putString("title", stringProvider.getString("activation.public_login_screen.confirmation_title") ?: "")
                            putString("message", stringProvider.getString("activation.public_login_screen.confirmation_text") ?: "")
                            putString("user_email", email)
                            putString("button_text", stringProvider.getString("activation.public_login_screen.confirmation_open_email_button") ?: "")
                            putString("question_text", stringProvider.getString("activation.public_login_screen.confirmation_secondary_text") ?: "")
                            putString("resend_text", stringProvider.getString("activation.public_login_screen.confirmation_secondary_button_title") ?: "")
                            putBoolean("is_public_activation", true)
                            putSerializable("public_login_params", params)
                        })
                    }
                }
                is NetworkResult.Error -> {
                    // A failure is logged and tracked as Ko before the error view is shown.
                    Logs.logException(result.exception)
                    trackLogin(Type.PublicLogin, LoginProperty.State.Ko, null)
                    view.showActivationError()
                }
                is NetworkResult.Loading -> {
                    Logs.logDebug("activating via public login...")
                }
            }
        }
    }

    override fun submit() {
        // An invalid form does nothing, not even tracking.
        if (isFormValid()) {
            trackSubmit()
            // Reads each registered field's current view value into a map keyed by the same
            // identifier.
            val publicLoginParams = fieldMap.mapValuesTo(HashMap<String, String>()) { (identifier, fieldData) ->
                view.getValueFromViewWithTag(identifier)
            }
            // Without an endpoint, submit returns after tracking and sends no request.
            val endpoint = activationType.endpoint ?: return

            // Each result is paired with the values that produced it, so the observer can reuse
            // them. Observation follows the view's lifecycle owner.
            ActivationRepository.instance().activateViaPublicLogin(endpoint, activationScope(), publicLoginParams).map { result ->
                Pair(publicLoginParams, result)
            }.observe(view.getLifecycleOwner(), resultObserver)

        }

    }

    override fun onFieldChanged() {
        updateButtonState()
    }

    private fun updateButtonState() {
        // Both conditions must hold, so an accepted policy cannot enable the button while a
        // required field is blank.
        if (isFormValid() && isPolicyAccepted()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }



}
