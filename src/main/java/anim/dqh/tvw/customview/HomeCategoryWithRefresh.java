/*
 * Builds a home section with a header (optional image, label and a "show full" link), a grid
 * RecyclerView and a refresh bar. Each constructor inflates the layout and wires the refresh
 * click. typeRefresh decides what that click requests: 0 sends a GET_FREEHOT request, and any
 * other value sends a GET_ITEMSTORE request for books filtered by read count. Both requests build
 * their parameters from AccountUtil.getPreLogin and a secure code from StringUtil.getSecureCode. A
 * non-empty reply replaces the grid's adapter with a new FaAdapter, while errors and empty replies
 * leave the grid unchanged. Callers can also supply their own adapter or layout manager, hide
 * parts of the view, and register header, image and detach listeners.
 */
package anim.dqh.tvw.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * @description 有refresh和label的grid控件
 * 
 */
public class HomeCategoryWithRefresh extends LinearLayout {

    private static final String TAG = HomeCategoryWithRefresh.class.getSimpleName();

    private RecyclerView hListView;

    private TextView tvLabel, tvLabelNumber, tv_refresh;
    /**
     * layout_item is the inner container that setBackgroundColor paints. divider_end_space and
     * layoutLabel are never assigned in this class.
     */
    private View divider_end, divider_end_space,layout_item;
    private View layoutLabel;
    private View layoutLabelFull;
    private View layout_refresh;
    private onClickCategoryListener mCatagoryListener;
    private TextView tv_show_full;
    private Context mContext;
    private int heightItem;
    private OnClickListener onDetachListener = null;
    private ImageView iv_Header;
    private onImageClickListener onImageClickListener;
    /**
     * 0 selects the free-hot refresh and any other value selects the top-books refresh. It stays 0
     * until setTypeRefresh is called.
     */
    private int typeRefresh;

    public HomeCategoryWithRefresh(Context context) {
        super(context);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public HomeCategoryWithRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    @SuppressLint("NewApi")
    public HomeCategoryWithRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public void initLayout(Context context) {
        if (context == null) return;

        // Inflates home_category_item_refresh with this view as the root. All later lookups depend
        // on that layout holding the *_refresh ids.
        LayoutInflater.from(context).inflate(R.layout.home_category_item_refresh, this);
        iv_Header = (ImageView) findViewById(R.id.iv_header_list_refresh);
        tv_show_full = (TextView) findViewById(R.id.tv_show_full_refresh);
        hListView = (RecyclerView) findViewById(R.id.hlv_book_refresh);
        hListView.setFocusable(false);

        layoutLabelFull = findViewById(R.id.layoutLabelFullRefresh);
        if(Build.VERSION.SDK_INT >= 21) {
            hListView.setNestedScrollingEnabled(false);
        }
        // The default grid has three columns. setNumberItem or setLayoutManage replace it.
        hListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        tvLabel = (TextView) findViewById(R.id.tv_category_label_refresh);
        divider_end = findViewById(R.id.divider_bottom_refresh);
        layout_refresh = findViewById(R.id.layout_refresh);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        layout_item = findViewById(R.id.layout_item_refresh);

        ViewCompat.setNestedScrollingEnabled(hListView, false);

        layout_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so changing typeRefresh later changes what the next click
                // loads. Only the free-hot branch sends the analytics event.
                if (typeRefresh == 0) {
                    pullRefreshData();
                    GaUtils.getInstant(getContext()).sendEvent("Home", "Click Action", "Làm mới");
                } else {
                    loadBookTop(getContext());
                }
            }
        });
    }

    public void setTypeRefresh(int type) {
        typeRefresh = type;
    }

    /**
     * The page size comes from the size_item_load_api integer resource. The same string goes into
     * the secure code and into page_size, so the two always match. The page number is fixed at "1"
     * in both places.
     */
    private void pullRefreshData() {
        String pageSize = String.valueOf(getContext().getResources().getInteger(R.integer.size_item_load_api));
        PreLogin account = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(account.token, account.user, "1", pageSize);
        // LinkedHashMap keeps the parameters in insertion order when the request iterates them.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("secure_code", code);
        params.put("app_version", StringUtil.getVesionApp(getContext()));
        params.put("page_no", "1");
        params.put("page_size", pageSize);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(getContext()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_FREEHOT).params(params).dataType(new TypeToken<VegaObject<List<FreeHotObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<FreeHotObj>>>() {

            @Override
            public void onFinish(VegaObject<List<FreeHotObj>> result) {
                // Assumes getData() is non-null when result is non-null. An empty list skips
                // everything, so the previous adapter stays attached.
                if (result != null && result.getData().size() > 0) {
                    // Each refresh creates a new adapter instead of adding to the existing one, so
                    // old items are dropped.
                    VegaBindAdapter faAdapter = new FaAdapter();
                    List<FreeHotObj> freeHotObjs = result.getData();
                    // Despite its name, this holds the orientation constant returned by
                    // TaskAction.getScreenOrientation, not a boolean.
                    int isLandscape = TaskAction.getScreenOrientation(getContext());
                    if (WakaAplication.isTablet) {
                        // On a tablet in portrait, only the first size-6 items are kept, and only
                        // when more than six arrive. With 10 items, indices 0 to 3 (four items)
                        // are bound. With 6 or fewer, nothing is added but the empty adapter is
                        // still attached.
                        if (isLandscape == Configuration.ORIENTATION_PORTRAIT) {
                            List<IViewBinder> listTwoObjs = new ArrayList<>();
                            if (freeHotObjs.size() > 6) {
                                for (int j = 0; j < freeHotObjs.size() - 6; j++) {
                                    listTwoObjs.add(freeHotObjs.get(j));
                                }
                                faAdapter.addAllDataObject(listTwoObjs, true);
                            }
                        } else {
                            // The double cast is unchecked. It assumes every FreeHotObj can be
                            // used as an IViewBinder, and the compiler does not check this.
                            faAdapter.addAllDataObject((List<IViewBinder>) (List<?>) freeHotObjs, true);
                        }
                    } else {
                        faAdapter.addAllDataObject((List<IViewBinder>) (List<?>) freeHotObjs, true);
                    }
                    hListView.setAdapter(faAdapter);
                }
            }

            // Errors are ignored, so the grid keeps whatever it showed before.
            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onStart() {
            }
        }).doRequest();
    }

    /**
     * The parameter mContext hides the field of the same name, so resources and the device id come
     * from the argument. The secure code is built from the same account_type, "book", page "1",
     * page size and "readcount" values that are sent as parameters.
     */
    public void loadBookTop(Context mContext) {
        int numLoad = mContext.getResources().getInteger(R.integer.size_item_load_api);
        final PreLogin account = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(account.token, account.user, account.account_type, "book", "1", String.valueOf(numLoad), "readcount");
        String pageSize = String.valueOf(numLoad);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("account_type", account.account_type);
        params.put("content_type", "book");
        params.put("store_filter", "readcount");
        params.put("secure_code", code);
        params.put("page_no", "1");
        params.put("page_size", pageSize);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(mContext));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_ITEMSTORE).params(params).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {

            @Override
            public void onFinish(VegaObject<List<BookObj>> result) {
                if (result != null && result.getData().size() > 0) {
                    // Marks every returned book as BOOK_TOP before the list is handed to the new
                    // adapter.
                    for (int index = 0; index < result.getData().size(); index++) {
                        BookObj book = result.getData().get(index);
                        book.setTypeBook(BookObj.TypeBook.BOOK_TOP);
                    }
                    VegaBindAdapter faAdapter = new FaAdapter();
                    faAdapter.addAllDataObject((List<IViewBinder>) (List<?>) result.getData(), true);
                    hListView.setAdapter(faAdapter);
                }
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onStart() {
            }
        }).doRequest();
    }

    /**
     * Replaces the current layout manager with a vertical staggered grid of the given number of
     * spans. The attached adapter is kept.
     */
    public void setNumberItem(int number) {
        hListView.setLayoutManager(new StaggeredGridLayoutManager(number, StaggeredGridLayoutManager.VERTICAL));
    }

    public void hideHeader(boolean hide) {
        layoutLabelFull.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideListItem(boolean isHide) {
        hListView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides or shows the bottom divider together with the refresh bar.
     */
    public void hideRefresh(boolean hide) {
        divider_end.setVisibility(hide?View.GONE:View.VISIBLE);
        layout_refresh.setVisibility(hide?View.GONE:View.VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        layout_item.setBackgroundColor(color);
    }

    public void setLabel(String label) {
        tvLabel.setText(StringUtil.capitalWordInSentences(label));
    }

    public void setLayoutManage(RecyclerView.LayoutManager layoutManage){
        hListView.setLayoutManager(layoutManage);
    }

    /**
     * A null adapter is ignored and the current one stays. Unlike the schedule row, no load-more
     * setting is touched.
     */
    public void setAdapter(final FaAdapter adapter) {
        if (adapter != null) {
            hListView.setAdapter(adapter);
        }
    }

    public FaAdapter getAdapter() {
        return hListView.getAdapter() == null ? null : (FaAdapter) hListView.getAdapter();
    }

    /**
     * Makes the header image visible before setting it. Nothing in this class hides it again.
     */
    public void setImageHeader(int idImage) {
        iv_Header.setVisibility(VISIBLE);
        iv_Header.setImageResource(idImage);

    }

    public void setHideViewAll(){
        tv_show_full.setVisibility(GONE);
    }


    /**
     * The click handler reads mCatagoryListener when clicked and reports this whole item view.
     */
    public void setOnClickCategoryListener(onClickCategoryListener listener) {
        mCatagoryListener = listener;
        layoutLabelFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCatagoryListener.onClickCategory(HomeCategoryWithRefresh.this);
            }

        });
    }

    /**
     * The listener receives the header ImageView itself, not this item.
     */
    public void setOnImageClickListener(onImageClickListener listener) {
        onImageClickListener = listener;
        iv_Header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClickListener.onImageClick(iv_Header);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs after the superclass has detached. The grid RecyclerView is passed as the
        // listener's view argument.
        super.onDetachedFromWindow();
        if (getOnDetachListener() != null) {
            onDetachListener.onClick(hListView);
        }
    }

    public OnClickListener getOnDetachListener() {
        return onDetachListener;
    }

    public void setOnDetachListener(OnClickListener onDetachListener) {
        this.onDetachListener = onDetachListener;
    }

    public interface onClickCategoryListener {
        public void onClickCategory(View viewItem);
    }

    /**
     * Called with the header image view when it is tapped.
     */
    public interface onImageClickListener {
        public void onImageClick(View viewImage);
    }
}
