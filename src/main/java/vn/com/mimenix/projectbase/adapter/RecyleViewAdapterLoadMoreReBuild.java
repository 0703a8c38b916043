/*
 * Pages a list of VegaMediaObject items from a named remote method into a RecyclerView, with one
 * extra last row that shows loading, no data or a load error. Setters that return this configure
 * the adapter before use, and setMethod must give a non-empty name or no request is ever sent.
 * Binding the loading row calls loadMoreData, which sends an offset/limit request through
 * NewApiBase. Its listener appends the parsed items and updates the shared flags canLoadMore,
 * isLoading and loadDataError. getItemCount and getItemViewType read those flags to decide whether
 * the extra row exists and which of the three kinds it is.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.network.JsonParser;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ListObjectRequestListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public class RecyleViewAdapterLoadMoreReBuild<T extends VegaMediaObject> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterConstant {
    /**
     * String resource ids are reused here as view-type numbers for the extra last row. Item view
     * types from VegaMediaObject.getViewType must not equal them, or onBindViewHolder casts a
     * content holder to a loading, no-data or error holder.
     */
    public static final int ITEM_LOADING = R.string.type_loading;
    public static final int ITEM_NO_DATA = R.string.type_no_data;
    public static final int ITEM_LOAD_ERROR = R.string.type_error_when_loading;

    /**
     * Shared by every instance. onCreateViewHolder uses it only when the instance's own
     * drawableLoading is null.
     */
    public static Drawable drawableLoadingDefault;//drawbale dùng chung cho tất cả adapter extend cái này, nếu tự set riêng cho nó thì k dùng cái này

    /**
     * Rows shown by the adapter. init never leaves it null, but filter can replace it with the
     * list the filter returns.
     */
    protected ArrayList<VegaMediaObject> listObject;
    /**
     * Copy of listObject taken on the first filter call only; every later filter call runs against
     * this copy, not against the current rows.
     */
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    protected DisplayImageOptions options;
    protected Context ctx;
    protected String methodName;
    protected EndlessListViewAdapter.OnloadDataCallback loadDataCallback;
    protected LinkedHashMap<String, String> para;
    private JsonParser<T> parser;


    /**
     * While true, getItemCount always adds a loading row whose binding starts the next request. It
     * turns false when a page returns fewer than numberItemLoadperpage items, returns nothing, or
     * fails.
     */
    protected boolean canLoadMore = true;//self kiểm soát có load more hay ko, dựa vào số lượng thật trả về
    protected int numberItemLoadperpage = 20;
    /**
     * Set in onStartRequest and cleared when the request ends; loadMoreData sends nothing while it
     * is true.
     */
    private boolean isLoading = false;//đang loading data?
    protected String dataName = "data";//field name data parse json
    private boolean isListVertical = false;//mặc định là list ngang
    /**
     * Zero keeps each parsed item's own view type; any other value overwrites the view type of
     * every item in each loaded page.
     */
    private int itemviewTypeWhenLoadMore = 0;

    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;

    protected AddRequestTag addRequestTag;

    private boolean isValidateAdapter = false;

    private boolean showProgressIndicator = true;
    private boolean showNoDataWarning = true;
    private boolean showErrorWhenLoading = true;//hiển thị view lỗi khi load lỗi hay ko

    private String loadingMessage;
    private String noDataMessage;
    private String loadDataErrorMessage;

    /**
     * -1, or any value not above 0, means the default stub layout is used for that footer kind.
     */
    private int idViewLoadingIndicator = -1;//set custom view
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;

    private Drawable drawableLoading;
    /**
     * Together with canLoadMore false, makes the extra row an error row when showErrorWhenLoading
     * allows it. The retry click clears it.
     */
    private boolean loadDataError = false;
    private Class<T> typeObjectLoadmore;
    private boolean haveLimitOffset = true;
    private boolean needCacheRequest = true;

    private OnItemClickListener onItemClickListener;
    private IsNoData isNoData;

    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;


    /**
     * Tag of the most recently sent load request. reloadContent cancels it, and
     * gettagCurrentRequestLoadMore exposes it only while isLoading.
     */
    private String tagCurrentRequestLoadMore;

    private int paddingLoadingIndicatorLeft=0;
    private int paddingLoadingIndicatorTop=0;

    private GetOffsetValue getOffsetValue;

    public int currentPosition = -1;


    public RecyleViewAdapterLoadMoreReBuild(Context context) {
        init(context, null);
    }

    public RecyleViewAdapterLoadMoreReBuild(Context context, ArrayList<VegaMediaObject> listObject) {
        init(context, listObject);
    }

    /**
     * A null list is replaced with an empty one, so the other methods can read listObject without
     * a null check after construction.
     */
    private void init(Context ctx, ArrayList<VegaMediaObject> listObject) {
        this.listObject = listObject == null ? new ArrayList<VegaMediaObject>() : listObject;
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);
        initItemMargin();
    }

    //BUILD ADAPTER

    public RecyleViewAdapterLoadMoreReBuild<T> setHaveLimitOffset(boolean haveLimitOffset) {
        this.haveLimitOffset = haveLimitOffset;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowProgressIndicator(boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowWarningNodata(boolean showNoDataWarning) {
        this.showNoDataWarning = showNoDataWarning;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setProgessDrawable(Drawable drawableLoading) {
        this.drawableLoading = drawableLoading;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setShowErrorWhenloadingFail(boolean showErrorWhenLoading) {
        this.showErrorWhenLoading = showErrorWhenLoading;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setJsonParer(JsonParser<T> parer) {
        this.parser = parer;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setNeedCacheRequest(boolean needCacheRequest) {
        this.needCacheRequest = needCacheRequest;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setGetOffsetValue(GetOffsetValue getOffsetValue) {
        this.getOffsetValue = getOffsetValue;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    /**
     * All four margins start from the same dimension resource. The setMarginItem setters replace
     * these values, and the new values only reach rows created after the call.
     */
    private void initItemMargin(){
        marginLeftInPixel=ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel=ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel=ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel=ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemLeft(int marginLeftInPixel) {
        this.marginLeftInPixel = marginLeftInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemRight(int marginRightInPixel) {
        this.marginRightInPixel = marginRightInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemTop(int marginTopInPixel) {
        this.marginTopInPixel = marginTopInPixel;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemBottom(int marginBottomInPixel) {
        this.marginBottomInPixel = marginBottomInPixel;
        return this;
    }

    /**
     * Used as both top and bottom padding of the loading row.
     */
    public RecyleViewAdapterLoadMoreReBuild<T> setPaddingTBLoadingIndicator(int paddingLoadingIndicatorTop) {
        this.paddingLoadingIndicatorTop = paddingLoadingIndicatorTop;
        return this;
    }
    /**
     * Used as both left and right padding of the loading row.
     */
    public RecyleViewAdapterLoadMoreReBuild<T> setPaddingLRLoadingIndicator(int paddingLoadingIndicatorLeft) {
        this.paddingLoadingIndicatorLeft = paddingLoadingIndicatorLeft;
        return this;
    }

    /**
     * The single value is applied to all four sides, despite the parameter name.
     */
    public RecyleViewAdapterLoadMoreReBuild<T> setMarginItemAll(int marginLeftInPixel){
        this.marginLeftInPixel=marginLeftInPixel;
        this.marginRightInPixel=marginLeftInPixel;
        this.marginTopInPixel=marginLeftInPixel;
        this.marginBottomInPixel=marginLeftInPixel;

        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setItemLoadPerPage(int numberItemLoadperpage) {
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setPara(LinkedHashMap<String, String> para) {
        this.para = para;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setClassLoadMoreType(Class<T> cLass) {
        this.typeObjectLoadmore = cLass;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuild<T> setItemViewTypeMoreType(int itemViewTypeMoreType) {
        this.itemviewTypeWhenLoadMore = itemViewTypeMoreType;
        return this;
    }

    public void setLoadDataListener(EndlessListViewAdapter.OnloadDataCallback loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    /**
     * Throws when no method name is set, since loadMoreData cannot build a request without one.
     */
    private void validateAdapter() throws RuntimeException {
        if (TextUtils.isEmpty(methodName)) {
            throw new RuntimeException("You need set method name");
        }
    }

    //LOAD DATA MANAGER
    public VegaMediaObject getObject(int index) {
        // An out-of-range index or a null list is caught, and null is returned instead of an
        // exception.
        try {
            return listObject.get(index);

        } catch (Exception e) {
        }
        return null;

    }

    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    /**
     * The index of the extra row is read before adding. Example: 5 items with paging on gives 6
     * rows and footer index 5; adding 3 gives 9 rows. Row 5 is redrawn as the first new item, and
     * 9-5-1=3 rows are inserted from 6, the last being the new footer.
     */
    public void addListObject(ArrayList<VegaMediaObject> list) {
        if (list != null) {

            if (listObject == null) {
                listObject = new ArrayList<VegaMediaObject>();
            }
            int indexItemLoadMore=getIndexOfItemLoadMore();
            listObject.addAll(list);
            notifyItemChanged(indexItemLoadMore);
            notifyItemRangeInserted(indexItemLoadMore + 1, getItemCount() - indexItemLoadMore - 1);
        }
    }

    /**
     * remove 1 item và trả về giá trị item remove
     */
    public VegaMediaObject removeItem(int position) {
        // An out-of-range position returns null and sends no notification.
        if (listObject != null) {
            if (position >= 0 && position < listObject.size()) {
                VegaMediaObject item =  listObject.remove(position);
                notifyItemRemoved(position);
               return item;
            }
        }
        return null;
    }

    // thêm 1 item cuối (loading / lỗi / không có dữ liệu) khi cần
    @Override
    public int getItemCount() {
        // Adds one row after the items when paging is on, when a shown error is pending, when the
        // list is empty and the no-data warning is on, or when the IsNoData check reports true.
        // Example: 10 items with paging off and no error give 10 rows.
        if (canLoadMore) {
            return listObject.size() + 1;
        } else {

            if(showErrorWhenLoading&&loadDataError){
                return listObject.size() + 1;
            }
            if(listObject.size() == 0&& showNoDataWarning){
                return listObject.size() + 1;
            }

            if(isNoData!=null&&isNoData.isNodata()) {
                return listObject.size() + 1;
            }


            return listObject.size();
        }
    }

    public int getRealItemCount() {
        return listObject.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The last row is only treated as a footer when one of the footer rules matches. With
        // paging off, no error and a non-empty list, the last row is an ordinary item and falls
        // through to its own view type.
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            } else {

                // The position check keeps the error type off the last real item when errors are
                // hidden. In that case there is no extra row, and the last index is size-1.
                if(loadDataError && position == listObject.size()){
                    return ITEM_LOAD_ERROR;
                }
                if (listObject.size() == 0) {
                    return ITEM_NO_DATA;
                }
                if(isNoData!=null&&isNoData.isNodata()) {
                    return ITEM_NO_DATA;
                }
            }
        }

        // A null from getObject throws inside this block; the fallback then reports the row as
        // loading.
        try {
            return getObject(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ITEM_LOADING;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding the loading row is what fetches the next page. Scrolling to the end therefore
        // triggers loadMoreData, and the isLoading check keeps repeated binds from sending a
        // second request.
        if (getItemViewType(position) == ITEM_LOADING) {
            ViewLoadingHolder holder = (ViewLoadingHolder) viewHolder;

            if(showProgressIndicator) {
                holder.viewLoading.setVisibility(View.VISIBLE);
            }else{
                holder.viewLoading.setVisibility(View.GONE);
            }
            loadMoreData();//load more now
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            ViewNoDatHolder holder = (ViewNoDatHolder) viewHolder;

            if(showNoDataWarning) {
                holder.viewNoData.setVisibility(View.VISIBLE);
            }else{
                holder.viewNoData.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == ITEM_LOAD_ERROR){

            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) viewHolder;
            viewloadDataError.viewLoadError.setClickable(true);
            // Retry turns paging back on and clears the error. Redrawing the same row as a loading
            // row rebinds it, and that bind calls loadMoreData.
            viewloadDataError.viewLoadError.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  canLoadMore=true;
                  loadDataError=false;
                  notifyItemChanged(viewloadDataError.getAdapterPosition());
              }
          });

            if(showErrorWhenLoading) {
                viewloadDataError.viewLoadError.setVisibility(View.VISIBLE);
            }else{
                viewloadDataError.viewLoadError.setVisibility(View.GONE);
            }

        }else {
            // Content rows reset height to wrap content because the holder may be reused. The
            // click listener reads getAdapterPosition at click time, so the position stays right
            // after inserts or removals.
            final BaseViewHolder holder = (BaseViewHolder) viewHolder;

            RecyclerView.LayoutParams lp = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());

            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setClickable(true);

            holder.bindView(getObject(position));
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(viewHolder, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * In a StaggeredGridLayoutManager, footer rows span every column. Other layout managers have
     * different LayoutParams and are left untouched.
     */
    private void makeFullSpan(View view) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp =  (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    /**
     * The footer, when present, is always the last row. Callers that compare against this index
     * must first check that a footer row exists.
     */
    protected int getIndexOfItemLoadMore() {

        return getItemCount() - 1;
    }

    /**
     * Scans the current items for the first with a matching view type that yields a holder. If no
     * item of that type is in the list, it returns null, and onCreateViewHolder then throws a
     * NullPointerException when calling setRecycleAdapter.
     */
    protected BaseViewHolder<?> getViewHolderForType(int viewType, ViewGroup parent) {
        for (VegaMediaObject object : listObject) {
            if (object.getViewType() == viewType && object.getViewItemViewHolder(viewType, parent) != null) {
                return object.getViewItemViewHolder(viewType, parent);
            }
        }
        return null;
    }

    /**
     * Returns 0 when no current item supplies a layout for the type. The ViewStub inflate in
     * onCreateViewHolder then fails, and that failure is caught there.
     */
    protected int getItemLayoutIdForType(int viewType) {
        for (VegaMediaObject object : listObject) {
            if (object.getViewType() == viewType && object.getItemLayoutId(viewType) > 0) {
                return object.getItemLayoutId(viewType);
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each footer kind inflates a wrapper layout, swaps its ViewStub to the custom layout id
        // or the default, optionally sets a message, and is made full-span.
        if (viewType == ITEM_LOADING) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, parent, false);
            ViewStub loadingViewStub = (ViewStub) view.findViewById(R.id.view_stub_loading);

            //set Layout từ id nếu có, ko set defaut one
            loadingViewStub.setLayoutResource(idViewLoadingIndicator>0?idViewLoadingIndicator:R.layout.view_loading_indicator_item);

            loadingViewStub.inflate();

            // The instance drawable takes priority over the shared static one. If neither is set,
            // the layout's own indeterminate drawable stays.
            if (drawableLoading != null) {
                ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.progressbar_loading));
                progressBar.setIndeterminateDrawable(drawableLoading);
            }else if (drawableLoadingDefault != null) {
                ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.progressbar_loading));
                progressBar.setIndeterminateDrawable(drawableLoadingDefault);
            }

            // The message is applied only if it is non-empty and the chosen layout has a TextView
            // with this id, so a custom layout without that id keeps its own text.
            if (!TextUtils.isEmpty(loadingMessage) && view.findViewById(R.id.tv_text_des) != null && view.findViewById(R.id.tv_text_des) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_text_des)).setText(loadingMessage);
            }

            // Padding is applied only when either value is positive. Otherwise the layout's own
            // padding stays.
            if(paddingLoadingIndicatorLeft>0||paddingLoadingIndicatorTop>0){
                view.setPadding(paddingLoadingIndicatorLeft,paddingLoadingIndicatorTop,paddingLoadingIndicatorLeft,paddingLoadingIndicatorTop);
            }


            ViewLoadingHolder holder = new ViewLoadingHolder(view);
            makeFullSpan(view);
            return holder;
        }else if(viewType==ITEM_NO_DATA){
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, parent, false);
            ViewStub viewStubNoData = (ViewStub) view.findViewById(R.id.view_stub_no_data);
            viewStubNoData.setLayoutResource(idViewNoDataWarning>0?idViewNoDataWarning:R.layout.view_no_data_warning);
            viewStubNoData.inflate();

            if (!TextUtils.isEmpty(noDataMessage) && view.findViewById(R.id.tv_no_data) != null && view.findViewById(R.id.tv_no_data) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_no_data)).setText(noDataMessage);
            }

            ViewNoDatHolder holder = new ViewNoDatHolder(view);
            makeFullSpan(view);
            return holder;
        }else if(viewType==ITEM_LOAD_ERROR){
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, parent, false);
            ViewStub viewStubError = (ViewStub) view.findViewById(R.id.view_stub_load_data_error);
            viewStubError.setLayoutResource(idViewLoadDataError>0?idViewLoadDataError:R.layout.view_load_data_error);
            viewStubError.inflate();

            if (!TextUtils.isEmpty(loadDataErrorMessage) && view.findViewById(R.id.tv_load_data_error) != null && view.findViewById(R.id.tv_load_data_error) instanceof TextView) {
                ((TextView) view.findViewById(R.id.tv_load_data_error)).setText(loadDataErrorMessage);
            }

            ViewLoadErrorHolder holder = new ViewLoadErrorHolder(view);
            makeFullSpan(view);
            return holder;
        } else {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, parent, false);

            // A failed stub inflate is printed and skipped, so the row keeps only the wrapper, and
            // the holder is still built below.
            try {
                ViewStub viewStub = (ViewStub) view.findViewById(R.id.view_stub);
                viewStub.setLayoutResource(getItemLayoutIdForType(viewType));
                viewStub.inflate();
            } catch (java.lang.IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // With no real items the height is taken from the view's measured height; otherwise it
            // is set to wrap content.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (getRealItemCount() == 0) {
                lp.height = view.getMeasuredHeight();
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Only vertical lists force full width; horizontal lists keep the width given by the
            // item layout.
            if(isListVertical){
                lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // Margins are applied per created row, so margin setters called after rows exist
            // affect only rows created later.
            lp.setMargins(marginLeftInPixel,marginTopInPixel,marginRightInPixel,marginBottomInPixel);
            view.setLayoutParams(lp);




            // The holder comes from an item of this view type and wraps the whole wrapper view.
            // The adapter is passed to it so it can reach the adapter.
            BaseViewHolder<?> holder = getViewHolderForType(viewType, (ViewGroup) view);
            holder.setRecycleAdapter(this);

            return holder;
        }
    }


    //////// LOAD MORE//////////////
    public synchronized void loadMoreData() {
        if (!isLoading && !TextUtils.isEmpty(methodName)) {
            ListObjectRequestListener<T> requestListener = new ListObjectRequestListener<T>() {
                @Override
                public void onStartRequest() {
                    isLoading = true;
                    if (loadDataCallback != null) {
                        loadDataCallback.onStartLoad();
                    }
                }

                @Override
                public void onRequestError(String message) {
                    // The footer index is read before the flags change, so it points at the row
                    // now showing loading. After the change, that same row is redrawn as the error
                    // row, or removed when errors are not shown and no other footer stays.
                    int position=getIndexOfItemLoadMore();

                    isLoading = false;
                    canLoadMore = false;
                    loadDataError=true;
                    if (getItemCount() > position) {
                        notifyItemChanged(position);
                    } else {
                        notifyItemRemoved(position);
                    }
                    // Failure is reported to the callback with a count of 0 and no VegaJson.
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false,0,null);
                    }

                }

                @Override
                public void onFinshRequestListObject(boolean success, String message, ArrayList<T> listLoadMoreObject, VegaJson vegaJson) {
                    // Only a successful, non-empty page appends items; a success with no items
                    // goes to the else branch and ends paging without flagging an error.
                    if (success && listLoadMoreObject != null && listLoadMoreObject.size() > 0) {
                        if (listObject == null) {
                            listObject = new ArrayList<>();
                        }

                        // Read before the flags change, so it is the row that was showing loading.
                        // Example: 40 items give footer index 40.
                        int position=getIndexOfItemLoadMore();

                        // A short page ends paging. With the default of 20, a page of 12 sets
                        // canLoadMore false, and the extra row disappears unless an error, empty
                        // list or IsNoData rule keeps it.
                        if (listLoadMoreObject.size() < numberItemLoadperpage) {
                            canLoadMore = false;
                        }

                        if (itemviewTypeWhenLoadMore != 0) {
                            for (T object : listLoadMoreObject) {
                                object.setViewType(itemviewTypeWhenLoadMore);
                            }
                        }
                        listObject.addAll(listLoadMoreObject);

                        // Continuing the example: 40 items plus 12 with paging off gives 52 rows.
                        // Row 40 is redrawn as an item and 52-40-1=11 rows are inserted from 41. A
                        // full page of 20 instead gives 61 rows, inserting 20 from 41, the last
                        // being the new footer.
                        notifyItemChanged(position);
                        notifyItemRangeInserted(position + 1, getItemCount() - position - 1);

                        if (loadDataCallback != null) {
                            loadDataCallback.onLoadFinish(true, listLoadMoreObject.size(), vegaJson);
                        }
                    } else {
                        // Only a failed request sets loadDataError; an empty success just stops
                        // paging. If the list is empty and the no-data warning is on, that leaves
                        // the no-data row.
                        int position=getIndexOfItemLoadMore();
                        canLoadMore = false;
                        loadDataError=!success;
                        // If a footer row still exists at the old index it is redrawn as its new
                        // kind; otherwise that row is removed.
                        if (getItemCount() > position) {
                            notifyItemChanged(position);
                        } else {
                            notifyItemRemoved(position);
                        }
                        if (loadDataCallback != null) {
                            loadDataCallback.onLoadFinish(false,0,null);
                        }
                    }

                    // Cleared on both branches, after the notifications, so a later bind of a
                    // loading row can start the next request.
                    isLoading = false;
                }
            };

            NewApiBase<T> newApiBase = new NewApiBase<T>(methodName, typeObjectLoadmore, ctx, addRequestTag);
            // This is the shared para map itself, so the offset and limit written below stay in it
            // after the request. The next request overwrites the same keys.
            LinkedHashMap<String, String> mapPara = getParamForRequest();

            if (haveLimitOffset) {

                // By default the offset is the number of rows already held. Example: after 40
                // items, offset 40 and limit 20 request items 40 to 59.
                mapPara.put(getOffsetName(), String.valueOf(getOffsetValue()));
                mapPara.put(getLimitName(), String.valueOf(getLimitValue()));
            }

            newApiBase.paras = mapPara;
            newApiBase.listObjectRequestListener = requestListener;
            newApiBase.dataName = dataName;
            newApiBase.parser = parser;
            newApiBase.needCache = needCacheRequest;
            // Stored before the request starts, so reloadContent can cancel it even before
            // onStartRequest runs.
            this.tagCurrentRequestLoadMore = newApiBase.getRequestTag();
            newApiBase.loadListObject();
        }
    }


    public String gettagCurrentRequestLoadMore() {
        if(isLoading){
            return tagCurrentRequestLoadMore;
        }else{
            return null;
        }

    }


    /**
     * When this reports true while paging is off, the last row becomes a no-data row even if items
     * exist.
     */
    public interface IsNoData{
        public boolean isNodata();
    }

    /**
     * Creates the map lazily and returns the same instance each time, so callers and loadMoreData
     * share it.
     */
    protected LinkedHashMap<String, String> getParamForRequest() {

        if (para == null) {
            para = new LinkedHashMap<>();
        }
        return para;
    }
    /**
     * Subclasses override this and getOffsetName to change the query key names sent with each
     * page.
     */
    protected String getLimitName(){
        return "limit";
    }

    protected String getOffsetName(){
        return "offset";
    }

    /**
     * A GetOffsetValue set with setGetOffsetValue replaces the default of the current row count.
     */
    protected int getOffsetValue() {
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        }else{
            return listObject.size();
        }
    }

    protected int getLimitValue() {
        return numberItemLoadperpage;
    }

    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(RecyclerView.ViewHolder viewHolder, int position);
    }


    /**
     * The layout id replaces the default stub content, and the callback runs once per created
     * loading holder with the view found by view_loading.
     */
    public void setIdLayoutLoadingIndicator(int idViewLoadingIndicator,InitCustomLayout initLoadingLayoutListener) {
        this.idViewLoadingIndicator = idViewLoadingIndicator;
        this.initLoadingLayoutListener=initLoadingLayoutListener;
    }

    public void setIdLayoutNoData(int idViewNoDataWarning,InitCustomLayout initNoDataLayoutListener) {
        this.idViewNoDataWarning = idViewNoDataWarning;
        this.initNoDataLayoutListener=initNoDataLayoutListener;
    }

    public void setLayoutLoadDataError(int idViewLoadDataError,InitCustomLayout initLoadDataErrorLayoutListener) {
        this.idViewLoadDataError = idViewLoadDataError;
        this.initLoadDataErrorLayoutListener=initLoadDataErrorLayoutListener;
    }

    public void setIsListVertical(boolean isListVertical) {
        this.isListVertical = isListVertical;
    }

    /**
     * Cancels the pending request, if one was sent, and empties the rows with paging back on. The
     * rebuilt list holds only the loading row, whose binding starts a new load at offset 0.
     */
    public void reloadContent(){
        if(!TextUtils.isEmpty(tagCurrentRequestLoadMore)){
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        listObject.clear();
        canLoadMore=true;
        loadDataError=false;
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards attach and detach events only to content holders; footer holders do not receive
        // them.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onDetachedFromWindown();
        }
    }

    /**
     * The first call takes a snapshot of the current rows. Every call replaces listObject with the
     * filter's result from that snapshot, so later appends and removals go into the filtered list.
     */
    public void filter(AdapterFilter adapterFilter, String post) {
        if(listObject==null){
            return;
        }

        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<>();
            listObjectBeforFilter.addAll(listObject);
        }

        this.listObject = adapterFilter.filter(post, listObjectBeforFilter);

        notifyDataSetChanged();
    }

    public interface AdapterFilter {
        public ArrayList<VegaMediaObject> filter(String post, ArrayList<VegaMediaObject> source);
    }



    /**
     * The constructor looks up view_loading inside the inflated layout and passes it to the init
     * callback. A custom layout without that id passes null, and onBindViewHolder later calls
     * setVisibility on that null view.
     */
    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            viewLoading = itemView.findViewById(R.id.view_loading);
            if(initLoadingLayoutListener!=null){
                initLoadingLayoutListener.initLayout(viewLoading);
            }
        }
    }

    /**
     * Same pattern as the loading holder, using view_no_data and the no-data init callback.
     */
    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            viewNoData = itemView.findViewById(R.id.view_no_data);

            if(initNoDataLayoutListener!=null){
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    /**
     * Same pattern, using view_load_data_error; onBindViewHolder attaches the retry click to this
     * view.
     */
    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View itemView) {
            super(itemView);
            viewLoadError = itemView.findViewById(R.id.view_load_data_error);
            if(initLoadDataErrorLayoutListener!=null){
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }


    }

    public boolean isLoadingData() {
        return this.isLoading;
    }

    public boolean canLoadMore() {
        return this.canLoadMore;
    }

    /**
     * So sánh 2 adapter có cùng url hay ko
     */
    public boolean compare(RecyleViewAdapterLoadMoreReBuild<?> other){
          // Two adapters match when the GET URLs built from their method names and para maps are
          // equal. Because loadMoreData writes offset and limit into para, adapters at different
          // page positions stop matching.
          if(VegaRequest.genGetUrl(methodName,para).equals(VegaRequest.genGetUrl(other.methodName,other.para))){
              return true;
          }
        return false;
    }

    public interface InitCustomLayout{
        public void initLayout(View containerLayoutView);
    }


    /**
     * Lets a caller choose the offset sent with each page instead of using the current row count.
     */
    public interface GetOffsetValue{
        public int getOffsetValue();
    }
}
