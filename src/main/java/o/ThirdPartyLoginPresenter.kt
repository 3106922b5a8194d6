/*
 * Presenter for third-party login activation. render builds the form from the activation type's
 * fields, stores them in fields and sets up policies, texts and notices. submit checks mandatory
 * values from the view, sends every value to the activation endpoint, and reacts to each emitted
 * result: it saves the account, keeps the redirect query and opens either one event or the event
 * list. refreshButton ties the button to policy acceptance. render must run before submit, because
 * submit checks and sends only what render put in fields.
 */
package o

import app.AnalyticsTracker
import app.BaseActivationPresenter
import app.BrandCodeSource
import app.Injector
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.launch

/**
 * MVP presenter that holds non-UI logic for login via third-party logins.
 */
internal class ThirdPartyLoginPresenter private constructor(
  override val view: ActivationContract.ActivationView,
  private val accountRepository: PrireRoEventRepository,
  brandCodeSource: BrandCodeSource,
) : BaseActivationPresenter(view, brandCodeSource), ActivationContract.ActivationPresenter {

  /**
   * Pulls the repository and brand code from the service locators, so views only need to pass themselves.
   */
  constructor(view: ActivationContract.ActivationView) : this(view, ServiceLocator.eventRepository(), Injector.brandCodeSource())

  /**
   * Orders form entries by the Field value alone, using Field's own comparison; the name key plays
   * no part. sortedWith is stable, so equal fields keep their original relative order.
   */
  private class FieldOrder : Comparator<Pair<String, ActivationInfo.Field>> {

    override fun compare(
      field: Pair<String, ActivationInfo.Field>,
      other: Pair<String, ActivationInfo.Field>
    ): Int = compareValues(field.second, other.second)
  }

  /**
   * Looked up once at construction; render and submit both read this same instance.
   */
  private val activationType = activationType(ActivationInfo.Type.ThirdPartyLogin.id)
  private val fields: HashMap<String, ActivationInfo.Field> = HashMap()

  /** The query of the address that the last login redirected to (the text after its first "?"). */
  private var urlQueryParams = ""

  /** The policies are what refreshButton waits for; blank mandatory fields are told on submit. */
  private val areFieldsFilled: Boolean
    get() = allAccepted()

  override fun render() {
    val form = activationType.form

    // Sort the form fields
    val sortedFormFields = form.toList().sortedWith(FieldOrder()).toMap()

    // Add the fields to the view
    for ((name, field) in sortedFormFields) {
      // Keyed by field name. submit reads each view value by this same name as its tag.
      fields[name] = field

      // Select fields become spinners, titled by their label with the field's values. All other
      // types become text inputs, titled by the name with the placeholder as label.
      if (ActivationInfo.Field.FieldType.fromString(field.type) == ActivationInfo.Field.FieldType.Select) {
        view.addSpinnerInputField(
          id = name,
          valueList = field.values,
          title = field.label,
        )
      } else {
        view.addTextInputField(
          fieldType = ActivationInfo.Field.FieldType.fromString(field.type),
          title = name,
          label = field.placeholder,
        )
      }
    }

    loadLegalRequirements()

    // With policies to accept, the button starts disabled until refreshButton sees allAccepted
    // return true.
    if (legalRequirements.isNotEmpty()) {
      view.addPrireRoPolicies(legalRequirements)
      view.disableButton()
    } else {
      view.enableButton()
    }

    // Update texts
    view.hideProgressBar()
    // Each text falls back to a fixed translation key when the activation type gives none.
    view.displayTitleText(translate(activationType.title ?: "activation.tpl_login_screen.title"))
    view.displayDescriptionText(
      translate(activationType.text ?: "activation.tpl_login_screen.text")
    )
    view.displayButtonText(
      translate(activationType.continueLabel ?: "instantiation.continue_button_title")
    )

    // Show the notices

    val notices = activationType.noticesHtml?.takeIf { it.isNotEmpty() }
    // An empty notice string counts as absent, so nothing is shown.
    if (notices != null) {
      view.showNoticesHtml(translate(notices))
    }
  }

  //region ActivationActions

  override fun submit() {
    var isValid = true

    // Check if form is valid
    for ((name, field) in fields) {
      val value = view.getValueFromViewWithTag(name)
      if (field.optional.not() && value.isBlank()) {
        view.showErrorOnTextInputFieldWithTag(
          tag = name,
          errorMessage = translations.translate("activation.mandatory_field_error"),
        )
        isValid = false
        break
      }
    }

    if (isValid) {
      // Old errors are cleared only once every mandatory field has a value.
      resetFieldErrors()

      // Collect the values for the form
      val data = HashMap<String, String>()
      // Every field is sent, blank optional ones included.
      for ((label, _) in fields) {
        data[label] = view.getValueFromViewWithTag(label)
      }

      // With a null or empty endpoint, no request is made and nothing further happens.
      activationType.endpoint
          ?.takeIf { it.isNotEmpty() }
          ?.let { endpoint ->
            DataModels.activationModel
                .activateViaThirdPartyLogin(
                    endpoint = endpoint,
                    branding = brandCode(),
                    params = data
                )
                .observe(view.lifecycleOwner) { result ->
                  when (result) {
                    is NetworkResult.Success -> {
                      val response = result.data as TplInvitationResponse
            trackLogin(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ok, null)
            view.showButton()
            view.hideProgressBar()

            // With an empty account name, only tracking and the button and progress updates run.
            // No account is saved and no navigation follows.
            if (response.accountName.isNotEmpty()) {
              ServiceLocator.applicationScope.launch {
                // The account keeps the endpoint and the submitted values. Analytics consent is
                // recorded as given unless do-not-track is set.
                val account = DBAccount(
                  name = response.accountName,
                  type = DBAccount.Type.ThirdPartyClient,
                  hasGivenAnalyticsConsentOnce = !AnalyticsTracker.isDoNotTrack,
                  activationEndpoint = endpoint,
                  activationBody = data,
                )
                accountRepository.saveAccount(account)

                val redirectUrl = response?.url.orEmpty()
                if (redirectUrl.isNotEmpty()) {
                  // Everything after the first "?": for "p?a=1&b=2" this gives "a=1&b=2". Without
                  // any "?", substringAfter returns the whole string.
                  urlQueryParams = redirectUrl.substringAfter("?")
                }

                val invitations = response.invitations
                // Exactly one invitation installs directly with its actcode. A null list, or zero
                // or several invitations, opens the event list for the account.
                if (invitations != null && invitations.size == 1) {
                  view.installEvent(response.invitations!![0].actcode)
                } else {
                  view.showEventListFragment(response.accountName)
                }
              }
            }
          }

                    is NetworkResult.Error -> {
                      AppLog.error("ThirdPartyLoginPresenter", "thirdParty activation failed with: ${result.exception}")
                      // With an HTTP code, 401 is tracked as error 1704 and any other code as
                      // 1703, and the dialog is shown. Without a code, the login is tracked with
                      // no error code and no dialog appears.
                      result.httpCode?.let { code ->
                        trackLogin(
                          type = ActivationInfo.Type.ThirdPartyLogin,
                          state = LoginProperty.State.Ko,
                          errorCode = if (code == 401) 1704 else 1703
                        )
                        view.showBackEndErrorDialog(code, null)
                      } ?: run {
                        trackLogin(
                            type = ActivationInfo.Type.ThirdPartyLogin,
                            state = LoginProperty.State.Ko,
                            errorCode = null
                        )
                      }

                      // Error and Success both undo what Loading did, so the button is usable
                      // again.
                      view.showButton()
                      view.hideProgressBar()
                    }

                    is NetworkResult.Loading -> {
                      AppLog.debug("ThirdPartyLoginPresenter", "loading thirdParty activation...")
                      view.hideButton()
                      view.showProgressBar()
                    }
                  }
                }
          }
    }
  }

  /** Every field is filled as it must be: no text field keeps the error of an earlier submit. */
  private fun resetFieldErrors() {
    for ((id, field) in fields) {
      if (ActivationInfo.Field.FieldType.fromString(field.type) != ActivationInfo.Field.FieldType.Select) {
        view.clearErrorOnTextInputFieldWithId(id)
      }
    }
  }

  override fun refreshButton() {
    // Only policy acceptance decides the button; blank mandatory fields are caught later in
    // submit.
    if (areFieldsFilled) {
      view.enableButton()
    } else {
      view.disableButton()
    }
  }
  //endregion
}
