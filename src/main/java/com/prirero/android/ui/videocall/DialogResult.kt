/*
 * Carries a dialog outcome between screens and can be stored in a Parcel. markHandled returns a
 * copy that keeps the same uuid and sets handled to true.
 */
package com.prirero.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Result handed back from a dialog. The random [uuid] keeps two separately created results from
 * comparing equal.
 */
data class DialogResult(
  private val uuid: UUID,
  val handled: Boolean = false
) : Parcelable {
  constructor() : this(UUID.randomUUID())

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The uuid is written first and handled second, as 1 or 0. createFromParcel reads them back in
    // this same order.
    parcel.writeSerializable(uuid)
    parcel.writeInt(if (handled) 1 else 0)
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<DialogResult> {
      override fun createFromParcel(parcel: Parcel): DialogResult =
        DialogResult(parcel.readSerializable() as UUID, parcel.readInt() != 0)

      override fun newArray(size: Int): Array<DialogResult?> = Array(size) { null }
    }

    fun markHandled(result: DialogResult): DialogResult {
      return DialogResult(result.uuid, true)
    }
  }
}
