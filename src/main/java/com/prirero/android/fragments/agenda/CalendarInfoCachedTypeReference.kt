/*
 * Type token that lets the cached branch decode into CalendarInfo.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

class CalendarInfoCachedTypeReference : TypeReference<CalendarInfo>()
