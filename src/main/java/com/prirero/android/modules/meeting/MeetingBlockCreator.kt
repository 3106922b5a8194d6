/*
 * Fills and styles a meeting block. setupBlockView copies the title, location, date, time,
 * response status and participant avatars from blockContent into the views held by
 * MeetingViewHolder, and themeBlockView applies text and background colours. Every text field goes
 * through bindText, so a missing value hides its view instead of showing blank text. Avatars are
 * collected in a new AvatarContainer that replaces whatever rightLayout held. Participants without
 * an image URL get initials straight away, while loaded images are added later through
 * ParticipantAvatarCallback.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.samsara.beyond23.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant
import common.AvatarContainer
import o.ImageLoader
import o.MainApplication
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class MeetingBlockCreator : NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {

    override fun setupBlockView(): MeetingBlockCreator {
        super.setupBlockView()

        val context = MainApplication.appContext()

        viewHolder.titleView.text = blockContent.title
        // The plain circle is set as the background here so that updateStatusImage, which only
        // sets a background tint, colours this circle.
        viewHolder.statusImageView.background = context.resources.getDrawable(R.drawable.circle, null)

        val rawLocation = blockContent.meetingLocation
        // meetingLocation is used only when it is a map. Its "title" entry wins if it is a
        // non-empty string. A missing key, an empty or non-string title, or a non-map value falls
        // back to the plain location string.
        val locationMap: Map<String, Any>? = rawLocation as? Map<String, Any>
        val itemTitle = locationMap?.getOrDefault("title", "")
        val location = if ((itemTitle as? String).isNullOrEmpty()) blockContent.location else itemTitle as String

        MeetingViewHolder.bindText(location, viewHolder.locationView)
        MeetingViewHolder.bindText(getDateFormatted(blockContent), viewHolder.dateView)
        MeetingViewHolder.bindText(getStartAndEndTimeFormatted(blockContent), viewHolder.timeView)

        // Labels are compared ignoring case, so "Yes" or "YES" select YES. A null or unrecognised
        // status falls back to UNKNOWN.
        val meetingStatusType = MeetingStatusType.values().find { MeetingStatusType.labelOf(it).equals(blockContent.status, true) }
                ?: MeetingStatusType.UNKNOWN
        updateStatusImage(meetingStatusType)

        //configure participants
        val avatarContainer = AvatarContainer(context)
        val participants = blockContent.participants
        addParticipantsAvatar(avatarContainer, participants)

        return this
    }

    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        // UNKNOWN shares the MAYBE colour and question-mark icon through the else branch.
        when (meetingStatusType) {
            MeetingStatusType.YES -> setBackgroundTintAndImageDrawable(R.color.meeting_status_yes, R.drawable.ic_check)
            MeetingStatusType.NO -> setBackgroundTintAndImageDrawable(R.color.meeting_status_no, R.drawable.ic_cross)
            MeetingStatusType.MAYBE -> setBackgroundTintAndImageDrawable(R.color.meeting_status_maybe, R.drawable.ic_question_mark)
            else -> setBackgroundTintAndImageDrawable(R.color.meeting_status_maybe, R.drawable.ic_question_mark)
        }
    }

    /**
     * backgroundColor is a colour resource id; it is resolved to a colour here and used as the
     * tint of the circle background.
     */
    fun setBackgroundTintAndImageDrawable(backgroundColor: Int, @DrawableRes drawableRes: Int) {
        val context = MainApplication.appContext()
        viewHolder.statusImageView.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(backgroundColor))
        viewHolder.statusImageView.setImageDrawable(context.resources.getDrawable(drawableRes, null))
    }

    fun getStartAndEndTimeFormatted(blockContent: MeetingContent): String? {
        val startSeconds = blockContent.startTime
        val endSeconds = blockContent.endTime

        // Both timestamps must be positive seconds. If either is zero or negative, the time row
        // gets null and bindText hides it.
        if (!(startSeconds > 0 && endSeconds > 0)) {
            return null
        }

        // A Joda DateTime built from epoch milliseconds uses the default time zone, so a start of
        // 3600 seconds shows as 01:00 under UTC.
        val start = DateTime(TimeUnit.SECONDS.toMillis(startSeconds))
        val end = DateTime(TimeUnit.SECONDS.toMillis(endSeconds))

        // Produces a range such as "09:05 - 10:30"; the date is not included, since
        // getDateFormatted supplies it separately.
        return "${formatTime(start.hourOfDay, start.minuteOfHour)} - ${formatTime(end.hourOfDay, end.minuteOfHour)}"
    }

    fun getDateFormatted(blockContent: MeetingContent): String? {
        val startSeconds = blockContent.startTime

        if (startSeconds <= 0) {
            return null
        }

        val date = Date(TimeUnit.SECONDS.toMillis(blockContent.startTime))

        // The LONG style follows the default locale and has no time part.
        return SimpleDateFormat.getDateInstance(DateFormat.LONG).format(date)
    }

    /**
     * Zero-pads both parts, so (9, 5) becomes "09:05".
     */
    fun formatTime(hourOfDay: Int, minuteOfHour: Int): String {
        return String.format("%02d:%02d", hourOfDay, minuteOfHour)
    }

    fun addParticipantsAvatar(avatarContainer: AvatarContainer, participants: List<MeetingParticipant>) {
        val context = avatarContainer.context

        for (participant in participants) {

            // Blank URLs skip the loader and get initials at once. Every other participant goes to
            // ImageLoader, and its callback later adds either the image or fallback initials.
            if (participant.imageUrl.isBlank()) {
                avatarContainer.addInitials(getNameAndLastNameInitials(participant))
                continue
            }

            ImageLoader.load(
                    participant.imageUrl
                    , context
                    , callback = ParticipantAvatarCallback(avatarContainer, participant)
            )
        }

        // The container is attached right after the loop, before any loads finish, so avatars that
        // callbacks add later appear in the attached container.
        updateParticipantsContainerLayout(avatarContainer)
    }

    fun updateParticipantsContainerLayout(avatarContainer: AvatarContainer) {
        // Clearing first means each setup replaces the earlier avatar container rather than
        // stacking another one.
        viewHolder.rightLayout.removeAllViews()
        viewHolder.rightLayout.addView(avatarContainer)
    }

    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        return when {
            // isNotBlank guarantees at least one character, so [0] is in range. For example, name
            // "ana" and lastName "lopez" give "AL", only fullName "ana lopez" gives "A", and
            // nothing usable gives "?".
            participant.name.isNotBlank() && participant.lastName.isNotBlank() -> "${participant.name[0].uppercaseChar()}${participant.lastName[0].uppercaseChar()}"
            participant.fullName.isNotBlank() -> "${participant.fullName[0].uppercaseChar()}"
            else -> {
                "?"
            }
        }
    }

    override fun themeBlockView(): MeetingBlockCreator {
        // All four text views use the "title" directive key and Foreground1. Only the title is
        // then made bold, keeping its current typeface family.
        Themer.applyTextView("title", viewHolder.titleView, blockDirectives, ContrastModeColor.Foreground1)
        viewHolder.titleView.setTypeface(viewHolder.titleView.typeface, Typeface.BOLD)
        Themer.applyTextView("title", viewHolder.locationView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyTextView("title", viewHolder.dateView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyTextView("title", viewHolder.timeView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.applyView(viewHolder.blockView, blockDirectives, ContrastModeColor.Background3)

        return this
    }

    class MeetingViewHolder(blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {

        /**
         * Each lookup is forced with !!, so a layout missing any of these ids fails as soon as the
         * holder is constructed.
         */
        val titleView: TextView = blockViewGroup.findViewById<TextView>(R.id.titleTextView)!!
        val locationView: TextView = blockViewGroup.findViewById<TextView>(R.id.locationTextView)!!
        val dateView: TextView = blockViewGroup.findViewById<TextView>(R.id.dateTextView)!!
        val timeView: TextView = blockViewGroup.findViewById<TextView>(R.id.timeTextView)!!
        val statusImageView: ImageView = blockViewGroup.findViewById<ImageView>(R.id.statusImageView)!!
        val rightLayout: LinearLayout = blockViewGroup.findViewById<LinearLayout>(R.id.rightLinearLayout)!!

        companion object {
            fun bindText(text: String?, view: TextView) {
                // Null or empty text makes the view INVISIBLE. This keeps its layout space and
                // leaves the old text in place. Non-empty text resets visibility, so a view hidden
                // by an earlier bind shows again.
                if (text.isNullOrEmpty()) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.text = text
                    view.visibility = View.VISIBLE
                }
            }
        }
    }
}
