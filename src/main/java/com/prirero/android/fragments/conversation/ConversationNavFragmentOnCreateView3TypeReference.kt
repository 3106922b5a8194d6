/*
 * Captures the generic List<TMap> type so Jackson can deserialize into it.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

class ConversationNavFragmentOnCreateView3TypeReference : TypeReference<List<TMap>>()
