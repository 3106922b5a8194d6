package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.ActivationInfo

/**
 * Answer to an e-mail activation: the temporary token that the mailed PIN is checked with, the
 * fields of the form that the page asks for before the PIN by their names (none when it asks for
 * none), and whether that form creates the account or updates it.
 */
data class DsEmailActivationResponse(
    val token: String = "",
    val form: Map<String, ActivationInfo.Field> = emptyMap(),
    val createAccount: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeSerializable(HashMap(form))
        dest.writeInt(if (createAccount) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = DsEmailActivationResponse(
            source.readString().orEmpty(),
            source.readSerializable() as? HashMap<String, ActivationInfo.Field> ?: emptyMap(),
            source.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<DsEmailActivationResponse>(size)
    }
}
