/*
 * Fetches comic lists from the server and passes them to a CategoryComicLoadView. Each
 * loadListComic overload reads the stored login and signs the request with a secure code built
 * from the token, the user and the paging values. It then sends the request through
 * WakaRequestFactory, tags every returned BookObj with a TypeBook and calls the matching view
 * callback. A reply with no data and code 100 or 101 goes to sessionTimeOut, and a request failure
 * goes to loadError. A view must be attached before a load starts, because every callback calls
 * getMvpView.
 */
package anim.dqh.tvw.comicScreen.categoryScreen;

import android.content.Context;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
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
 * {@link com.vn.fa.base.mvp.BasePresenter} that controls communication between views and models of the present layer
 */
public class CategoryComicPresenter extends BasePresenter<CategoryComicLoadView> {

  /**
   * Loads page 1 of a filtered list. type is sent as filter_type and also chooses the result
   * callback; any value other than update or hot is handled as random. The page size comes from
   * size_item_advice and is used both in the secure code and in page_size, so the two always carry
   * the same value.
   */
  public void loadListComic(final Context context, final String type) {
    PreLogin preLogin = AccountUtil.getPreLogin();
    int pageNo = 1;
    String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, type, String.valueOf(pageNo), String.valueOf(context.getResources().getInteger(R.integer.size_item_advice)));
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("account", preLogin.user);
    params.put("filter_type", type);
    params.put("secure_code", secureCode);
    params.put("page_no", String.valueOf(pageNo));
    params.put("page_size", String.valueOf(context.getResources().getInteger(R.integer.size_item_advice)));
    params.put("os", "android");
    params.put("id", DeviceUtil.getDeviceId(context));
    WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMICTYPE)
        .params(params)
        .dataType(new TypeToken<VegaObject<List<BookObj>>>(){}.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

          @Override
          public void onStart() {
          }

          @Override
          public void onFinish(VegaObject<List<BookObj>> vegaObject) {
            // A reply with null data and a code other than 100 or 101 ends here without any view
            // callback.
            if(vegaObject != null && vegaObject.getData() != null) {
              if ( type.equals("update") ) {
                for ( int i = 0; i < vegaObject.getData().size(); i++ ) {
                  vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_UPDATE);
                }
                getMvpView().loadComicNew(vegaObject.getData());
              } else if ( type.equals("hot") ) {
                for ( int i = 0; i < vegaObject.getData().size(); i++ ) {
                  vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_HOT);
                }
                getMvpView().loadComicHot(vegaObject.getData());
              } else {
                for ( int i = 0; i < vegaObject.getData().size(); i++ ) {
                  vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_RANDOM);
                }
                getMvpView().loadComicRandom(vegaObject.getData());
              }
            } else if ( (vegaObject != null && vegaObject.getCode() == 101) || (vegaObject != null && vegaObject.getCode() == 100) ) {
              // session expired
              getMvpView().sessionTimeOut(vegaObject.getMessage());
            }
          }

          @Override
          public void onError(Throwable throwable) {
            // The throwable's message, which may be null, is passed on as the error text.
            getMvpView().loadError(throwable.getMessage());
          }
        }).doRequest();
  }

  /**
   * Loads one page of a category's comics with a fixed page size of 30, which appears in the
   * secure code as the string "30" and in page_size. CategoryComicSubFragment compares each page's
   * size against 30 to detect the last page. Unlike the filtered load, this secure code also
   * includes the account type and the category id.
   */
  public void loadListComic(final Context context, int categoryId, int pageNo) {
    PreLogin preLogin = AccountUtil.getPreLogin();
    String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, String.valueOf(categoryId), String.valueOf(pageNo), "30");
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("account", preLogin.user);
    params.put("category_id", String.valueOf(categoryId));
    params.put("account_type", preLogin.account_type);
    params.put("content_type", "comic");
    params.put("secure_code", secureCode);
    params.put("page_no", String.valueOf(pageNo));
    params.put("page_size", String.valueOf(30));
    params.put("os", "android");
    params.put("id", DeviceUtil.getDeviceId(context));
    WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMBYCAT)
        .params(params)
        .dataType(new TypeToken<VegaObject<List<BookObj>>>(){}.getType())
        .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

          @Override
          public void onStart() {
          }

          @Override
          public void onFinish(VegaObject<List<BookObj>> vegaObject) {
            if(vegaObject != null && vegaObject.getData() != null) {
              for ( int i = 0; i < vegaObject.getData().size(); i++ ) {
                vegaObject.getData().get(i).setTypeBook(BookObj.TypeBook.COMIC_GRID);
              }
              // Every page, tagged COMIC_GRID, goes to the view's loadListComic callback.
              getMvpView().loadListComic(vegaObject.getData());
            } else if ( (vegaObject != null && vegaObject.getCode() == 101) || (vegaObject != null && vegaObject.getCode() == 100) ) {
              // session expired
              getMvpView().sessionTimeOut(vegaObject.getMessage());
            }
          }

          @Override
          public void onError(Throwable throwable) {
            getMvpView().loadError(throwable.getMessage());
          }
        }).doRequest();
  }

}
