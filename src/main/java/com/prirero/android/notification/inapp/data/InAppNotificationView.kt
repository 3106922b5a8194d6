package com.prirero.android.notification.inapp.data

import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * An in-app notification's view, added to the activity's notification layer, and the bottom
 * sheet behaviour that slides it in and out.
 */
class InAppNotificationView(
    val layout: ViewGroup,
    val behavior: BottomSheetBehavior<ViewGroup>
)
