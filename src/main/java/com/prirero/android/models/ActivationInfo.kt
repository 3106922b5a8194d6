package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * How a user gets into the app: the activation pages (one ActivationType each, in the order they
 * are offered), the texts they show, and the app-wide activation settings. Texts that a page does
 * not set are null; the presenters then fall back to their own localization keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo : Serializable {

    var pages: List<ActivationType> = emptyList()

    /** Translations of the texts of the pages, by language. */
    var i18n: Map<String, Any?>? = null

    var universalAppMode: Boolean = false

    var publicApp: Boolean = false

    var publicAppUrl: String? = null

    /** The links at the foot of the landing page. */
    var footers: List<Footer> = emptyList()

    /** The ways of activating; id is the page's "type" value. */
    enum class Type(val id: String) {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        PublicApp("public_app"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso");
    }

    /** One activation page and its texts. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType : Serializable {
        var type: String = ""
        var title: String? = null
        var text: String? = null
        var activationListTitle: String? = null
        var noticesHtml: String? = null
        var endpoint: String? = null
        var paxField: String? = null
        var requireLegalConsent: Boolean = false
        var createAccount: Boolean = false

        /** The fields of a form page, by name. */
        var form: Map<String, Field> = emptyMap()

        var emailPlaceholder: String? = null
        var emailDescription: String? = null
        var passwordPlaceholder: String? = null
        var passwordLabel: String? = null
        var confirmPasswordLabel: String? = null
        var hintPasswordKey: String? = null
        var loginButtonTitle: String? = null
        var continueLabel: String? = null
        var magicLinkTitle: String? = null
        var manualLogin: String? = null
        var forgottenPasswordLabel: String? = null
        var accountLoginWrongPassword: String? = null
        var signUpButtonTitle: String? = null

        var emailFormCreateTitle: String? = null
        var emailFormUpdateTitle: String? = null
        var emailResendDialogTitle: String? = null
        var emailResendDialogMessage: String? = null

        var confirmationTitle: String? = null
        var confirmationText: String? = null
        var confirmationOpenEmailButton: String? = null
        var confirmationSecondaryText: String? = null
        var confirmationSecondaryButtonTitle: String? = null

        var signUpConfirmationTitle: String? = null
        var signUpConfirmationText: String? = null
        var signUpConfirmationOpenEmailButton: String? = null
        var signUpConfirmationSecondaryText: String? = null
        var signUpConfirmationSecondaryButtonTitle: String? = null

        var passwordResetConfirmationTitle: String? = null
        var passwordResetConfirmationText: String? = null
        var passwordResetConfirmationOpenEmailButton: String? = null
        var passwordResetConfirmationSecondaryText: String? = null
        var passwordResetConfirmationSecondaryButtonTitle: String? = null
    }

    /** A field of a form page; fields are shown in the order of their position. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field : Serializable, Comparable<Field> {
        var type: String = ""
        var label: String = ""
        var placeholder: String = ""
        var optional: Boolean = false
        var position: Int = 0
        var values: List<Value> = emptyList()

        override fun compareTo(other: Field): Int = position.compareTo(other.position)

        /** The kinds of input; an unknown or missing type is a plain text field. */
        enum class FieldType(val id: String) {
            Text("text"),
            Email("email"),
            Number("number"),
            Phone("phone"),
            Password("password"),
            Select("select");

            companion object {
                @JvmStatic
                fun fromString(type: String?): FieldType = values().firstOrNull { it.id == type } ?: Text
            }
        }
    }

    /** A choice of a select field: what is shown and what is sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value : Serializable {
        var identifier: String = ""
        var text: String = ""
    }

    /** A link at the foot of the landing page: a web page, or an e-mail with its subject and body. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer : Serializable {
        var text: String = ""
        var url: String? = null
        var email: String? = null
        var subject: String? = null
        var body: String? = null
    }
}
