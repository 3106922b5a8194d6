/*
 * Carries a PDF document's id, url, name and cacheable flag through an Android Parcel.
 * writeToParcel writes the three strings and then the flag, and CREATOR reads them back in that
 * same order, so both sides must change together.
 */
package com.prirero.android.pdf.loading

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes a PDF document by id, url and name.
 *
 * @property cacheable whether the document may be cached
 */
data class PDFDocument @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val url: String,
    @JvmField val name: String,
    @JvmField val cacheable: Boolean = true,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(name)
        // The flag travels as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (cacheable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PDFDocument> {
        override fun createFromParcel(parcel: Parcel): PDFDocument {
            // A null string in the parcel makes the !! checks throw.
            return PDFDocument(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PDFDocument?> {
            return arrayOfNulls(size)
        }
    }
}
