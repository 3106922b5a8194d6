/*
 * Turns participant fields into MetadataParam rows by reading their definitions from a metadata
 * document. Each field is found under the person map, keyed by field name, with its label, its
 * kind and, for choices, kind_options.values. buildMetaDataLabel gives labels and types with empty
 * values. buildMetaDataWithValue also formats each participant value by kind: it translates
 * booleans through TrHelper and maps choice codes to their labels.
 */
package com.prirero.android.attendancescanner.metadata

import o.TrHelper

class MetadataManager(private val trHelper: TrHelper) {

    fun buildMetaDataLabel(keys: List<String>, metadataDoc: Map<String, Any?>): List<MetadataParam> {
        if (keys.isEmpty()) return listOf()

        return keys.map { fieldName ->
            val label = labelFor(fieldName, metadataDoc) ?: ""
            val metadataType = metadataTypeFor(fieldName, metadataDoc)
            MetadataParam(fieldName, label, "", metadataType)
        }
    }

    fun buildMetaDataWithValue(keys: List<String>, metadataDoc: Map<String, Any?>, participantDocument: Map<String, Any?>): List<MetadataParam> {
        if (keys.isEmpty()) return listOf()

        return keys.map { fieldName ->
            val label = labelFor(fieldName, metadataDoc) ?: ""
            val metadataType = metadataTypeFor(fieldName, metadataDoc)
            // Only String values are picked up here. For a Boolean or Number field this is empty,
            // and the typed lookup in stringFor supplies the text.
            val value = participantDocument[fieldName] as? String ?: ""
            val stringForType = stringFor(fieldName, participantDocument, metadataType, value, metadataDoc)

            // Falls back to the raw string when formatting gives null. For example, a choice code
            // missing from values stays as the code itself.
            MetadataParam(fieldName, label, stringForType ?: value, metadataType)
        }
    }

    private fun metadataTypeFor(fieldName: String, metadataDoc: Map<String, Any?>): MetadataType? {
        val personInfo = metadataDoc["person"] as? Map<*, *> ?: return null
        val fieldInfo = personInfo[fieldName] as? Map<*, *> ?: return null
        val kind = fieldInfo["kind"] as? String ?: return null
        // An unknown kind gives null, so stringFor returns null and the raw value is kept.
        return MetadataType.values().firstOrNull { it.value == kind }
    }

    private fun stringFor(
        metadataKey: String, userDocument: Map<String, Any?>?, metadataType: MetadataType?, choiceString: String?, metadataDoc: Map<String, Any?>?
    ): String? {
        metadataType ?: return null

        return when (metadataType) {
            MetadataType.Boolean -> {
                val boolValue = userDocument?.get(metadataKey) as? Boolean
                when (boolValue) {
                    true -> trHelper.translate("onsite_checkin.boolean.true")
                    false -> trHelper.translate("onsite_checkin.boolean.false")
                    null -> null
                }
            }
            MetadataType.String -> userDocument?.get(metadataKey) as? String
            // Only Double values are formatted. For example, 3.0 becomes "3.0", while an Int value
            // gives null.
            MetadataType.Number -> (userDocument?.get(metadataKey) as? Double)?.toString()
            // Both kinds use the whole raw string value as a single key into values.
            MetadataType.Choice, MetadataType.ChoiceList -> {
                if (choiceString != null && metadataDoc != null) {
                    labelForMultiChoice(metadataKey, choiceString, metadataDoc)
                } else {
                    null
                }
            }
        }
    }

    private fun labelFor(fieldName: String, metadataDoc: Map<String, Any?>): String? {
        val personInfo = metadataDoc["person"] as? Map<*, *> ?: return null
        val fieldInfo = personInfo[fieldName] as? Map<*, *> ?: return null
        return fieldInfo["label"] as? String
    }

    private fun labelForMultiChoice(fieldName: String, choice: String, metadataDoc: Map<String, Any?>): String? {
        val personInfo = metadataDoc["person"] as? Map<*, *> ?: return null
        val fieldInfo = personInfo[fieldName] as? Map<*, *> ?: return null
        val choiceOptions = fieldInfo["kind_options"] as? Map<*, *> ?: return null
        val values = choiceOptions["values"] as? Map<*, *> ?: return null
        return values[choice] as? String
    }
}
