/*
 * Decodes a Resource's binary content as UTF-8 text.
 */
package vn.com.mimenix.reader.utils;

import com.google.j2objc.annotations.ObjectiveCName;

import java.io.UnsupportedEncodingException;

import vn.com.mimenix.reader.store.ByteArrayRange;
import vn.com.mimenix.reader.store.InvalidUTF8ResourceException;
import vn.com.mimenix.reader.store.Resource;

/**
 * Helper class dealing with resources.
 */
@ObjectiveCName("ResourceHelper")
public class ResourceHelper {

    private ResourceHelper() {
    }

    @ObjectiveCName("castResourceAsUTF8String:")
    public static String castAsUTF8String(Resource resource)
            throws InvalidUTF8ResourceException {
        try {
            ByteArrayRange content = resource.asBinary();

            // Only the slice from getPosition() for getLength() bytes is decoded; with position 4
            // and length 10 on a 100-byte array, bytes 4 to 13 become the string.
            return new String(content.getBytes(), content.getPosition(),
                    content.getLength(), "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // Wraps the checked encoding error in the resource exception that callers already
            // declare.
            throw new InvalidUTF8ResourceException(
                    "Resource is not encoded using UTF-8", exception);
        }
    }
}
