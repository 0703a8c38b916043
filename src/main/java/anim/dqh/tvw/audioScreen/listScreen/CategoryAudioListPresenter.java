/*
 * Builds and sends the three network requests behind the category audio screen and routes each
 * outcome to the attached CategoryAudioListView. Every request takes the stored pre-login user as
 * "account" and sends a secure code built from the token, the user and, for two calls, some of the
 * request values, plus the OS and device id. Responses are parsed with Gson into VegaObject
 * wrappers. Errors go to loadError, data to the matching view callback, and, for the filter and
 * list calls, codes 100 or 101 without data to sessionTimeOut. The list call tags each request
 * with a number from nextListRequest and ignores a result whose number isLatestListRequest
 * rejects.
 */
package anim.dqh.tvw.audioScreen.listScreen;

import android.content.Context;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Category;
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

public class CategoryAudioListPresenter extends BasePresenter<CategoryAudioListView> {

    public void loadFilter(final Context context) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The filter call's secure code covers only the token and user.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user);

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        // The TypeToken gives Gson the full generic type, so data arrives as a List of Category
        // inside the wrapper.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_AUDIO_SUBCATEGORY).params(params)
                .dataType(new TypeToken<VegaObject<List<Category>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<Category>>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed filter load reports through the same loadError as the list, so
                        // it can show the empty view when no audio is loaded yet.
                        getMvpView().loadError(e.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<Category>> value) {
                        // Data takes priority. Codes 100 and 101 are checked only when data is
                        // null, and any other code without data reaches no view callback.
                        if (value != null && value.getData() != null) {
                            getMvpView().loadListFilter(value.getData());
                        } else if (value != null && (value.getCode() == 101 || value.getCode() == 100)) {
                            getMvpView().sessionTimeOut(value.getMessage());
                        }
                    }
                }).doRequest();
    }

    public void loadBestAudio(final Context context, String typeBook, String typeDate) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the same values sent as parameters, in the same order.
        // Changing a parameter value here means changing it in this call as well.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, typeBook, typeDate, "1", "1", DeviceUtil.getDeviceId(context), "android");

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("account", preLogin.user);
        params.put("secure_code", secureCode);
        params.put("type_book", typeBook);
        params.put("type_date", typeDate);
        // Page 1 with page size 1 asks the ranking for just its top item.
        params.put("page_no", "1");
        params.put("page_size", "1");
        params.put("app_version", StringUtil.getVesionApp(context));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RANKINGBOOK).params(params)
                .dataType(new TypeToken<VegaObject<List<AudioBookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<AudioBookObj>> value) {
                        // The top item is passed on only for code 0 with a non-empty list, and
                        // only the first element is used. A session timeout is not reported from
                        // this call.
                        if (value != null && value.getCode() == 0 && value.getData() != null && !value.getData().isEmpty()) {
                            getMvpView().getBestAudio(value.getData().get(0));
                        }
                    }
                }).doRequest();
    }

    public void loadListAudio(final Context context, Category categoryItem, final int pageNo) {
        // The request number is taken before sending and compared when the response arrives.
        final int requestNo = nextListRequest();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The "random" in the secure code matches the filter parameter sent below.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, "random");

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("account", preLogin.user);
        params.put("filter", "random");
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));

        // A null category or the default entry with id 0 sends no category_id, so the unfiltered
        // list is requested.
        if (categoryItem != null && categoryItem.getId() != 0) {
            params.put("category_id", String.valueOf(categoryItem.getId()));
        }
        params.put("secure_code", secureCode);
        params.put("page_no", String.valueOf(pageNo));
        // The page size of 20 is what the fragment's check for fewer than 20 items relies on to
        // detect the last page.
        params.put("page_size", "20");

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTAUDIO).params(params)
                .dataType(new TypeToken<VegaObject<List<AudioBookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AudioBookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().loadError(e.getMessage());
                    }

                    @Override
                    public void onFinish(VegaObject<List<AudioBookObj>> value) {
                        // A response whose request number isLatestListRequest rejects is dropped
                        // before any data or timeout handling.
                        if (!isLatestListRequest(requestNo)) {
                            return;
                        }
                        if (value != null && value.getData() != null) {
                            for (int i = 0; i < value.getData().size(); i++) {
                                // Each item is marked TYPE_GRID before the list is handed to the
                                // view.
                                value.getData().get(i).setTypeShow(AudioBookObj.TypeShow.TYPE_GRID);
                            }
                            getMvpView().loadListAudio(value.getData());
                        } else if (value != null && value.getCode() == 101 || value != null && value.getCode() == 100) {
                            getMvpView().sessionTimeOut(value.getMessage());
                        }

                    }
                }).doRequest();
    }

}
