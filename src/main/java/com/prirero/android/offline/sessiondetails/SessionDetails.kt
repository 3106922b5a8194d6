/*
 * Carries session details between Android components by flattening them into a Parcel and
 * rebuilding them from it. writeToParcel writes the fields in a fixed order, and
 * SessionDetailsCreator reads them back in exactly that order, so both sides must change together.
 * A nullable Boolean is written with a presence flag, and tags are written as a count followed by
 * each serialized tag.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.agenda.RegularAgendaRowInfo

data class SessionDetails(
    val id: String?,
    val title: String?,
    val date: String?,
    val hours: String?,
    val location: String?,
    val isUserRegistered: Boolean?,
    val description: String?,
    val speakers: List<String>?,
    val tags: List<RegularAgendaRowInfo.Tag>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(date)
            writeString(hours)
            writeString(location)
            writeBool(isUserRegistered)
            writeString(description)
            writeStringList(speakers)
            // The count tells the reader how many serialized tags follow, so an empty list writes
            // 0 and reads back as an empty list.
            writeInt(tags.size)

            tags.forEach { tag ->
                writeSerializable(tag)
            }
        }
    }

    // A null value is written as a single 0; otherwise 1 followed by the value.
    private fun Parcel.writeBool(bool: Boolean?) {
        if (bool == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (bool) 1 else 0)
        }
    }

    companion object {
        /**
         * This exposes CREATOR as a static field, which is where Android's Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR = SessionDetailsCreator()
    }

    class SessionDetailsCreator : Parcelable.Creator<SessionDetails> {
        override fun createFromParcel(source: Parcel): SessionDetails {
            // The arguments are positional reads, so their order must match the write order
            // exactly.
            return SessionDetails(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readBool(),
                source.readString(),
                source.createStringArrayList(),
                List(source.readInt()) {
                    @Suppress("DEPRECATION")
                    source.readSerializable() as RegularAgendaRowInfo.Tag
                }
            )
        }

        override fun newArray(size: Int): Array<SessionDetails?> {
            return arrayOfNulls(size)
        }

        private fun Parcel.readBool(): Boolean? {
            // For example, reading 1 then 0 gives false, while reading a lone 0 gives null and
            // consumes only one int.
            return if (readInt() == 0) null else readInt() != 0
        }
    }
}
