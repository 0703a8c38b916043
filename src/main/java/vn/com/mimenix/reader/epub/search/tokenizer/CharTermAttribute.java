package vn.com.mimenix.reader.epub.search.tokenizer;

public class CharTermAttribute {

    /**
     * Upper bound used by oversize; a request above it throws, and a grown size above it is capped
     * to it.
     */
    public static final int MAX_ARRAY_LENGTH = 99999999;

    /**
     * 16 bits / 8 = 2 bytes per char, which selects the round-up-to-multiple-of-4 branch in
     * oversize.
     */
    private static final int CHARACTER_BYTES = Character.SIZE / Byte.SIZE;
    private static int MIN_BUFFER_SIZE = 10;

    /**
     * Overwrites the term with buffer[offset, offset + length). A range outside buffer makes
     * System.arraycopy throw IndexOutOfBoundsException.
     */
    public final void copyBuffer(char[] buffer, int offset, int length) {
        // Growing drops the old contents, which is fine because the copy below rewrites from index
        // 0.
        growTermBuffer(length);
        System.arraycopy(buffer, offset, termBuffer, 0, length);
        termLength = length;
    }

    /**
     * oversize(10, 2): extra = 10 >> 3 = 1, raised to 3, so 13, rounded up to 16 chars.
     */
    private char[] termBuffer = new char[oversize(MIN_BUFFER_SIZE, CHARACTER_BYTES)];
    private int termLength = 0;

    private void growTermBuffer(int newSize) {
        if (termBuffer.length < newSize) {
            // Not big enough; create a new array with slight
            // over allocation:
            termBuffer = new char[oversize(newSize, CHARACTER_BYTES)];
        }
    }

    public int length() {
        return termLength;
    }

    @Override
    public String toString() {
        // Only the first termLength chars are live; the rest of the buffer is stale.
        return new String(termBuffer, 0, termLength);
    }

    /**
     * Keeps the buffer allocated for reuse; only the visible length is reset.
     */
    public void clear() {
        termLength = 0;
    }


    /**
     * Example: oversize(100, 2) gives extra 12 and size 112, which is already a multiple of 4, so
     * 112.
     */
    public static int oversize(int minTargetSize, int bytesPerElement) {
        if (minTargetSize < 0) {
            throw new IllegalArgumentException("invalid array size " + minTargetSize);
        }

        if (minTargetSize == 0) {
            // wait until at least one element is requested
            return 0;
        }

        if (minTargetSize > MAX_ARRAY_LENGTH) {
            throw new IllegalArgumentException("requested array size " + minTargetSize + " exceeds maximum array in java ("
                    + MAX_ARRAY_LENGTH + ")");
        }
        // grow by 1/8th of the requested size
        int extra = minTargetSize >> 3;

        if (extra < 3) {
            // small arrays grow by at least 3 elements
            extra = 3;
        }

        int newSize = minTargetSize + extra;

        // add 7 to allow for worst case byte alignment addition below:
        if (newSize + 7 < 0 || newSize + 7 > MAX_ARRAY_LENGTH) {
            // int overflowed, or we exceeded the maximum array length
            return MAX_ARRAY_LENGTH;
        }


        // round up to 8 byte alignment
        switch (bytesPerElement) {
            case 4:
                // round up to multiple of 2
                return (newSize + 1) & 0x7ffffffe;
            case 2:
                // round up to multiple of 4
                return (newSize + 3) & 0x7ffffffc;
            case 1:
                // round up to multiple of 8
                return (newSize + 7) & 0x7ffffff8;
            case 8:
                // no rounding
            default:
                // odd (invalid?) size
                return newSize;
        }
    }
}
