/*
 * Common view of loadable content: its bytes as a ByteArrayRange and its content length in bytes.
 */
package vn.com.mimenix.reader.store;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("Resource")
public interface Resource {
    @ObjectiveCName("asBinary")
    ByteArrayRange asBinary();
    @ObjectiveCName("getContentLength")
    long getContentLength();
}
