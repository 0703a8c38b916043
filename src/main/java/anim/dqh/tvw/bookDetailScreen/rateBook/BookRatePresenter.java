/*
 * Builds signed requests for a book's rating list, for the current user's own rating and for
 * rating submission, and routes the responses to the attached BookRateLoadView. getDetailRate
 * fetches the user's existing rating, or starts a blank one, and opens showPopupRate. The popup's
 * send button calls sendRateApp, and a successful send reaches the view through rateBook and is
 * also posted as a RATE_BOOK event. In all three requests, codes 100 and 101 post a
 * session-timeout event on the default EventBus instead of reaching the view. Every request
 * carries the account, the device id and a secure code built from the session token and key
 * parameters.
 */
package anim.dqh.tvw.bookDetailScreen.rateBook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.RateObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class BookRatePresenter extends BasePresenter<BookRateLoadView> {
    
    /**
     * Requests one page of ratings with a page size of 20. The same "20" goes into the secure code
     * and into page_size, and the fragment's end-of-data and adapter checks also count on 20 items
     * per page.
     */
    public void loadListRate(final Context context, BookObj bookObj, int pageNumber) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj.getId()), bookObj.getContent_type(), String.valueOf(pageNumber), "20");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("content_type", bookObj.getContent_type());
        params.put("page_no", String.valueOf(pageNumber));
        params.put("page_size", "20");
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTRATE).params(params)
                .dataType(new TypeToken<VegaObject<List<RateObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<RateObj>>>() {
                    @Override
                    public void onStart() {
                    }
                    
                    @Override
                    public void onFinish(VegaObject<List<RateObj>> object) {
                        // Code 0 with data goes to the view. Code 0 with null data is reported as
                        // a list error, so the fragment shows its empty state if nothing has been
                        // loaded.
                        if (object != null && object.getCode() == 0) {
                            if (object.getData() != null) {
                                getMvpView().loadListRate(object.getData());
                            } else {
                                getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTRATE, object);
                            }
                        } else if ((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)) {
                            NotifyEvent notifyEvent = new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT);
                            EventBus.getDefault().post(notifyEvent);
                        } else {
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTRATE, object);
                        }
                        
                    }
                    
                    @Override
                    public void onError(Throwable t) {
                        // A failed request passes null as the response object.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTRATE, null);
                    }
                }).doRequest();
    }
    
    /**
     * Fetches the user's own rating for this book so the popup can be prefilled. The secure code
     * here is built only from the token, user, item id and content type, with no page values.
     */
    public void getDetailRate(final Context context, final BookObj bookObj) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj
                .getId()), bookObj.getContent_type());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("content_type", bookObj.getContent_type());
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_DETAIlRATE).params(params)
                .dataType(new TypeToken<VegaObject<RateObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<RateObj>>() {
                    @Override
                    public void onStart() {
                    }
                    
                    @Override
                    public void onFinish(VegaObject<RateObj> object) {
                        // On success, the server's rating gets the local account's display name
                        // and thumbnail before the popup opens. Any other code that is not a
                        // session timeout still opens the popup, with a new RateObj carrying only
                        // the name and avatar, so the user rates from scratch.
                        if (object != null && object.getCode() == 0) {
                            object.getData().setFullname(AccountUtil.getInstance().getAccountDisplay());
                            object.getData().setAvatar(AccountUtil.getInstance().getAccount().getThumb());
                            showPopupRate(context, bookObj, object.getData());
                        } else if ((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)) {
                            NotifyEvent notifyEvent = new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT);
                            EventBus.getDefault().post(notifyEvent);
                        } else {
                            RateObj rateObj = new RateObj();
                            rateObj.setAvatar(AccountUtil.getInstance().getAccount().getThumb());
                            rateObj.setFullname(AccountUtil.getInstance().getAccountDisplay());
                            showPopupRate(context, bookObj, rateObj);
                        }
                        
                    }
                    
                    @Override
                    public void onError(Throwable t) {
                        // A failed detail request reaches the view as GET_DETAIlRATE, and no popup
                        // is shown.
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_DETAIlRATE, null);
                    }
                }).doRequest();
    }
    
    /**
     * Shows a dialog with the avatar, a star bar, a date-stamped label and a comment box. rateObj
     * is changed in place as the user moves the stars and sends, so the value sent is the one the
     * dialog last set.
     */
    public void showPopupRate(final Context context, final BookObj bookObj, final RateObj rateObj) {
        // Five labels indexed by star count minus one: 1 star maps to index 0 and 5 stars to index
        // 4.
        final String[] listRateDes = {"Kh\u00f4ng hay", "Bi\u0300nh th\u01b0\u01a1\u0300ng", "Ta\u0323m \u00f4\u0309n",
                "T\u00f4i thi\u0301ch", "R\u00e2\u0301t hay"};
        final Dialog dialogRate = new Dialog(context);
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRate.setContentView(R.layout.popup_rating_book);
        dialogRate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imgAvatar = (ImageView) dialogRate.findViewById(R.id.popup_rate_imv);
        RatingBar rbPopupRate = (RatingBar) dialogRate.findViewById(R.id.popup_rate_bar);
        final TextView tvRateAndTime = (TextView) dialogRate.findViewById(R.id.tv_rate_time);
        final TextView tvSendRate = (TextView) dialogRate.findViewById(R.id.tv_send_rate);
        final EditText etContent = (EditText) dialogRate.findViewById(R.id.et_comment_rate);
        SDKHelper.setupAvatar(context, rateObj.getAvatar(), rateObj.getFullname(), imgAvatar);
        // Today's date as day/month/year, fixed when the popup opens and appended in brackets
        // after the label.
        final String timeShow = new SimpleDateFormat("dd/MM/yyyy")
                .format(new Date());
        rbPopupRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // A whole-star rating picks its label and is stored; for example, 3.0 selects
                // index 2 and stores 3. A rating under 1 is set back to 1 on both the bar and
                // rateObj, so zero stars is never stored.
                if (rating > 0) {
                    tvRateAndTime.setText(listRateDes[(int) rating - 1] + " (" + timeShow + ")");
                    rateObj.setRate((int) rating);
                }
                if (rating < 1) {
                    ratingBar.setRating(1);
                    rateObj.setRate(1);
                }
            }
        });
        // An existing rating is shown with its label. With no rating (0 or less) the popup starts
        // at 5 stars and stores 5, so a send always carries a rate value.
        if (rateObj.getRate() > 0) {
            rbPopupRate.setRating(rateObj.getRate());
            tvRateAndTime.setText(listRateDes[rateObj.getRate() - 1] + " (" + timeShow + ")");
        } else {
            rbPopupRate.setRating(5);
            rateObj.setRate(5);
            tvRateAndTime.setText(listRateDes[4] + " (" + timeShow + ")");
        }
        if (!StringUtil.isEmpty(rateObj.getContent())) {
            etContent.setText(rateObj.getContent());
        }
        // A prefilled comment gives the send button its active background at once. The watcher
        // below keeps the background in step with later edits.
        if (etContent.getText().toString().length() > 0) {
            tvSendRate.setBackgroundResource(R.drawable.background_send_rate);
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvSendRate.setBackgroundResource(R.drawable.background_send_rate);
                } else {
                    tvSendRate.setBackgroundResource(R.drawable.background_send_rate_default);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        tvSendRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment is refused with a toast and the dialog stays open. Otherwise
                // the trimmed text is stored and sent, and the dialog closes without waiting for
                // the server's answer.
                if (!StringUtil.isEmpty(etContent.getText().toString())) {
                    rateObj.setContent(etContent.getText().toString().trim());
                    sendRateApp(context, bookObj, rateObj, etContent.getText().toString().trim());
                    dialogRate.dismiss();
                } else {
                    Toast.makeText(context, "B\u1ea1n ch\u01b0a nh\u1eadp b\u00ecnh lu\u1eadn \u0111\u00e1nh gi\u00e1 s\u00e1ch", Toast.LENGTH_SHORT)
                            .show();
                }
                
            }
        });
        // Every dismissal, whether after sending or not, is passed on to the view through
        // popupDismiss.
        dialogRate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getMvpView().popupDismiss();
            }
        });
        dialogRate.show();
    }
    
    /**
     * Submits the rating value and the comment. The secure code covers the token, user, book id
     * and rate value, but not the comment text.
     */
    public void sendRateApp(final Context context, BookObj bookObj, final  RateObj rateObj, final String contentRate) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(bookObj
                .id), String.valueOf(rateObj.getRate()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_type", bookObj.getContent_type());
        params.put("item_id", String.valueOf(bookObj.getId()));
        params.put("content", contentRate);
        params.put("secure_code", secureCode);
        params.put("rate_value", String.valueOf(rateObj.getRate()));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        params.put("app_version", StringUtil.getVesionApp(context));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RATEBOOK).params(params)
                .dataType(new TypeToken<VegaObject<RateObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<RateObj>>() {
                    @Override
                    public void onStart() {
                    }
                    
                    @Override
                    public void onFinish(VegaObject<RateObj> object) {
                        // On success, shows a toast, fills in the local account's avatar and name,
                        // hands the saved rating to the view's rateBook, and posts RATE_BOOK for
                        // other listeners.
                        if (object != null && object.getCode() == 0) {
                            ToastCompat.makeText(context, context.getResources().getString(R.string.label_rate_success), Toast.LENGTH_SHORT).show();
                            object.getData().setAvatar(AccountUtil.getInstance().getAccount().getThumb());
                            object.getData().setFullname(AccountUtil.getInstance().getAccountDisplay());
                            getMvpView().rateBook(object.getData());
                            NotifyEvent notifyEvent = new NotifyEvent(NotifyEvent.TypeEvent.RATE_BOOK);
                            EventBus.getDefault().post(notifyEvent);
                        } else if ((object != null && object.getCode() == 101) || (object != null && object.getCode() == 100)) {
                            NotifyEvent notifyEvent = new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT);
                            EventBus.getDefault().post(notifyEvent);
                        } else {
                            // Failures are reported with the GET_LISTRATE type, so the fragment's
                            // list error handling runs: its indicators stop, and the empty view
                            // appears if its list is still empty.
                            getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTRATE, object);
                        }
                        
                    }
                    
                    @Override
                    public void onError(Throwable t) {
                        getMvpView().loadError(WakaRequestFactory.DemoRequestType.GET_LISTRATE, null);
                    }
                }).doRequest();
    }
    
}
