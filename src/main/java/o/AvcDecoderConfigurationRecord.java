/*
 * Parses an AVC decoder configuration record from a ByteBuffer into public fields, or holds preset
 * defaults when built with no buffer. Parsing reads four unsigned header bytes, two bit-packed
 * bytes and length-prefixed SPS and PPS arrays. It then reads an optional extension with chroma
 * format, bit depths and SPS extensions. The buffer's position moves forward through the record as
 * it is read. toString prints every scalar field but none of the three byte-array lists.
 */
package o;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AvcDecoderConfigurationRecord {
    public int avcLevelIndication;
    public int avcProfileIndication;
    public int bitDepthChromaMinus8;
    public int bitDepthChromaMinus8PaddingBits;
    public int bitDepthLumaMinus8;
    public int bitDepthLumaMinus8PaddingBits;
    public int chromaFormat;
    public int chromaFormatPaddingBits;
    public int configurationVersion;
    public boolean hasExts;
    public int lengthSizeMinusOne;
    public int lengthSizeMinusOnePaddingBits;
    public int numberOfSequenceParameterSetsPaddingBits;
    public List<byte[]> ppsList;
    public int profileCompatibility;
    public List<byte[]> spsExtList;
    public List<byte[]> spsList;

    /**
     * Leaves the record in its default state: empty lists, hasExts true, chroma format 1, bit
     * depths 0, and each padding field with all of its bits set, such as 63 for six bits and 7 for
     * three.
     */
    public AvcDecoderConfigurationRecord() {
        this.spsList = new ArrayList<>();
        this.ppsList = new ArrayList<>();
        this.hasExts = true;
        this.chromaFormat = 1;
        this.bitDepthLumaMinus8 = 0;
        this.bitDepthChromaMinus8 = 0;
        this.spsExtList = new ArrayList<>();
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 31;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;
    }

    /**
     * Reads fields in the record's fixed order; if the buffer ends early, its get calls throw
     * BufferUnderflowException, so no partial record is returned.
     */
    public AvcDecoderConfigurationRecord(ByteBuffer buffer) {
        this.spsList = new ArrayList<>();
        this.ppsList = new ArrayList<>();
        this.hasExts = true;
        this.chromaFormat = 1;
        this.bitDepthLumaMinus8 = 0;
        this.bitDepthChromaMinus8 = 0;
        this.spsExtList = new ArrayList<>();
        this.lengthSizeMinusOnePaddingBits = 63;
        this.numberOfSequenceParameterSetsPaddingBits = 7;
        this.chromaFormatPaddingBits = 31;
        this.bitDepthLumaMinus8PaddingBits = 31;
        this.bitDepthChromaMinus8PaddingBits = 31;
        // Header bytes are read as unsigned values.
        int version = buffer.get();
        // A byte read as -31, for example, becomes 225, so each header value lies in 0 to 255.
        if(version < 0) {
            version += 0x100;
        }
        this.configurationVersion = version;
        int profile = buffer.get();
        if(profile < 0) {
            profile += 0x100;
        }
        this.avcProfileIndication = profile;
        int compatibility = buffer.get();
        if(compatibility < 0) {
            compatibility += 0x100;
        }
        this.profileCompatibility = compatibility;
        int level = buffer.get();
        if(level < 0) {
            level += 0x100;
        }
        this.avcLevelIndication = level;
        // Reads the next 16 bits as 6 padding bits plus 2 for the length size, then 3 padding bits
        // plus 5 for the SPS count, so there are at most 31 SPS entries.
        BitReader bitReader = new BitReader(buffer);
        this.lengthSizeMinusOnePaddingBits = bitReader.readBits(6);
        this.lengthSizeMinusOne = bitReader.readBits(2);
        this.numberOfSequenceParameterSetsPaddingBits = bitReader.readBits(3);
        int spsCount = bitReader.readBits(5);
        int spsIndex = 0;
        while(spsIndex < spsCount) {
            // Each SPS is copied into an array sized by the length read just before it; the PPS
            // and SPS-extension loops below follow the same pattern.
            byte[] sps = new byte[LengthReader.readLength(buffer)];
            buffer.get(sps);
            this.spsList.add(sps);
            ++spsIndex;
        }
        int ppsCountByte = buffer.get();
        // The count is made unsigned the same way, so a byte of 0xFF gives 255 entries rather than
        // a negative count that would skip the loop.
        long ppsCount = (long)(ppsCountByte >= 0 ? ppsCountByte : ppsCountByte + 0x100);
        for(int ppsIndex = 0; ppsIndex < ppsCount; ++ppsIndex) {
            byte[] pps = new byte[LengthReader.readLength(buffer)];
            buffer.get(pps);
            this.ppsList.add(pps);
        }
        // The extension needs at least four bytes: three bit-packed bytes (6+2, 5+3 and 5+3 bits)
        // and one count byte. A shorter tail turns it off.
        if(buffer.remaining() < 4) {
            this.hasExts = false;
        }
        if(this.hasExts) {
            // Only these four profile values carry the extension; any other profile falls through
            // to the reset below, even when bytes remain.
            switch(this.avcProfileIndication) {
                case 100: 
                case 110: 
                case 122: 
                case 144: {
                    BitReader extReader = new BitReader(buffer);
                    this.chromaFormatPaddingBits = extReader.readBits(6);
                    this.chromaFormat = extReader.readBits(2);
                    this.bitDepthLumaMinus8PaddingBits = extReader.readBits(5);
                    this.bitDepthLumaMinus8 = extReader.readBits(3);
                    this.bitDepthChromaMinus8PaddingBits = extReader.readBits(5);
                    this.bitDepthChromaMinus8 = extReader.readBits(3);
                    int spsExtCountByte = buffer.get();
                    long spsExtCount = (long)(spsExtCountByte >= 0 ? spsExtCountByte : spsExtCountByte + 0x100);
                    for(int spsExtIndex = 0; spsExtIndex < spsExtCount; ++spsExtIndex) {
                        byte[] spsExt = new byte[LengthReader.readLength(buffer)];
                        buffer.get(spsExt);
                        this.spsExtList.add(spsExt);
                    }
                    // Returning here keeps the parsed chroma and bit-depth values from being
                    // overwritten with -1.
                    return;
                }
                default: {
                    break;
                }
            }
        }
        // Marks chroma format and both bit depths as absent with -1, replacing the defaults of 1
        // and 0 that the no-buffer constructor keeps.
        this.chromaFormat = -1;
        this.bitDepthLumaMinus8 = -1;
        this.bitDepthChromaMinus8 = -1;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AvcDecoderConfigurationRecord{configurationVersion=");
        builder.append(this.configurationVersion);
        builder.append(", avcProfileIndication=");
        builder.append(this.avcProfileIndication);
        builder.append(", profileCompatibility=");
        builder.append(this.profileCompatibility);
        builder.append(", avcLevelIndication=");
        builder.append(this.avcLevelIndication);
        builder.append(", lengthSizeMinusOne=");
        builder.append(this.lengthSizeMinusOne);
        builder.append(", hasExts=");
        builder.append(this.hasExts);
        builder.append(", chromaFormat=");
        builder.append(this.chromaFormat);
        builder.append(", bitDepthLumaMinus8=");
        builder.append(this.bitDepthLumaMinus8);
        builder.append(", bitDepthChromaMinus8=");
        builder.append(this.bitDepthChromaMinus8);
        builder.append(", lengthSizeMinusOnePaddingBits=");
        builder.append(this.lengthSizeMinusOnePaddingBits);
        builder.append(", numberOfSequenceParameterSetsPaddingBits=");
        builder.append(this.numberOfSequenceParameterSetsPaddingBits);
        builder.append(", chromaFormatPaddingBits=");
        builder.append(this.chromaFormatPaddingBits);
        builder.append(", bitDepthLumaMinus8PaddingBits=");
        builder.append(this.bitDepthLumaMinus8PaddingBits);
        builder.append(", bitDepthChromaMinus8PaddingBits=");
        builder.append(this.bitDepthChromaMinus8PaddingBits);
        builder.append('}');
        return builder.toString();
    }
}
