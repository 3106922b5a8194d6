package com.prirero.android.attendancescanner.ui

import o.b1
import o.qa
import o.stopSelfResult

fun DashboardTabIconContent(item: PaxListTab, tintColor: Long, composer: b1, changed: Int) {
  // Nothing changed and the composer may skip: leave the group as it is.
  if ((changed and 0xb) == 2 && composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()) {
    composer.isDecided()
    return
  }
  // Only item.resourceId and tintColor are used here; the tab title is never read.
  stopSelfResult.ProtoBufTypeBuilder(qa.BuiltInFictitiousFunctionClassFactory(item.resourceId, composer, 0), null,
      null, tintColor, composer, 56, 4)
}
