/*
 * Fetches each section of the home screen from the server and hands the results to the attached
 * HomeLoadView. Every public method follows the same path: it reads the stored PreLogin, builds a
 * secure code from the token, the user and some of the values it is about to send, fills an
 * insertion-ordered parameter map, and fires a request through the WakaRequestFactory singleton
 * with a Gson TypeToken naming the VegaObject wrapper to parse. Failures go to loadError with the
 * exception message. Usable data goes to a section-specific view method, sometimes after each item
 * is tagged with a display type. The methods keep no fields of their own, so they can be called in
 * any order, and each touches the view only through getMvpView() when its callback fires.
 */
package anim.dqh.tvw.homeScreen;

import android.content.Context;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.ScheduleObj;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeLoadView> {
    /**
     * lấy ds các slide home book
     */
    public void loadSlideShow(final Context ctx) {

        // The login snapshot supplies token, user and account_type, which are read both for the
        // secure code and for the plain parameters below.
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code for the slide show mixes token, user, account_type and the literal
        // "book", which is also sent as content_type. Each method passes a different subset of its
        // request values here, so changing a sent value without changing the matching argument
        // makes the two disagree.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, "book");
        // LinkedHashMap keeps insertion order, so the parameters reach params() in exactly the
        // order they are put below.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("content_type", "book");
        map.put("secure_code", securecode);
        map.put("os", "android");
        map.put("account_type", preLogin.account_type);
        // The device id from DeviceUtil is sent as "id" in every request of this class.
        map.put("id", DeviceUtil.getDeviceId(ctx));
        // Builder chain used by every method: getRequest picks the endpoint by enum, params
        // attaches the map, dataType gives Gson the full generic type, callBack registers the
        // handlers, and doRequest comes last to actually send. The anonymous TypeToken subclass is
        // what keeps the generic type VegaObject<List<SlideShow>> available at runtime despite
        // erasure.
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_SLIDESHOW)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<SlideShow>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SlideShow>>>() {
                    // The start hook does nothing here, so no loading state is reported to the
                    // view for this request.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Only the message text reaches the view, and Throwable.getMessage() can
                        // be null for exceptions built without one.
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<SlideShow>> result) {
                        // Only a non-empty list is forwarded. An empty list produces no view call
                        // at all, neither loadSlideView nor loadError, so the slide area keeps
                        // whatever it showed before.
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadSlideView(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * lay 1 quote ngau nhien cho home
     **/

    public void loadRandomQuote(final Context ctx) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        // The quote request signs only token and user; none of the other sent values (os, id) are
        // part of the code.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", securecode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_RANDOMQUOTE)
                .params(map)
                .dataType(new TypeToken<VegaObject<QuoteRandom>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<QuoteRandom>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<QuoteRandom> result) {
                        // The payload is a single QuoteRandom, not a list, so the only guard is
                        // that the data object exists.
                        if (result.getData() != null) {
                            getMvpView().loadQuoteRandom(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * lay ds bang xep hang home
     **/

    public void loadRankingHome(Context ctx, String typeBook, String typeDate, String type) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The ranking key is built from the same literals that are sent below. For typeBook "x"
        // and typeDate "y" the arguments are token, user, "x", "y", "1", "4", device id,
        // "android", matching type_book, type_date, page_no, page_size, id and os.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, typeBook, typeDate, "1", "4", DeviceUtil
                .getDeviceId(ctx), "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("type_book", typeBook);
        map.put("type_date", typeDate);
        map.put("page_no", "1");
        map.put("page_size", "4");
        // The optional type filter is added only when non-empty, so null or "" leaves the key out
        // entirely. It is never part of the secure code.
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        // Ranking, free-hot and best-audio requests also send the app version from
        // StringUtil.getVesionApp.
        map.put("app_version", StringUtil.getVesionApp(ctx));
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RANKINGBOOK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Success here is judged by result code 0 rather than by list size, so the
                        // data is passed on as is and the view may receive an empty list.
                        if (result != null && result.getCode() == 0) {
                            getMvpView().loadBookRanking(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * lay ds sach moi nhat home
     **/
    public void loadBookNew(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The key covers account_type, "book", page "1", page size "15" and filter "newest", the
        // same values sent as account_type, content_type, page_no, page_size and store_filter.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, "book", "1", String.valueOf(15), "newest");
        // The page size is computed again here, separately from the 15 inside the key. Both must
        // stay equal or the key and page_size no longer match.
        String pageSize = String.valueOf(15);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("account_type", preLogin.account_type);
        map.put("content_type", "book");
        map.put("store_filter", "newest");
        map.put("secure_code", key);
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        // GET_ITEMSTORE is shared with loadBookTop and loadBookAdvice. The three requests differ
        // only by store_filter ("newest", "readcount", "feature") and by page size.
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMSTORE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            // Each book is tagged BOOK_HORIZONTAL in place before the list is
                            // handed over, which selects its horizontal layout type in the view.
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_HORIZONTAL);
                            }
                            getMvpView().loadBookNew(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * lay ds truyen mien phi hot home
     **/
    public void loadFreeHot(Context ctx) {
        // The page size comes from the integer resource size_item_load_api. loadBookTop and
        // loadListRecommed read the same resource, so changing it resizes all three sections.
        String pageSize = String.valueOf(ctx.getResources().getInteger(R.integer.size_item_load_api));
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The free-hot key uses page "1" and the resource-derived page size, but not app_version,
        // os or id.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", pageSize);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", secureCode);
        map.put("app_version", StringUtil.getVesionApp(ctx));
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_FREEHOT)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<FreeHotObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<FreeHotObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<FreeHotObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadBookFree(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * lay lich phat hanh home
     **/

    public void loadSchedule(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The schedule request signs only token and user and sends no paging values.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_PUBLISHINGSCHEDULE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<ScheduleObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ScheduleObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<ScheduleObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadSchedule(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * lay ds sach cap nhat trong tuan home
     **/

    public void loadBookUpdate(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The "1" and "15" here must match page_no and page_size below; they are written as
        // separate literals.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", "15");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("page_no", "1");
        map.put("page_size", "15");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_WEEKLYUPDATE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    // The handlers are declared in a different order here, which has no effect;
                    // the request object decides when each one is called.
                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Weekly updates use the same BOOK_HORIZONTAL tag as the
                                // newest-books list.
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_HORIZONTAL);
                            }
                            getMvpView().loadBookUpdate(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .doRequest();

    }

    /**
     * Uses the same ranking endpoint as loadRankingHome, but with page size 1 and parsing into
     * AudioBookObj, so at most one top audio book is expected. No optional type filter is sent.
     */
    public void loadBestAudio(Context ctx, String typeBook, String typeDate) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, typeBook, typeDate, "1", "1",
                DeviceUtil.getDeviceId(ctx), "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", securecode);
        map.put("type_book", typeBook);
        map.put("type_date", typeDate);
        map.put("page_no", "1");
        map.put("page_size", "1");
        map.put("app_version", StringUtil.getVesionApp(ctx));
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_RANKINGBOOK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<AudioBookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<AudioBookObj>> result) {
                        // All four checks guard get(0): a non-null result with code 0 whose list
                        // exists and has at least one item. For a list of one book, that book goes
                        // to getBestAudio. An empty or failed response makes no view call.
                        if (result != null && result.getCode() == 0 && result.getData() != null
                                && !result.getData().isEmpty()) {
                            getMvpView().getBestAudio(result.getData().get(0));
                        }
                    }
                })
                .doRequest();
    }


    /**
     * lay ds nha sach home
     **/
    public void loadBookStore(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The bookstore key covers only token and user, even though page_no and page_size are sent
        // as well.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", secureCode);
        map.put("page_no", "1");
        map.put("page_size", "15");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTSTORE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookStore>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookStore>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookStore>> result) {
                        if (result != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Each store is tagged BOOKSTORE_HORIZONTAL in place so the view
                                // can pick its horizontal layout.
                                result.getData().get(i).setTypeStore(BookStore.TypeStore.BOOKSTORE_HORIZONTAL);
                            }
                            getMvpView().loadBookStore(result.getData());
                        }

                    }
                })
                .doRequest();
    }

    /**
     * lay ds sach noi moi home
     **/
    public void loadListAudioBook(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The new-audio key includes only the filter "new", not the page values that are sent.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "new");
        String pageSize = String.valueOf(15);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("store_filter", "new");
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTAUDIO)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<AudioBookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<AudioBookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadAudioBook(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * lay ds combo home
     **/
    public void loadListCombo(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The combo key includes the device id and "android", the same values sent as id and os.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, DeviceUtil.getDeviceId(ctx),
                "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("secure_code", securecode);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMBO)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<ComboBook>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComboBook>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComboBook>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadListCombo(result.getData());
                        }
                    }
                })
                .doRequest();

    }

    /**
     * Loads the books of one combo tier identified by price. The int is turned into a string once
     * for the key and once for the parameter, so for price 50000 both carry "50000", with page "1"
     * and size "15".
     */
    public void loadListDetailCombo(Context ctx, int price) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(price), "1", "15");
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("secure_code", securecode);
        map.put("price", String.valueOf(price));
        map.put("page_no", "1");
        map.put("page_size", "15");
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTDETAILCOMBOBOOK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<ComboBook>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<ComboBook>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<ComboBook>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadListDetailCombo(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * lay ds truyen tranh moi home
     **/

    public void loadComicNew(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String pageSize = String.valueOf(15);
        // The comic request names its filter filter_type rather than store_filter, and the key
        // covers "new", "1" and the page size.
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "new", "1", pageSize);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("filter_type", "new");
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMICTYPE)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadComicNew(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * lay ds sach doc nhieu home
     **/

    public void loadBookTop(Context ctx) {
        // The item count from size_item_load_api is turned into a string twice, once inside the
        // key and once for page_size. Both calls give the same text from the same int.
        int itemCount = ctx.getResources().getInteger(R.integer.size_item_load_api);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, "book", "1", String.valueOf(itemCount), "readcount");
        String pageSize = String.valueOf(itemCount);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("account_type", preLogin.account_type);
        map.put("content_type", "book");
        map.put("store_filter", "readcount");
        map.put("secure_code", key);
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMSTORE)
                .params(map).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Most-read books are tagged BOOK_TOP rather than horizontal,
                                // giving them a different layout in the view.
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadBookTop(result.getData());
                        }

                    }
                })
                .doRequest();

    }

    /**
     * bộ sưu tập home
     **/
    public void loadCollection(Context ctx) {
        // Collections use their own size resource, size_item_load_api_collection. content_type
        // "book" is sent but is not part of the key.
        int itemCount = ctx.getResources().getInteger(R.integer.size_item_load_api_collection);
        PreLogin preLogin = AccountUtil.getPreLogin();
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", String.valueOf(itemCount));
        String pageSize = String.valueOf(itemCount);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("secure_code", key);
        map.put("content_type", "book");
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_BOOKCOLLECTION)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<Collection>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Collection>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Collection>> result) {
                        if (result != null && result.getData().size() > 0) {
                            getMvpView().loadCollection(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * ds sach de xuat home (book)
     **/
    public void loadBookAdvice(Context ctx) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The suggestion page size comes from size_item_advice, and the key covers account_type,
        // "book", "1", that size and "feature".
        String pageSize = String.valueOf(ctx.getResources().getInteger(R.integer.size_item_advice));
        String key = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, "book", "1", pageSize, "feature");
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("account_type", preLogin.account_type);
        map.put("secure_code", key);
        map.put("content_type", "book");
        map.put("store_filter", "feature");
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMSTORE).params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        if (result != null && result.getData().size() > 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                // Suggested books share the BOOK_TOP tag with the most-read list.
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                            }
                            getMvpView().loadBookAdvice(result.getData());
                        }
                    }
                })
                .doRequest();
    }

    /**
     * lay danh sach noi dung goi y dung cho man hinh home
     */
    public void loadListRecommed(Context ctx) {
        // This is the only method that returns early on a null context. The others call
        // ctx.getResources() or DeviceUtil directly.
        if (ctx == null) return;
        String pageSize = String.valueOf(ctx.getResources().getInteger(R.integer.size_item_load_api));
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", pageSize);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("account", preLogin.user);
        map.put("secure_code", secureCode);
        // content_type and content_id are fixed literals and are not included in the secure code.
        map.put("content_type", "");
        map.put("content_id", "0");
        map.put("page_no", "1");
        map.put("page_size", pageSize);
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        getMvpView().loadError(ex.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Unlike most sections, this checks only that the list exists, so an empty
                        // list is still forwarded. Each item is tagged BOOK_TOP and flagged with
                        // setBookForYou(true) before the view gets it.
                        if (result != null && result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
                                result.getData().get(i).setBookForYou(true);
                            }
                            getMvpView().loadListRecommed(result.getData());
                        }
                    }
                })
                .doRequest();
    }
}
