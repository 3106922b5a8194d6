/*
 * Decodes text in groups of up to four input characters, each mapped to a 6-bit value and packed
 * into up to three output characters. Input is read from the decoder state's position up to its
 * input length minus the end padding. Full groups are appended to the state's output while four
 * more characters are reported available. After that, the leftover partial group is either decoded
 * and appended, or un-read by rewinding the position, depending on the remaining input and output
 * window space. The status is set to 0 on every exit from the leftover step.
 */
package o;

public final class StreamDecoder implements Decoder {

    // Packs up to four 6-bit values into up to three 8-bit characters.
    private static String decodeGroup(CharSequence stringBuilder) {
        final int size = stringBuilder.length();
        if (size == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        final char c0 = stringBuilder.charAt(0);
        final char c1 = (size >= 2) ? stringBuilder.charAt(1) : '\0';
        final char c2 = (size >= 3) ? stringBuilder.charAt(2) : '\0';
        final char c3 = (size >= 4) ? stringBuilder.charAt(3) : '\0';
        // Each value fills 6 bits of a 24-bit number. For example, c0=1 and c1=2 give mash=270336,
        // so v1=4 and v2=0x20. Missing trailing values count as zero.
        final int mash = (c0 << 18) + (c1 << 12) + (c2 << 6) + c3;
        final char v1 = (char)((mash >> 16) & 0xff);
        final char v2 = (char)((mash >> 8) & 0xff);
        final char v3 = (char)(mash & 0xff);
        final StringBuilder out = new StringBuilder(3);

        out.append(v1);
        // A group of n input characters yields n-1 output characters, capped at three.
        if (size >= 2) out.append(v2);
        if (size >= 3) out.append(v3);

        return out.toString();
    }

    @Override
    public final void decode(DecoderState state) {
        final StringBuilder stringBuilder = new StringBuilder();
        final CharSequence input = state.input;
        boolean hasMoreData = state.position < input.length() - state.endPadding;

        while (hasMoreData) {
            final CharSequence currentInput = state.input;
            final int currentPosition = state.position;

            final char ich0 = currentInput.charAt(currentPosition);
            // Characters 0x20..0x3F keep their code. Characters 0x40..0x5E map to 0..0x1E.
            // Anything else goes to Helpers.reportInvalid, and the position still advances past
            // it.
            if (ich0 >= 0x20 && ich0 <= 0x3F) {
                stringBuilder.append((char)(ich0 + 0x00));
            } else if (ich0 >= 0x40 && ich0 <= 0x5E) {
                stringBuilder.append((char)(ich0 - 0x40));
            } else {
                Helpers.reportInvalid(ich0);
            }
            ++state.position;
            if (stringBuilder.length() < 4) {
                hasMoreData = (state.position < state.input.length() - state.endPadding);
                continue;
            }
            final String decodedString = decodeGroup(stringBuilder);
            state.output.append(decodedString);
            stringBuilder.delete(0, 4);
            // The group loop stops early when fewer than four characters are reported available
            // from the new position, so a shorter tail is left to the code after the loop.
            if (Helpers.countAvailable(state.input, state.position, 4) != 4) {
                state.status = 0;
                break;
            }
            hasMoreData = (state.position < state.input.length() - state.endPadding);
        }

        // A 0x1f marker is appended after any leftover characters. As a result the count is at
        // least 1, and count-1 gives the number of real leftover characters.
        stringBuilder.append((char)(0x1f));
        try {
            final int count = stringBuilder.length();
            if (count == 0) {
                return;
            }

            // With only the marker present, there is nothing to decode. The method returns early
            // if the input is used up and the window has at most two characters of space left.
            if (count == 1) {
                state.reserve(state.output.length());
                final int bufferLimit = state.window.limit;
                final int currentLength = state.output.length();
                final int remaining = (state.input.length() - state.endPadding) - state.position;
                final int space = bufferLimit - currentLength;
                if (remaining == 0 && space <= 2) {
                    return;
                }
            }

            if (count > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }

            final int numOutputBytes = count - 1;

            final String decodedString = decodeGroup(stringBuilder);
            // This is set when input is exhausted and at most two leftover characters need to be
            // written.
            final boolean eofFlush = !(state.position < state.input.length() - state.endPadding) && numOutputBytes <= 2;

            boolean deferredUpdate = eofFlush;

            if (numOutputBytes <= 2) {
                state.reserve(state.output.length() + numOutputBytes);
                final int currentSpace = state.window.limit - state.output.length();
                // If at least three characters fit after reserving, space is reserved for the
                // whole decoded group and it is written now instead of deferred.
                if (currentSpace >= 3) {
                    state.reserve(state.output.length() + decodedString.length());
                    deferredUpdate = false;
                }
            }

            if (deferredUpdate) {
                // Rewind so the remaining characters are read again.
                state.window = null;
                // The position moves back by the number of leftover characters, so a later call
                // reads them again.
                state.position -= numOutputBytes;
            } else {
                state.output.append(decodedString);
            }
        } finally {
            state.status = 0;
        }
    }
}
