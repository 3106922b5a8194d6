/*
 * Adapts a RandomAccessFile to RandomAccessHandle, locking on the handle for every call so that
 * one caller's seek and read never interleave with another's.
 */
package common

import java.io.RandomAccessFile

public class RandomAccessFileHandle(
  private val file: RandomAccessFile,
) : RandomAccessHandle() {
  protected override fun size(): Long {
    val fileLength: Long
    synchronized (this) {
      fileLength = this.file.length()
    }

    return fileLength
  }

  protected override fun read(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
    val bytesRead: Int
    synchronized (this) {
      this.file.seek(position)
      var n: Int = 0
      while (n < length) {
        val count: Int = this.file.read(buffer, offset + n, length - n)
        if (count != -1) {
          n = n + count
          continue
        }

        // End of file before any byte gives -1; after a partial read the short count is returned,
        // so 10 requested with 4 left gives 4.
        if (n == 0) {
          return -1
        } else {
          break
        }
      }

      bytesRead = n
    }

    return bytesRead
  }

  protected override fun close() {
    synchronized (this) {
      this.file.close()
    }
  }
}
