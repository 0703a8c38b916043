package vn.com.mimenix.reader;

public final class R {
    private R() {}
    
    public static final class color {
        public static final int black_overlay = 0x7f060041;
        
        private color() {}
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;

        public static final int activity_vertical_margin = 0x7f070052;
    
        private dimen() {}
    }

    public static final class drawable {
        public static final int image_background = 0x7f0803a7;
        public static final int transparent_image = 0x7f08041e;

        private drawable() {}
    }
    
    public static final class id {
        public static final int imageView = 0x7f090232;

        private id() {}
    }
    public static final class layout {
        public static final int image_item = 0x7f0c00d3;

        private layout() {}
    }
    
    public static final class string {
        public static final int content_description_image = 0x7f100104;

        private string() {}
    }
}
