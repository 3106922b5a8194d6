package com.prirero.android.models

/**
 * The spot-man row navigation document: ObjectMapperFactory names it to give it its own
 * deserializer.
 */
open class SpotManRowNavDoc
