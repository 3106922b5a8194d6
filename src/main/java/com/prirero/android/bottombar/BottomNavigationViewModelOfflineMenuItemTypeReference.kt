/*
 * Jackson type token for reading JSON into string-keyed maps of nullable values.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference

class BottomNavigationViewModelOfflineMenuItemTypeReference : TypeReference<Map<String, Any?>>()
