package anim.dqh.tvw.utils;

/**
 * Holds only label constants, and every field is implicitly public static final. Changing a value
 * changes the text wherever that constant is used, while renaming a field changes only the code.
 * The values contain Vietnamese diacritics, so the file must be compiled with its own encoding to
 * keep the same text.
 */
public interface GaConstraint {

    String DEV_ANDROID = "DEV ANDROID";
    //Mã màn hình: Home (Trang chủ)
    String HOME_SCREEN = "Home";
    //Mã màn hình: Today (Hôm nay)
    String TODAY_SCREEN = "Hôm nay";
    //Mã màn hình: BXH
    String RANKING_SCREEN = "BXH";
    //Mã màn hình: Tìm kiếm
    String SEARCH_SCREEN = "Tìm kiếm";
    //Mã màn hình: Ví điểm
    String WALLET_SCREEN = "Ví điểm";
    //Mã màn hình: Cá nhân
    String PERSONAL_SCREEN = "Canhan";
    //Mã màn hình: Tài khoản
    String ACCOUNT_SCREEN = "Tài khoản";


    //Event: Click Tab (Thay đổi bottom tab)

    String CHANGE_TAB = "Change tab";

    //Event: Menu
    String HAMBUGER_MENU = "Menu";
    // Mã màn hình: Truyện chi tiết
    String DETAIL_BOOK_OAK = "Truyện chi tiết";

    // Chi tiết sách nói
    String AUDIO_DETAIL = "Chi tiết sách nói";
    /**
     * One of the few English values among the mostly Vietnamese labels around it.
     */
    String SHARE_NOTE = "Share Note";

    //Mã sự kiện: Click Action
    String CLICK_ACTION = "Click Action";
    // Mã sự kiện: Click icon
    String CLICK_ICON = "Click icon";
    //Mã sự kiện: Xem tất cả
    String CLICK_VIEW_ALL = "Click Xem tất cả";

    //  Màn hình quản lý sách nói
    String BOOK_AUDIO = "Sách nói";

    //Mã màn hình: Gói
    String CLICK_PACKAGE = "Click Gói";

    //Mã màn hình: Gói Thanh toán Telco
    String CLICK_PACKAGE_TELCO = "Click Gói Telco";

    //Event: Chi tiet sach
    String BOOK_DETAIL = "Chi tiết sách";
    //Event: Click background
    String CLICK_BACKGROUND = "Click Background";
    /*Mã sự kiện: Click function*/
    String CLICK_FUNCTION = "Click function";
    /*Mã sự kiện Click header*/
    String CLICK_HEADER = "Click Header";
    /*Mã sự kiện Click footer*/
    String CLICK_FOOTER = "Click Footer";
    /*Mã sự kiện Click content*/
    String CLICK_CONTENT = "Click Content";
    /*Mã sự kiện Click button*/
    String CLICK_BUTTON = "Click button";
    /*Mã sự kiện Click Tool*/
    String CLICK_TOOL = "Click Tool";
    /*Mã sự kiện Click Share*/
    String CLICK_SHARE = "Click Share";
    /*Màn hình sách của bạn*/
    String BOOKSHELF = "Sách của bạn";
    /*Mã sự kiện: Click Filter*/
    String CLICK_FILTER = "Click lọc";
    /*Mã sự kiện Click Search*/
    String CLICK_SEARCH = "Click Search";
    /*Mã sự kiện Click Bookmark*/
    String CLICK_BOOKMARK = "Click Bookmark";
    /*Mã màn hình: Category 2 (Chi tiết thể loại)*/
    String CATEGORY_DETAIL = "Category 2";
    /*Mã màn hình: Category 1(Tuyển tập)*/
    String CATEGORY_ALL = "Category 1";
    /*Mã sự kiện Click menu*/
    String CLICK_MENU = "Click Menu";
    /*Mã sự kiện Click lock*/
    String CLICK_LOCK = "Click Lock";
    /*Màn hình khuyên đọc*/
    String BOOK_ADVICE = "Lumo khuyên đọc";
    /*Màn hình mới nhất*/
    String BOOK_NEWEST = "Sách mới nhất";
    /*Màn hình đọc nhiều nhất*/
    String BOOK_MOST_READ = "Đọc nhiều nhất";
    /*Màn hình truyện tranh*/
    String BOOK_COMIC = "Truyện tranh";
    /*Màn hình sách miễn phí hot*/
    String BOOK_FREE_HOT = "Miễn phí hot";
    /*Màn hình chi tiết truyện tranh*/
    String COMIC_DETAIL = "Chi tiết truyện tranh";
    /*Màn hình tuyển tập*/
    String COLLECTION_XBOL = "TT XBOL";
    /**
     * Its value differs from CATEGORY_ALL and COLLECTION_XBOL even though all three concern
     * collections, so they are told apart only by value.
     */
    String BOOK_COLLECTION = "Tuyển tập";
    /*Mã sự kiện Click loại tool font*/
    String CLICK_FONTNAME = "Click Fontname";
    /*Mã sự kiện Click size tool font*/
    String CLICK_FONTSIZE = "Click Fontsize";
    /*Mã sự kiện Click giãn dòng*/
    String CLICK_GIANDONG = "Click Giandong";

    /*Mã sự kiện: Hiệu Sồi*/
    String OAKSCREEN = "Hiệu Sồi";

    /*General: Đăng nhập SDK - sau API*/
    String LOGIN_SDK_SAU_API = "ĐĂNG NHẬP SDK - SAU API";
    /*General: Đăng nhập - trước API*/
    String LOGIN_WAKA_TRUOC_API = "ĐĂNG NHẬP LUMO - TRƯỚC API";
    /*General: Đăng nhập - sau API*/
    String LOGIN_WAKA_SAU_API = "ĐĂNG NHẬP LUMO - SAU API";
    /*General: Đăng nhập SDK tự động - Trước API*/
    String AUTO_LOGIN_SDK_TRUOC_API = "ĐĂNG NHẬP SDK TỰ ĐỘNG - TRƯỚC API";
    /*General: Đăng nhập tự động - Trước API*/
    String AUTO_LOGIN_WAKA_TRUOC_API = "ĐĂNG NHẬP LUMO TỰ ĐỘNG - TRƯỚC API";
    /*General: Đăng nhập SDK tự động - Sau API*/
    String AUTO_LOGIN_SDK_SAU_API = "ĐĂNG NHẬP SDK TỰ ĐỘNG - SAU API";
    /*General: Đăng nhập tự động - Sau API*/
    String AUTO_LOGIN_WAKA_SAU_API = "ĐĂNG NHẬP LUMO TỰ ĐỘNG - SAU API";

    /*General: Đăng xuất - Trước API*/
    String LOGOUT_WAKA_TRUOC_API = "ĐĂNG XUẤT LUMO - TRƯỚC API";
    /*General: Lấy DRM key - Trước check reader*/
    String DRM_KEY_TRUOC_CHECK_READER = "DRM key - Trước check reader";
    /*General: Lấy DRM key - Sau check reader*/
    String DRM_KEY_SAU_CHECK_READER = "DRM key - Sau check reader";
    /*General: Check CFI - Trước check */
    String CHECKCFI_TRUOC_CHECK = "Check CFI - Trước check";
    /*General: Check CFI - Sau check */
    String CHECKCFI_SAU_CHECK = "Check CFI - Sau check";
    /*General: Tải về - Trước API*/
    String TAI_SACH_TRUOC_API = "Tải sách - Trước API";
    /*General: Tải về - Sau API*/
    String TAI_SACH_SAU_API = "Tải sách - Sau API";
    /*General: Lấy url tải sách - Trước API*/
    String CHECK_URL_TAI_SACH_TRUOC_API = "Lấy Url tải sách - Trước API";
    /*General: Lấy url tải sách - Sau API*/
    String CHECK_URL_TAI_SACH_SAU_API = "Lấy Url tải sách - Sau API";
    /*General: check sách - Trước API*/
    String CHECK_SACH_TRUOC_API = "Check sách - Trước API";
    /*General: check sách - Sau API*/
    String CHECK_SACH_SAU_API = "Check sách - Sau API";

    /*General: load note - Sau API*/
    String LOAD_NOTE_SAU_API = "Load note - Sau API";

    /*General: load note - Trước API*/
    String LOAD_NOTE_TRUOC_API = "Load note - Trước API";

    /*General: load bookmark - Sau API*/
    String LOAD_BOOKMARK_SAU_API = "Load bookmark - Sau API";

    /*General: load bookmark - Trước API*/
    String LOAD_BOOKMARK_TRUOC_API = "Load bookmark - Trước API";

    /*General: Đọc sách*/
    String CLICK_READ_BOOK_OAK = "Click Đọc sách";
    /*General: Tap vào chương*/
    String CLICK_CHAPTER_OAK = "Click Chương";
    /*General: Chọn sách*/
    String CLICK_BOOK_OAK = "Click Sách";
    /*General: Chọn thể loại*/
    String CLICK_TYPE_OAK = "Click thể loại";

    /*General: Nhập mã Vip - Trước API*/
    String NHAP_MA_VIP_TRUOC_API = "Nhập mã vip - trước API";

    /*General: Nhập mã Vip - Sau API*/
    String NHAP_MA_VIP_SAU_API = "Nhập mã vip - sau API";

    /*General: Pre loading Reader*/
    String PRE_LOADING = "Pre loading reader";


    /*GA: ACHIEVE_GIFT(Click nhận quà)*/
    String ACHIEVEGIFT = "Achievegift";


    /* Lấy lại DRM key */
    String LAY_LAI_DRM_KEY_SAU_API = " Lấy lại DRM key - Sau API";
    /**
     * This value starts with a space and spells Truoc without diacritics, unlike its Sau partner.
     * Anything matching it must use exactly this text.
     */
    String LAY_LAI_DRM_KEY_TRUOC_API = " Lấy lại DRM key - Truoc API";


    /* Đẩy note */
    String DAY_NOTE_SAU_API = "Đẩy note - Sau API";
    /**
     * In each TRUOC_API/SAU_API pair, the same step is labelled before and after its API call.
     * Keep both sides when adding or renaming one.
     */
    String DAY_NOTE_TRUOC_API = "Đẩy note - Trước API";


    String DAY_BOOKMARK_SAU_API = "Đẩy bookmark - Sau API";
    String DAY_BOOKMARK_TRUOC_API = "Đẩy bookmark - Trước API";

    String DAY_THOI_GIAN_DOC_SAU_API = "Đẩy thời gian đọc - Sau API";
    String DAY_THOI_GIAN_DOC_TRUOC_API = "Đẩy thời gian đọc - Trước API";

    /**
     * Both CFI values start with a space, unlike the note, bookmark and reading-time pairs near
     * them.
     */
    String DAY_CFI_SAU_API = " Đẩy CFI - Sau API";
    String DAY_CFI_TRUOC_API = " Đẩy CFI - Trước API";

    /* Account */
    String WAKA_VIP = "LUMOVIP";

    //Tab Bôi đoạn văn
    String SELECT_TEXT = "Bôi đoạn văn";

    /*Mã sự kiện: Bôi đoạn văn*/
    String CLICK_BOI = " Click bôi đoạn văn";
    /*Mã sự kiện: Cuốn trang*/
    String CLICK_CUONTRANG = "Click Cuontrang";
    /*Mã sự kiện: Bình luận*/
    String CLICK_BINHLUAN = "Click Binhluan Doanvan";


    // Click bình luận tổng
    String CLICK_COMMENT_BOOK = "Click Binhluan tong";


    // click màn sách dành riêng cho bạn
    String CLICK_BOOK_IN_PERSONAL = "Click Sách dành riêng cho bạn";

    // màn hình liên kết sách
    String CLICK_LINKED_BOOK = "Click Liên kết sách";

    // màn hình nút đánh giá sách yêu thích
    String CLICK_VOTE_BOOK = "Click đánh giá sách";

    // màn hình liên kết có thể bạn thích
    String CLICK_YOU_LIKE = "Click Có thể bạn thích";

    //Danh mục thể loại
    String DANH_MUC_THE_LOAI = "Danh mục thể loại_HS";

    /*Navi*/
    String NEW_READER = "New Reader";


    /*NHÓM CHỦ ĐỀ TÁC GIẢ*/
    String AUTHOR_DETAIL = "Tác giả";
    /**
     * Pairs with AUTHOR_DETAIL for the author list screen.
     */
    String LIST_AUTHOR = "Danh sách tác giả";


    /* PAYMENT */
    String PAYMENT = "Thanh toán";
    /**
     * These values are lower snake_case, unlike the other labels. They are kept apart from the
     * three differently spelled values for the same steps below.
     */
    String VIEW_CONTENT = "view_item";
    String BEGIN_CHECKOUT = "begin_checkout";
    String ECOMMERCE_PURCHASE = "ecommerce_purchase";

    /*HS*/
    String OUT_ACCOUNT = "OUT TÀI KHOẢN";

    String CLICK_BANNER_SLIDE = "Click Banner Slide";


    String SEARCH_RESULT = "Kết quả tìm kiếm";

    /**
     * These name the same purchase, view and checkout steps as ECOMMERCE_PURCHASE, VIEW_CONTENT
     * and BEGIN_CHECKOUT, in another spelling. Changing one set does not change the other.
     */
    String ECOMMERCEPURCHASE = "Purchased";
    String VIEWCONTENT = "ViewContent";
    String BEGINCHECKOUT = "Initiated checkout";
}
