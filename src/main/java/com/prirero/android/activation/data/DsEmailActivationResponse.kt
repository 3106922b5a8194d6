package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.ActivationInfo

/**
 * Answer to an e-mail activation: the temporary token that the mailed PIN is checked with, and
 * the fields of the form that the page asks for before the PIN (none when it asks for none).
 */
data class DsEmailActivationResponse(
    val token: String = "",
    val form: List<ActivationInfo.Field> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeSerializable(ArrayList(form))
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = DsEmailActivationResponse(
            source.readString().orEmpty(),
            source.readSerializable() as? ArrayList<ActivationInfo.Field> ?: emptyList()
        )

        override fun newArray(size: Int) = arrayOfNulls<DsEmailActivationResponse>(size)
    }
}
