/*
 * Wraps a path's bytes and derives its parts from them: the parent, the split segments, a drive
 * letter, the final name and a shortened form from normalized(). Most methods ask PathUtils for a
 * root or last-slash index and cut the bytes around it. Both '/' and '\\' count as separators when
 * splitting. Equality and hashing use only the bytes, and ordering is delegated to a call on the
 * two byte strings.
 */
package app

import java.io.File
import okio.ByteString

class FilePath(
    val bytes: ByteString
) : Comparable<FilePath> {

    /**
     * The order depends only on the raw bytes of the two paths.
     */
    override fun compareTo(other: FilePath) : Int {
        return bytes.read(other.bytes)
    }

    /**
     * Returns null when PathUtils.rootLength gives -1; otherwise builds a path from the call on
     * the bytes with 0 and that index.
     */
    fun parent(): FilePath? {
        return when (val i = PathUtils.rootLength(this)) {
            -1 -> {
                null
            }
            else -> {
                FilePath(bytes.RemoteActionCompatParcelizer(0, i))
            }
        }
    }

    fun segments(): List<ByteString> {
        val result = mutableListOf<ByteString>()
        // Segments start at 0 when rootLength is -1, one past the root index when the byte there
        // is a backslash, and at the root index otherwise.
        var start = when (val slash = PathUtils.rootLength(this)) {
            -1 -> 0
            else -> {
                if (slash < bytes.RemoteActionCompatParcelizer() && bytes.AudioAttributesCompatParcelizer(slash) == '\\'.code.toByte()) {
                    slash + 1
                } else {
                    slash
                }
            }
        }
        var end = start
        // Each '/' or '\\' ends the segment that began at end, and the next segment starts just
        // past it.
        for (i in start until bytes.RemoteActionCompatParcelizer()) {
            if (bytes.AudioAttributesCompatParcelizer(i) == '/'.code.toByte() || bytes.AudioAttributesCompatParcelizer(i) == '\\'.code.toByte()) {
                result.add(bytes.RemoteActionCompatParcelizer(end, i))
                end = i + 1
            }
        }
        // Bytes after the last separator form a final segment, so a trailing separator adds
        // nothing here.
        if (end < bytes.RemoteActionCompatParcelizer()) {
            result.add(bytes.RemoteActionCompatParcelizer(end, bytes.RemoteActionCompatParcelizer()))
        }
        return result
    }

    /**
     * For example, 'C:' gives 'C'. The result is null when the slash search finds a match, when
     * the second byte is not ':', or when the first byte is not an ASCII letter.
     */
    fun volumeLetter(): Char? {
        return when {
            ByteString.IconCompatParcelizer(bytes, PathUtils.slash(), null) != -1 || bytes.RemoteActionCompatParcelizer() < 2 || bytes.AudioAttributesCompatParcelizer(1) != ':'.code.toByte() -> return null
            else -> {
                val volumeLetter = bytes.AudioAttributesCompatParcelizer(0).toInt().toChar()
                return when (volumeLetter) {
                    in 'a'..'z', in 'A'..'Z' -> {
                        volumeLetter
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    /**
     * Uses the part after the last slash when one exists, a fixed ByteString for a bare two-byte
     * drive such as 'C:', and the whole path otherwise, then turns the result into a String.
     */
    fun name(): String {
        val start = PathUtils.lastSlashIndex(this)
        return when {
            start != -1 -> {
                ByteString.read(this.bytes, start + 1, 0, 2, null)
            }
            this.volumeLetter() != null && this.bytes.RemoteActionCompatParcelizer() == 2 -> {
                ByteString.write
            }
            else -> {
                this.bytes
            }
        }.`MediaBrowserCompat$ItemReceiver`()
    }

    /**
     * Gives null for the current directory, a lone slash or backslash, or a path that PathUtils
     * says ends in a parent segment.
     */
    fun normalized(): FilePath? {
        if (this.bytes == PathUtils.currentDirectory() || this.bytes == PathUtils.slash() || this.bytes == PathUtils.backslash()
            || PathUtils.endsWithParentSegment(this)
        ) {
            return null
        }
        val start = PathUtils.lastSlashIndex(this)
        when {
            // For a drive path whose last slash is at index 2, a three-byte path gives null and a
            // longer one is rebuilt with ByteString.read using 0 and 3.
            start == 2 && this.volumeLetter() != null -> {
                return if (this.bytes.RemoteActionCompatParcelizer() == 3) {
                    null
                } else {
                    FilePath(ByteString.read(this.bytes, 0, 3, 1, null))
                }
            }
            start == 1 && this.bytes.write(0, PathUtils.backslash(), PathUtils.backslash().RemoteActionCompatParcelizer()) -> {
                return null
            }
            start == -1 && this.volumeLetter() != null -> {
                return if (this.bytes.RemoteActionCompatParcelizer() == 2) {
                    null
                } else {
                    FilePath(ByteString.read(this.bytes, 0, 2, 1, null))
                }
            }
            // With no slash and no drive letter, the result is the current directory.
            start == -1 -> {
                return FilePath(PathUtils.currentDirectory())
            }
            start == 0 -> {
                return FilePath(ByteString.read(this.bytes, 0, 1, 1, null))
            }
            else -> {
                return FilePath(ByteString.read(this.bytes, 0, start, 1, null))
            }
        }
    }

    /**
     * Appends the whole child string to a new TextBuffer, converts it with PathUtils.toPath and
     * resolves it against this path.
     */
    fun resolve(child: String): FilePath {
        val buffer = TextBuffer()
        return PathUtils.resolve(this, PathUtils.toPath(buffer.append(child, 0, child.length), false), false)
    }

    /**
     * Matches hashCode below, which also uses only the bytes, so equal paths hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is FilePath && other.bytes == this.bytes
    }

    override fun hashCode(): Int {
        return bytes.hashCode()
    }

    override fun toString(): String {
        return bytes.`MediaBrowserCompat$ItemReceiver`()
    }

    companion object {
        /**
         * Parses the File's string form through PathUtils.parse.
         */
        fun get(file: File): FilePath {
            return PathUtils.parse(file.toString(), false)
        }

        val separator: String = File.separator
    }
}
