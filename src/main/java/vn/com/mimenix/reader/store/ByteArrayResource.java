/*
 * Exposes an in-memory byte slice as a Resource, reporting the slice length as content length and
 * returning itself as the binary view.
 */
package vn.com.mimenix.reader.store;

public class ByteArrayResource extends ByteArrayRange implements Resource {

    public ByteArrayResource(byte[] bytes, int position, int length) {
        super(bytes, position, length);
    }

    public ByteArrayResource(byte[] bytes) {
        super(bytes);
    }

    @Override
    public long getContentLength() {
        return getLength();
    }

    @Override
    public ByteArrayRange asBinary() {
        return this;
    }
}
