package vn.com.mimenix.reader.utils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.j2objc.annotations.ObjectiveCName;

import java.io.UnsupportedEncodingException;

/**
 * Helper class dealing with byte arrays.
 * 
 */
@ObjectiveCName("ByteArrayHelper")
public class ByteArrayHelper {

    private ByteArrayHelper() {
    }

    /**
     * Trims 0-bytes at the end of an array.
     * 
     * @param content
     *            The array to trim.
     * @return A copy of the array, without trailing 0-bytes
     */
    @ObjectiveCName("trimWithInput:")
    public static byte[] trim(byte[] content) {
        // A null array throws NullPointerException before anything is copied.
        Preconditions.checkNotNull(content);

        int amountUsefulBytes = content.length;

        // Walks back from the end while the last byte is 0. For example {1,0,2,0,0} gives a length
        // of 3 and a copy {1,0,2}. An empty or all-zero array gives an empty copy.
        for (; amountUsefulBytes > 0 && content[amountUsefulBytes - 1] == 0; amountUsefulBytes--) {
            // Do nothing.
        }

        byte[] finalContent = new byte[amountUsefulBytes];

        System.arraycopy(content, 0, finalContent, 0, amountUsefulBytes);
        return finalContent;
    }

    /**
     * Reads the contents of a String converted to a byte array using UTF-8
     * encoding.
     * 
     * @param content
     *            The contents
     * @return The byte array
     */
    @ObjectiveCName("getBytesFromUTF8Content:")
    public static byte[] getBytesFromUTF8Content(String content) {
        // A null or empty string throws IllegalArgumentException, so an empty byte array is never
        // returned.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(content));

        try {
            return content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("Content is not encoded using UTF-8");
        }
    }
}
