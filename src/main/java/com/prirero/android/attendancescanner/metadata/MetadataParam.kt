/*
 * Holds one display row: the field key, its label, its formatted value and its kind.
 */
package com.prirero.android.attendancescanner.metadata

data class MetadataParam(val key: String, val keyName: String, val value: String, val metadataType: MetadataType?)
