package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import java.io.Serializable

/**
 * How the app is activated for an event: the pages of the activation flow (each one way of
 * signing in, with its form and texts), the texts to translate them with, and whether a public
 * app may be opened without signing in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
class ActivationInfo : Serializable {

    /** The ways of signing in; a page's "type" holds one of these ids. */
    enum class Type(val id: String) {
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        Standard("standard"),
        StandardPlus("standard_plus"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        PublicApp("public_app");
    }

    var pages: List<ActivationType> = emptyList()
    var i18n: Map<String, Any?> = emptyMap()
    var universalAppMode: Boolean = false
    var publicApp: Boolean = false
    var publicAppUrl: String? = null
    var footer: List<Footer> = emptyList()

    /** One page of the activation flow: its form fields and the texts that it shows. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
    class ActivationType : Serializable {
        var type: String? = null
        var endpoint: String? = null
        var paxField: String? = null
        var form: Map<String, Field> = emptyMap()
        var requireLegalConsent: Boolean = false
        var manualLogin: String? = null
        var noticesHtml: String? = null
        var title: String? = null
        var text: String? = null
        var activationListTitle: String? = null
        var continueLabel: String? = null
        var activationButtonTitle: String? = null
        var loginButtonTitle: String? = null
        var signUpButtonTitle: String? = null
        var emailPlaceholder: String? = null
        var emailDescription: String? = null
        var passwordPlaceholder: String? = null
        var passwordLabel: String? = null
        var confirmPasswordLabel: String? = null
        var hintPasswordKey: String? = null
        var forgottenPasswordLabel: String? = null
        var accountLoginWrongPassword: String? = null
        var magicLinkTitle: String? = null
        var createAccount: Boolean = false
        var emailFormCreateTitle: String? = null
        var emailFormUpdateTitle: String? = null
        var emailResendDialogTitle: String? = null
        var emailResendDialogMessage: String? = null
        var confirmationTitle: String? = null
        var confirmationText: String? = null
        var confirmationSecondaryText: String? = null
        var confirmationSecondaryButtonTitle: String? = null
        var confirmationOpenEmailButton: String? = null
        var signUpConfirmationTitle: String? = null
        var signUpConfirmationText: String? = null
        var signUpConfirmationSecondaryText: String? = null
        var signUpConfirmationSecondaryButtonTitle: String? = null
        var signUpConfirmationOpenEmailButton: String? = null
        var passwordResetConfirmationTitle: String? = null
        var passwordResetConfirmationText: String? = null
        var passwordResetConfirmationSecondaryText: String? = null
        var passwordResetConfirmationSecondaryButtonTitle: String? = null
        var passwordResetConfirmationOpenEmailButton: String? = null
    }

    /** A field of a page's form; fields are shown in their "order". */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
    class Field : Serializable, Comparable<Field> {
        var type: String? = null
        var label: String = ""
        var placeholder: String = ""
        var hint: String? = null
        var order: Int = 0
        var optional: Boolean = false
        var paxField: String? = null
        var values: List<Value> = emptyList()

        override fun compareTo(other: Field): Int = order.compareTo(other.order)

        enum class FieldType(val id: String) {
            Text("text"),
            Email("email"),
            Password("password"),
            Number("number"),
            Phone("phone"),
            Select("select");

            companion object {
                /** Unknown or missing types are plain text fields. */
                @JvmStatic
                fun fromString(type: String?): FieldType =
                    values().firstOrNull { it.id.equals(type, ignoreCase = true) } ?: Text
            }
        }
    }

    /** A choice of a select field: the text shown and the value sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value : Serializable {
        var text: String = ""
        var identifier: String = ""
    }

    /** A link under the activation pages: a web page, or a mail with its subject and body. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer : Serializable {
        var title: String? = null
        var url: String? = null
        var email: String? = null
        var subject: String? = null
        var body: String? = null
    }
}
