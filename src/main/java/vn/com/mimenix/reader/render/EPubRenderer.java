/*
 * Page navigation and closing for a rendered publication, plus enums that name display options:
 * column count, comment and highlight modes, text alignment and reading direction. The
 * ObjectiveCName annotations set the names these types and methods take when J2ObjC translates
 * them to Objective-C.
 */
package vn.com.mimenix.reader.render;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("EPubRenderer")
public interface EPubRenderer
{
    @ObjectiveCName("gotoNextPage")
    void gotoNextPage();

    @ObjectiveCName("gotoPreviousPage")
    void gotoPreviousPage();

    @ObjectiveCName("close")
	void close();

    @ObjectiveCName("EPubRendererPageMode")
    public static enum PageMode
    {
        ONE_COLUMN, TWO_COLUMN, THREE_COLUMN;
    }

    @ObjectiveCName("EPubRendererCommentsMode")
    public static enum CommentsMode
    {
        NORMAL, HIGHLIGHT, SELECTED
    }

    @ObjectiveCName("EPubRendererHighlightsMode")
    public static enum HighlightsMode
    {
        ON, OFF
    }
    
    @ObjectiveCName("EPubRendererTextAlignMode")
    public static enum TextAlignMode
    {
    	LEFT, JUSTIFY, RIGHT, DEFAULT
    }

    @ObjectiveCName("EPubRendererDirectionMode")
    public static enum DirectionMode
    {
        SCROLLING, PAGINATION, READABILITY
    }
    
}
