/*
 * Draws one dashboard tab label, unless the composer reports it can skip. It lays out a single
 * container node and places the tab title inside it, run through trHelper.translate and colored
 * with tintColor. The container takes a measure policy and the density, layout direction and view
 * configuration read from the composer. All four are written into the node before its content
 * runs. Three groups and one node are opened and then closed in reverse order at the end, so the
 * opening and closing calls must change together.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection
import common.TranslationHelper
import o.AnimationUtils
import o.JavaAnnotationOwner
import o.Poll
import o.accessCollapsingToolbar_Kz89sswlambda11
import o.b1
import o.bk
import o.c8
import o.eb
import o.hoursIn
import o.me
import o.measureTimeMillis
import o.om
import o.po
import o.removeAnnotation

fun DashboardTabItemContent(trHelper: TranslationHelper, item: PaxListTab, tintColor: Long, composer: b1, changed: Int) {
  // Nothing changed and the composer may skip: leave the group as it is.
  if ((changed and 0xb) == 2 && composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()) {
    composer.isDecided()
    return
  }
  composer.ProtoBufTypeBuilder(733328855)
  val modifier: eb = eb.native_onBookmarkMouseUpEvent_3
  val measurePolicy: JavaAnnotationOwner = hoursIn.BuiltInFictitiousFunctionClassFactory(
      accessCollapsingToolbar_Kz89sswlambda11.BuiltInFictitiousFunctionClassFactory.updateHead(), false, composer)
  composer.ProtoBufTypeBuilder(-1323940314)
  val density: AnimationUtils = composer.native_onBookmarkMouseUpEvent(om.BuiltInFictitiousFunctionClassFactory())
  val layoutDirection: LayoutDirection = composer.native_onBookmarkMouseUpEvent(om.toViewConnectivity())
  val viewConfiguration: po = composer.native_onBookmarkMouseUpEvent(om.scheduleImpl())
  val constructor = me.findIgnoreUnknownProperties.findIgnoreUnknownProperties()
  val skippableContent = measureTimeMillis.effectTypeIsVoIP(modifier)
  // This check runs before any node is emitted, and any applier other than Poll throws
  // IllegalStateException.
  if (composer.scheduleImpl() !is Poll) {
    throw IllegalStateException("Invalid applier")
  }
  // Emit the layout node, creating it only while inserting.
  composer.isLayoutRequested()
  if (composer.ClassifierNamePolicySHORT()) {
    composer.BuiltInFictitiousFunctionClassFactory(constructor)
  } else {
    composer.getShowSelectionIndicator()
  }
  composer.native_onBookmarkMouseUpEvent()
  bk.ProtoBufTypeBuilder(composer, measurePolicy, me.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
  bk.ProtoBufTypeBuilder(composer, density, me.findIgnoreUnknownProperties.effectTypeIsVoIP())
  bk.ProtoBufTypeBuilder(composer, layoutDirection, me.findIgnoreUnknownProperties.ProtoBufTypeBuilder())
  bk.ProtoBufTypeBuilder(composer, viewConfiguration, me.findIgnoreUnknownProperties.setIconSize())
  composer.BuiltInFictitiousFunctionClassFactory()
  skippableContent.invoke(c8(composer), composer, 0)
  composer.ProtoBufTypeBuilder(2058660585)
  removeAnnotation.native_onBookmarkMouseUpEvent(trHelper.translate(item.title), null, tintColor, 0L, null, null,
      null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
  // These close, in order, the group opened around the text, then the node, then the two groups
  // opened before the density was read.
  composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
  composer.toViewConnectivity()
  composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
  composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
}
