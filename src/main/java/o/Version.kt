/*
 * Represents a three-part version and orders versions field by field. parse removes every =, > and
 * < character anywhere in the input and requires exactly three dot-separated integers. On any
 * failure it logs the error and returns the shared 0.0.0 instance. equals and hashCode use the
 * same three fields as compareTo, so versions sort and hash consistently.
 */
package o

import shared.ErrorLogger

/**
 * Parses and compares `x.y.z` versions.
 *
 * We also support `=x.y.z` like version criteria; the `=`, `>` and `<` operators are stripped.
 *
 * A missing, empty or unparsable version equals `0.0.0`.
 */
class Version(private val major: Int, private val minor: Int, private val patch: Int) :
    Comparable<Version> {
    companion object {
        private val EMPTY = Version(0, 0, 0)
        fun empty(): Version {
            return EMPTY
        }

        fun parse(string: String?): Version {
            // Null and empty input return 0.0.0 without logging.
            if (string.isNullOrEmpty()) {
                return empty()
            }

            // strip the version criteria operators
            val cleanString = string
                .replace("=", "")
                .replace(">", "")
                .replace("<", "")

            return try {
                // For example, ">=1.2.3" becomes "1.2.3" and splits into three parts, while "1.2"
                // has only two parts and fails.
                val versionsStringIntList = cleanString.split(".")
                if (versionsStringIntList.size != 3) {
                    throw IllegalArgumentException("Version should have major, minor and patch")
                }

                Version(
                    versionsStringIntList[0].toInt(),
                    versionsStringIntList[1].toInt(),
                    versionsStringIntList[2].toInt()
                )
            } catch (exception: Exception) {
                // This covers both the size check and toInt failures, such as "1.x.0".
                ErrorLogger.log(exception, "Impossible to parse $string")
                empty()
            }
        }
    }

    override fun compareTo(other: Version): Int {
        // Only the sign matters. For example, comparing 1.10.0 with 1.9.5 returns 10 - 9 = 1.
        return if (major != other.major) {
            major - other.major
        } else if (minor != other.minor) {
            minor - other.minor
        } else {
            patch - other.patch
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        return "Version(major=$major, minor=$minor, patch=$patch)"
    }
}
