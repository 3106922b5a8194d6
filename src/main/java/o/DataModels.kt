/*
 * Keeps three process-wide data model singletons, each built with its own data source on first
 * read and reused afterwards. `@JvmStatic` makes Java callers see them as static getters on
 * `DataModels`.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

object DataModels {

    // Shared data models, each created on first use
    @JvmStatic
    val activationModel: ActivationDataModel by lazy { ActivationDataModel(ActivationLocalDataSource()) }

    /**
     * The `out` projection lets callers read the source type but not pass a source back into the
     * model.
     */
    @JvmStatic
    val passwordModel: PasswordDataModel<out PasswordNetworkDataSource> by lazy {
        PasswordDataModel(PasswordNetworkDataSource())
    }

    /**
     * The explicit type argument types the model by the `AccountDataSource` interface, while the
     * network implementation is what actually serves it.
     */
    @JvmStatic
    val accountModel: AccountDataModel<out AccountDataSource> by lazy {
        AccountDataModel<AccountDataSource>(AccountNetworkDataSource())
    }
}
