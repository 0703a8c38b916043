package vn.com.mimenix.projectbase.model;

/**
 * A width and height, and which of them an image is scaled by.
 */
public class ViewSize {
    public enum RESIZE_BASE {
        HEIGHT, WIDTH, ALL
    }

    public int width;
    public int height;
    public RESIZE_BASE resizeBase = RESIZE_BASE.ALL;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
