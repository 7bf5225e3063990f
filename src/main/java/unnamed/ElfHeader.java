/*
 * Reads an ELF header from a data source in the given byte order. It hands that source and itself
 * to each section, segment and symbol reader it creates, so they share one source and these parsed
 * fields.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfFile.Header {
    public final ElfDataSource source;

    public ElfHeader(boolean bigEndian, ElfDataSource source) {
        this.bigEndian = bigEndian;
        this.source = source;

        // One 8-byte scratch buffer, set to the file's byte order, is passed to every read; 8
        // bytes fits the widest field.
        ByteBuffer shortBuffer = ByteBuffer.allocate(8);
        shortBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Offsets follow the 64-bit ELF header layout: type at 0x10, program and section header
        // offsets at 0x20 and 0x28, then entry sizes, counts and the section-name index from 0x36
        // to 0x3E.
        type = source.readShort(shortBuffer, 0x10L);
        programHeaderOffset = source.readLong(shortBuffer, 0x20L);
        sectionHeaderOffset = source.readLong(shortBuffer, 0x28L);
        programHeaderEntrySize = source.readShort(shortBuffer, 0x36L);
        programHeaderCount = source.readShort(shortBuffer, 0x38L);
        sectionHeaderEntrySize = source.readShort(shortBuffer, 0x3AL);
        sectionHeaderCount = source.readShort(shortBuffer, 0x3CL);
        sectionNameIndex = source.readShort(shortBuffer, 0x3EL);
    }

    @Override
    public ElfFile.SectionReader createSectionReader(long offset, int linkSectionIndex) {
        return new SectionReaderImpl(source, this, offset, linkSectionIndex);
    }

    @Override
    public ElfFile.SegmentReader createSegmentReader(long offset) {
        return new SegmentReaderImpl(source, this, offset);
    }

    @Override
    public ElfFile.SymbolReader createSymbolReader(int dynamicSectionIndex) {
        return new SymbolReaderImpl(source, this, dynamicSectionIndex);
    }
}
