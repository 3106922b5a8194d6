/*
 * Reads one 64-bit ELF program header entry into the inherited type, offset, virtual address and
 * memory size fields, following the byte order the file header declares.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AbstractMultiSelectListPreference extends ElfStructures.ProgramHeader
{
    public AbstractMultiSelectListPreference(final ElfReader.Parser parser, final ElfStructures.Header header, final long index) throws IOException {
        // One 8-byte buffer, set to the header's byte order, is handed to every read below.
        final ByteBuffer buffer = ByteBuffer.allocate(8);
        ByteOrder byteOrder;
        if (header.bigEndian) {
            byteOrder = ByteOrder.BIG_ENDIAN;
        }
        else {
            byteOrder = ByteOrder.LITTLE_ENDIAN;
        }
        buffer.order(byteOrder);
        // Entry position: table start plus index times entry size.
        final long entryOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
        this.type = parser.readWord(buffer, entryOffset);
        this.offset = parser.readLong(buffer, entryOffset + 8L);
        // Offsets 0, 8, 16 and 40 are p_type, p_offset, p_vaddr and p_memsz in the ELF64 layout,
        // so flags, physical address and file size are skipped.
        this.virtualAddress = parser.readLong(buffer, 16L + entryOffset);
        this.memorySize = parser.readLong(buffer, entryOffset + 40L);
    }
}
