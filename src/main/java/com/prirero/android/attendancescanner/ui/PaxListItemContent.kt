/*
 * Renders one attendee entry of a list by looking up items[itemIndex]. It draws only when that
 * person's displayData has as many entries as tab.listLabels. It then builds a column holding a
 * divider in colors.dividerColor and a clickable row that calls onPaxClicked with that person. The
 * row holds one text per display value, each in colors.primaryText with a fixed 12 font size and
 * the same width modifier. Both nodes are built the same way: a layout policy and the composer's
 * density, layout direction and view configuration are written into the node before its content
 * runs. Seven groups and two nodes are opened, then closed in strict reverse order.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors
import o.AnimationUtils
import o.DeterministicAead
import o.JavaAnnotationOwner
import o.Poll
import o.SignatureControllerViewExternalSyntheticLambda2
import o.accessCollapsingToolbar_Kz89sswlambda11
import o.accessgetArgumentsDepth
import o.appendMonthOfYear
import o.b1
import o.bk
import o.c8
import o.collectPackageFragmentsOptimizedIfPossible
import o.eb
import o.getShortValue
import o.getSkippedData
import o.getWalkIns
import o.me
import o.measureTimeMillis
import o.om
import o.po
import o.removeAnnotation
import o.setEventIndex
import o.setQueryHint
import o.v1
import o.wm
import o.y4

fun PaxListItemContent(items: List<ListPerson>, index: setEventIndex, itemIndex: Int, onPaxClicked: (ListPerson) -> Unit,
    colors: SessionAttendanceColors, tab: PaxListTab, composer: b1, changed: Int) {
  // dirty starts from the caller's changed bits. For index and itemIndex, a slot that arrives as
  // zero is filled by asking the composer to compare the new value, giving 4 or 32 when it differs
  // and 2 or 16 when it does not.
  var dirty = changed
  if ((changed and 0xe) == 0) {
    dirty = dirty or (if (composer.effectTypeIsVoIP(index)) 4 else 2)
  }
  if ((changed and 0x70) == 0) {
    dirty = dirty or (if (composer.findIgnoreUnknownProperties(itemIndex)) 32 else 16)
  }
  // Nothing changed and the composer may skip: leave the group as it is.
  if ((dirty and 0x2db) == 146 && composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132()) {
    composer.isDecided()
    return
  }
  // itemIndex is used without a range check, so a value outside items throws
  // IndexOutOfBoundsException before anything is emitted.
  val person: ListPerson = items[itemIndex]
  // When the counts differ, nothing at all is emitted for this item, not even the divider.
  if (person.displayData.size == tab.listLabels.size) {
    composer.ProtoBufTypeBuilder(-483455358)
    val modifier: eb = eb.native_onBookmarkMouseUpEvent_3
    val verticalArrangement = accessgetArgumentsDepth.setIconSize()
    val columnPolicy: JavaAnnotationOwner = setQueryHint.effectTypeIsVoIP(verticalArrangement,
        accessCollapsingToolbar_Kz89sswlambda11.BuiltInFictitiousFunctionClassFactory.setCurrentDocument(), composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val density: AnimationUtils = composer.native_onBookmarkMouseUpEvent(om.BuiltInFictitiousFunctionClassFactory())
    val layoutDirection: LayoutDirection = composer.native_onBookmarkMouseUpEvent(om.toViewConnectivity())
    val viewConfiguration: po = composer.native_onBookmarkMouseUpEvent(om.scheduleImpl())
    val constructor = me.findIgnoreUnknownProperties.findIgnoreUnknownProperties()
    val skippableContent = measureTimeMillis.effectTypeIsVoIP(modifier)
    // Any applier other than Poll throws IllegalStateException before the column node is emitted.
    if (composer.scheduleImpl() !is Poll) {
      throw IllegalStateException("Invalid applier")
    }
    // Emit the column node, creating it only while inserting.
    composer.isLayoutRequested()
    if (composer.ClassifierNamePolicySHORT()) {
      composer.BuiltInFictitiousFunctionClassFactory(constructor)
    } else {
      composer.getShowSelectionIndicator()
    }
    composer.native_onBookmarkMouseUpEvent()
    bk.ProtoBufTypeBuilder(composer, columnPolicy, me.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    bk.ProtoBufTypeBuilder(composer, density, me.findIgnoreUnknownProperties.effectTypeIsVoIP())
    bk.ProtoBufTypeBuilder(composer, layoutDirection, me.findIgnoreUnknownProperties.ProtoBufTypeBuilder())
    bk.ProtoBufTypeBuilder(composer, viewConfiguration, me.findIgnoreUnknownProperties.setIconSize())
    composer.BuiltInFictitiousFunctionClassFactory()
    skippableContent.invoke(c8(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)
    val dividerColor = colors.dividerColor
    // The divider is emitted before the row, so inside the column each item's divider comes ahead
    // of its content.
    DeterministicAead.effectTypeIsVoIP(appendMonthOfYear.ProtoBufTypeBuilder(eb.native_onBookmarkMouseUpEvent_3,
        wm.native_onBookmarkMouseUpEvent(1.0f)), dividerColor, 0.0f, 0.0f, composer, 6, 12)
    // The lambda captures this item's person, so a click reports that entry to onPaxClicked
    // without reading items again.
    val rowModifier: eb = collectPackageFragmentsOptimizedIfPossible.effectTypeIsVoIP(eb.native_onBookmarkMouseUpEvent_3,
        false, { onPaxClicked(person) }, 7)
    composer.ProtoBufTypeBuilder(693286680)
    val horizontalArrangement = accessgetArgumentsDepth.native_onBookmarkMouseUpEvent()
    val rowPolicy: JavaAnnotationOwner = SignatureControllerViewExternalSyntheticLambda2.effectTypeIsVoIP(horizontalArrangement,
        accessCollapsingToolbar_Kz89sswlambda11.BuiltInFictitiousFunctionClassFactory.scheduleImpl(), composer)
    composer.ProtoBufTypeBuilder(-1323940314)
    val rowDensity: AnimationUtils = composer.native_onBookmarkMouseUpEvent(om.BuiltInFictitiousFunctionClassFactory())
    val rowLayoutDirection: LayoutDirection = composer.native_onBookmarkMouseUpEvent(om.toViewConnectivity())
    val rowViewConfiguration: po = composer.native_onBookmarkMouseUpEvent(om.scheduleImpl())
    val rowConstructor = me.findIgnoreUnknownProperties.findIgnoreUnknownProperties()
    val rowContent = measureTimeMillis.effectTypeIsVoIP(rowModifier)
    if (composer.scheduleImpl() !is Poll) {
      throw IllegalStateException("Invalid applier")
    }
    // Emit the clickable row node, creating it only while inserting.
    composer.isLayoutRequested()
    if (composer.ClassifierNamePolicySHORT()) {
      composer.BuiltInFictitiousFunctionClassFactory(rowConstructor)
    } else {
      composer.getShowSelectionIndicator()
    }
    composer.native_onBookmarkMouseUpEvent()
    bk.ProtoBufTypeBuilder(composer, rowPolicy, me.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
    bk.ProtoBufTypeBuilder(composer, rowDensity, me.findIgnoreUnknownProperties.effectTypeIsVoIP())
    bk.ProtoBufTypeBuilder(composer, rowLayoutDirection, me.findIgnoreUnknownProperties.ProtoBufTypeBuilder())
    bk.ProtoBufTypeBuilder(composer, rowViewConfiguration, me.findIgnoreUnknownProperties.setIconSize())
    composer.BuiltInFictitiousFunctionClassFactory()
    rowContent.invoke(c8(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)
    val rowScope: getShortValue = getWalkIns.INSTANCE
    composer.ProtoBufTypeBuilder(607077800)
    // One text is emitted per param in displayData order, so the values line up with
    // tab.listLabels only by position; the size check above keeps the two counts equal.
    for (param: MetadataParam in person.displayData) {
      val value = param.value
      // Every text gets the same 0.3f and 12.0f modifier values, no matter how many params the
      // person has. The font size packs the bits of 12.0f, 0x41400000, with 0x100000000 into
      // 0x141400000.
      val textModifier: eb = getSkippedData.ProtoBufTypeBuilder(getShortValue.effectTypeIsVoIP(rowScope,
          eb.native_onBookmarkMouseUpEvent_3, 0.3f), wm.native_onBookmarkMouseUpEvent(12.0f))
      // Packed text unit: 12 in the upper type bit set.
      val fontSize = y4.effectTypeIsVoIP(12.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
      val fontWeight: v1 = v1.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP()
      removeAnnotation.native_onBookmarkMouseUpEvent(value, textModifier, colors.primaryText,
          fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0,
          131024)
    }
    // The seven closing calls here match the seven groups opened above, and the two
    // toViewConnectivity calls match the row and column nodes. The first two close the loop group
    // and the row content group, then the row node is closed.
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.toViewConnectivity()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.toViewConnectivity()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
    composer.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1122()
  }
}
