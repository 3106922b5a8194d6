/*
 * Builds the e-mail activation form from the response in its arguments, checks it, and passes the
 * entered values on to the confirmation page. start stores the token, the user's e-mail and each
 * field by tag, and asks the view for inputs in comparator order. updateButtonState and
 * onButtonClick both rely on isFormValid, which reads current values back from the view by tag. On
 * a valid click, the values, token, e-mail and translated texts go into one Bundle for
 * showActivationSuccess.
 */
package o

import android.os.Bundle
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo

/** The e-mail form page's presenter: the fields that the e-mail activation asked for, then the PIN page. */
class ActivationEmailFormPresenter private constructor(
    private val arguments: Bundle?,
    override val view: EmailActivation.View,
    brandCodeSource: BrandCodeSource
) : BaseActivationPresenter(view, brandCodeSource), EmailActivation.Presenter {

    /**
     * Resolved once, when the presenter is built. Any of its title or text keys may be null, and
     * then a fixed translation key is used instead.
     */
    private val activationType: ActivationInfo.ActivationType =
        activationType(ActivationInfo.Type.Standard.id)

    /**
     * Maps each tag to the field shown for it. Only start fills it; validation and the click read
     * it to collect values.
     */
    private var fields: HashMap<String, ActivationInfo.Field> = hashMapOf()
    private var token = ""
    private var userEmail = ""

    /**
     * Public entry point that takes the brand code source from Injector, while the primary
     * constructor stays private.
     */
    constructor(arguments: Bundle?, view: EmailActivation.View)
            : this(arguments, view, Injector.brandCodeSource())

    override fun start() {
        val response =
            arguments?.getParcelable<DsEmailActivationResponse>("email_activation_response_arg")
        // With no arguments, or no response under that key, nothing is added and the fields map
        // stays empty.
        response?.let {
            token = it.token
            // arguments is non-null here, since the response was read from it; a missing e-mail
            // becomes an empty string.
            userEmail = arguments!!.getString("email_user_arg", "")

            val fieldTags = it.form.toList().sortedWith(EmailFieldComparator())

            // toMap keeps the sorted order, so fields reach the view in comparator order; a
            // repeated tag keeps its last field.
            fieldTags.toMap().forEach { (tag, field) ->

                fields[tag] = field

                // Select fields become spinners with their value list; every other type becomes a
                // text input that gets the parsed type.
                when (ActivationInfo.Field.FieldType.fromString(field.type)) {
                    ActivationInfo.Field.FieldType.Select -> {
                        view.addSpinnerInputField(tag, field.values, field.label)
                    }
                    else -> {
                        view.addTextInputField(
                            ActivationInfo.Field.FieldType.fromString(field.type),
                            tag,
                            field.label,
                            field.placeholder
                        )
                    }
                }
            }

            // Starts disabled until updateButtonState finds every required field filled.
            view.disableButton()

            if (it.createAccount) {
                view.displayTitleText(
                    translate(
                        activationType.emailFormCreateTitle
                            ?: "activation.email_login_screen.email_form_create"
                    )
                )
            } else {
                view.displayTitleText(
                    translate(
                        activationType.emailFormUpdateTitle
                            ?: "activation.email_login_screen.email_form_update"
                    )
                )
            }

            view.displayButtonText(translate("general.continue"))
        }
    }

    override fun onButtonClick() {

        // An invalid form makes the click do nothing.
        if (isFormValid()) {

            val valueMap = hashMapOf<String, String>()

            // Values are read fresh from the view, one per known tag, including blank optional
            // ones.
            fields.forEach { (tag, _) ->
                valueMap[tag] = view.getValueFromViewWithTag(tag)
            }

            val activationSuccessBundle = Bundle().apply {
                putString(
                    "title",
                    translate(
                        activationType.confirmationTitle
                            ?: "activation.email_login_screen.confirmation_title"
                    )
                )
                putString(
                    "message",
                    translate(
                        activationType.confirmationText
                            ?: "activation.email_login_screen.confirmation_text"
                    )
                )
                putString("user_email", userEmail)
                putString(
                    "button_text",
                    translate(
                        activationType.confirmationOpenEmailButton
                            ?: "activation.email_login_screen.confirmation_open_email_button"
                    )
                )
                putString(
                    "question_text",
                    translate(
                        activationType.confirmationSecondaryText
                            ?: "activation.email_login_screen.confirmation_secondary_text"
                    )
                )
                putString(
                    "resend_text",
                    translate(
                        activationType.confirmationSecondaryButtonTitle
                            ?: "activation.email_login_screen.confirmation_secondary_button_title"
                    )
                )
                putBoolean("is_account_activation", false)
                putString(
                    "temporary_pin_token",
                    token
                )
                // Sent as a Serializable HashMap from tag to entered text.
                putSerializable("form_values_arg", valueMap)
            }

            view.showButton()
            view.showActivationSuccess(activationSuccessBundle)
        }
    }

    private fun isFormValid(): Boolean {
        // Returns false at the first required field whose value is blank, such as "  ". Optional
        // fields never fail, and an empty field map counts as valid.
        fields.forEach { (tag, field) ->
            val value = view.getValueFromViewWithTag(tag)
            if (!field.optional) {
                if (value.isBlank()) {
                    return false
                }
            }
        }
        return true
    }

    override fun updateButtonState() {
        if (isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }
}
