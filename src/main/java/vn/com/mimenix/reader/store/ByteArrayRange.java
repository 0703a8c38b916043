/*
 * Describes a slice of a byte array by start position and length, without copying at construction;
 * toByteArray produces a standalone copy of just that slice.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName(value = "ByteArrayRange")
public class ByteArrayRange {
    /**
     * The array is held by reference, so later writes by whoever passed it in show through
     * getBytes and toByteArray.
     */
    private byte[] bytes;
    private int position;
    private int length;

    public ByteArrayRange(byte[] bytes, int position, int length) {
        this.bytes = bytes;
        this.position = position;
        this.length = length;
    }

    public ByteArrayRange(byte[] bytes) {
        this.bytes = bytes;
        this.position = 0;
        this.length = bytes.length;
    }

    @ObjectiveCName(value = "getBytes")
    public byte[] getBytes() {
        return bytes;
    }

    @ObjectiveCName(value = "getPosition")
    public int getPosition() {
        return position;
    }

    @ObjectiveCName(value = "getLength")
    public int getLength() {
        return length;
    }

    @ObjectiveCName(value = "toByteArray")
    public byte[] toByteArray() {

        // Both branches allocate a fresh array of length bytes; for position 2 and length 3 over a
        // 10-byte array, the copy holds source bytes 2 through 4.
        if (position == 0 && bytes.length == length) {
            byte[] bytes = new byte[length];
            System.arraycopy(this.bytes, 0, bytes, 0, length);
            return bytes;
        } else {
            byte[] bytes = new byte[length];
            System.arraycopy(this.bytes, position, bytes, 0, length);
            return bytes;
        }
    }
}
