/*
 * Extends the render event handler with a bridge method that is given the JSBookRenderer it should
 * relay events from or issue commands to.
 */
package vn.com.mimenix.reader.render.book;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("BookRenderEventHandlerBridge")
public interface BookRenderEventHandlerBridge extends BookRenderEventHandler {
    @ObjectiveCName("bridge:")
    void bridge(JSBookRenderer jsBookRenderer);
}
