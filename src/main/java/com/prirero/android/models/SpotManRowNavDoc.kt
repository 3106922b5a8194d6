package com.prirero.android.models

/**
 * Smallest form of the spot-man row navigation document (the models part brings the full one):
 * ObjectMapperFactory names it to give it its own deserializer.
 */
open class SpotManRowNavDoc
