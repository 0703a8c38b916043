/*
 * Runs keyword searches against a backend, one method per content kind (all kinds together, books,
 * free books, audiobooks, magazines, comics, authors, collections, combo books, reviews), and
 * hands each result to the attached view. Each method reads the stored PreLogin, derives a
 * secure_code from its token, user and some request fields, fills an ordered parameter map, and
 * sends the request through the WakaRequestFactory singleton with a Gson type describing the
 * expected envelope. In every callback, a result with non-null data goes to a view method for that
 * kind. In all but the comic callback, codes 100 or 101 go to sessionTimeOut with the server
 * message. Any other outcome goes to loadError, tagged with the request type. Several callbacks
 * first stamp a display type on every item, so the view can choose a layout. The presenter keeps
 * no fields of its own; every callback reaches the view through getMvpView() from BasePresenter.
 */
package anim.dqh.tvw.search.presenter;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.Magazine;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.model.SearchBox;
import anim.dqh.tvw.object.WakaVegaObject;
import anim.dqh.tvw.search.loadView.SearchResultLoadView;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Presenter for the search results screen. Each public method fires one request, and its callback
 * reports back through SearchResultLoadView, so results arrive later rather than being returned.
 */
public class SearchResultPresenter extends BasePresenter<SearchResultLoadView> {
	/**
	 * Searches all content kinds at once. The response is decoded as a VegaObject holding a list
	 * of SearchBox, not the WakaVegaObject envelope the other methods use.
	 */
	public void loadListAll(Context context, final String keyword) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		// The token goes into this hash only and is never put in the map itself. Here the signed
		// fields are token, user and keyword; the methods below sign different field sets.
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user, keyword);
		// LinkedHashMap keeps insertion order, so the parameters iterate in the order they are put
		// below.
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("app_version", StringUtil.getVesionApp(context));
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));

		// The anonymous TypeToken subclass captures the full generic type at runtime, which a
		// plain class literal would lose to erasure. The request is only sent when doRequest()
		// runs at the end of the chain.
		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHALL).params(map).dataType(new TypeToken<VegaObject<List<SearchBox>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<SearchBox>>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(Throwable error) {
				// A transport or parse failure reports the request type, so the view can tell
				// which search failed.
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHALL);
			}

			@Override
			public void onFinish(VegaObject<List<SearchBox>> result) {
				// Data is checked first, so a response carrying data is shown even if its code is
				// 100 or 101.
				if (result != null && result.getData() != null) {
					getMvpView().loadSearchAll(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					// Because && binds tighter than ||, the test above reads as (non-null and code
					// 101) or (non-null and code 100). A null result therefore skips this branch
					// and reaches loadError.
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHALL);
				}
			}
		}).doRequest();
	}

	/**
	 * Book search ranked by the fixed order "click" with type "1". Unlike the other paged methods,
	 * it also sends and signs account_type.
	 */
	public void loadListBook(Context context, final String keyword, int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String sort = "click";
		// The signature covers token, user, account_type, keyword and the sort value. It does not
		// cover page_no or page_size, which are sent unsigned.
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				prelogin.account_type, keyword, sort);
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("account_type", prelogin.account_type);
		map.put("keyword", keyword);
		map.put("order", sort);
		map.put("type", "1");
		map.put("secure_code", secure_code);
		map.put("app_version", StringUtil.getVesionApp(context));
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		// pageNo + "" is already a String, so String.valueOf returns it unchanged; for example,
		// page 2 is sent as "2".
		map.put("page_no", String.valueOf(pageNo + ""));
		// Each page holds 20 items; this literal is repeated in every paged method.
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHITEMADVANCE).params(map).dataType(new TypeToken<WakaVegaObject<List<BookObj>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<BookObj>>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHITEMADVANCE);
			}

			@Override
			public void onFinish(WakaVegaObject<List<BookObj>> result) {
				if (result != null && result.getData() != null) {
					// Every returned book is tagged BOOK_TOP before the view sees the list. An
					// empty list passes through as an empty success.
					for (int i = 0; i < result.getData().size(); i++) {
						result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_TOP);
					}
					getMvpView().loadBookSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHITEMADVANCE);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged search for the free-book list. Results are tagged BOOK_FREE_OAK and delivered through
	 * loadBookOak.
	 */
	public void loadListBookOak(Context context, final String keyword, int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		// Here the page number and page size are signed along with the keyword. For pageNo 3, the
		// signed fields are token, user, keyword, "3", "20", so the "20" must match the page_size
		// put below.
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("app_version", StringUtil.getVesionApp(context));
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHBOOKOAK).params(map).dataType(new TypeToken<WakaVegaObject<List<BookObj>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<BookObj>>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHBOOKOAK);
			}

			@Override
			public void onFinish(WakaVegaObject<List<BookObj>> result) {
				if (result != null && result.getData() != null) {
					for (int i = 0; i < result.getData().size(); i++) {
						// Tags each item BOOK_FREE_OAK so the view renders it in the free-book
						// style rather than as BOOK_TOP.
						result.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_FREE_OAK);
					}
					getMvpView().loadBookOak(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHBOOKOAK);
				}
			}
		}).doRequest();
	}


	/**
	 * Paged audiobook search, signed the same way as loadListBookOak.
	 */
	public void loadListAudio(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("app_version", StringUtil.getVesionApp(context));
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHAUDIOBOOK).params(map).dataType(new TypeToken<WakaVegaObject<List<AudioBookObj>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<AudioBookObj>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHAUDIOBOOK);
			}

			@Override
			public void onFinish(WakaVegaObject<List<AudioBookObj>> result) {
				if (result != null && result.getData() != null) {
					for (int i = 0; i < result.getData().size(); i++) {
						// Every audiobook is set to TYPE_GRID so the adapter lays the results out
						// as a grid.
						result.getData().get(i).setTypeShow(AudioBookObj.TypeShow.TYPE_GRID);
					}
					getMvpView().loadAudioSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHAUDIOBOOK);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged magazine search. From this method on, the maps carry no app_version entry, while
	 * signing still covers keyword, page number and "20".
	 */
	public void loadListMagazine(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHMAGAZINE).params(map).dataType(new TypeToken<WakaVegaObject<List<Magazine>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<Magazine>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHMAGAZINE);
			}

			@Override
			public void onFinish(WakaVegaObject<List<Magazine>> result) {
				if (result != null && result.getData() != null) {
					// Magazines are forwarded as received, with no per-item type stamped.
					getMvpView().loadMagazineSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHMAGAZINE);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged comic search. Its callback has a stricter success test than the others.
	 */
	public void loadListComic(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMIC).params(map).dataType(new TypeToken<WakaVegaObject<List<BookObj>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<BookObj>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMIC);
			}

			@Override
			public void onFinish(WakaVegaObject<List<BookObj>> result) {
				// Success needs at least one item. An empty list, a null result and the codes 100
				// or 101 all fall to loadError, because this callback has no sessionTimeOut
				// branch.
				if (result != null && result.getData() != null && result.getData().size() > 0) {
					for (int i = 0; i < result.getData().size(); i++) {
						// Each comic is tagged COMIC_RANDOM before delivery.
						result.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_RANDOM);
					}
					getMvpView().loadComicSearch(result);
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMIC);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged author search. Results are forwarded untouched to loadAuthorSearch, with the same
	 * session-timeout handling as most methods.
	 */
	public void loadListAuthor(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHAUTHOR).params(map).dataType(new TypeToken<WakaVegaObject<List<Author>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<Author>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHAUTHOR);
			}

			@Override
			public void onFinish(WakaVegaObject<List<Author>> result) {
				if (result != null && result.getData() != null) {
					// Authors carry no display type, so the list goes straight to the view.
					getMvpView().loadAuthorSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHAUTHOR);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged collection search, built and signed the same way as the author search.
	 */
	public void loadListCollection(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHCOLLECTION).params(map).dataType(new TypeToken<WakaVegaObject<List<Collection>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<Collection>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOLLECTION);
			}

			@Override
			public void onFinish(WakaVegaObject<List<Collection>> result) {
				if (result != null && result.getData() != null) {
					// Collections are passed through without changes.
					getMvpView().loadCollectionSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOLLECTION);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged combo-book search. Its response is decoded as a list of ComboBook.
	 */
	public void loadListComboBook(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMBOBOOK).params(map).dataType(new TypeToken<WakaVegaObject<List<ComboBook>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<ComboBook>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMBOBOOK);
			}

			@Override
			public void onFinish(WakaVegaObject<List<ComboBook>> result) {
				if (result != null && result.getData() != null) {
					// The view receives combo results through loadComboBook, the only delivery
					// method here without "Search" in its name.
					getMvpView().loadComboBook(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHCOMBOBOOK);
				}
			}
		}).doRequest();
	}

	/**
	 * Paged review search, signed over keyword, page number and the fixed page size of 20.
	 */
	public void loadListReview(final Context context, final String keyword, final int pageNo) {
		PreLogin prelogin = AccountUtil.getPreLogin();
		String secure_code = StringUtil.getSecureCode(prelogin.token, prelogin.user,
				keyword, String.valueOf(pageNo), "20");
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("account", prelogin.user);
		map.put("keyword", keyword);
		map.put("secure_code", secure_code);
		map.put("os", "android");
		map.put("id", DeviceUtil.getDeviceId(context));
		map.put("page_no", String.valueOf(pageNo + ""));
		map.put("page_size", "20");

		WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SEARCHREVIEW).params(map).dataType(new TypeToken<WakaVegaObject<List<ReviewObject>>>() {
		}.getType()).callBack(new FaRequest.RequestCallBack<WakaVegaObject<List<ReviewObject>>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onError(Throwable error) {
				getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHREVIEW);
			}

			@Override
			public void onFinish(WakaVegaObject<List<ReviewObject>> result) {
				if (result != null && result.getData() != null) {
					// Reviews are forwarded unchanged. As elsewhere, a null data field with any
					// code other than 100 or 101 ends in loadError.
					getMvpView().loadReviewSearch(result);
				} else if (result != null && result.getCode() == 101 || result != null && result.getCode() == 100) {
					getMvpView().sessionTimeOut(result.getMessage());
				} else {
					getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_SEARCHREVIEW);
				}
			}
		}).doRequest();
	}
}
