/*
 * A RecyclerView adapter that pages a list of media objects from a named network method and keeps
 * at most one extra footer row below them: a loading row, a load-error row or a no-data row.
 * Binding the loading row is what starts the next page request. loadMoreData builds that request
 * from the method name, the stored params and offset/limit. Its listener appends the results,
 * updates canLoadMore, loadDataError and isLoading, and redraws the footer. getItemCount,
 * getIndexOfItemLoadMore and getItemViewType all read those same flags, so the footer appears,
 * changes type or goes away only as they change. Configure it with the chained setters, and
 * setMethod in particular, before the list is first bound; without a method name no request is
 * ever sent.
 */
package vn.com.mimenix.projectbase.adapterV1;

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

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

/**
 * Setters return the adapter so configuration can be chained. The footer row is not part of
 * listObject: it is counted only in getItemCount, and its index is getItemCount() - 1.
 */
@SuppressWarnings("unused")
public class RecyleViewAdapterLoadMoreReBuildV2 extends RecyleViewAdapterLoadMoreReBuildV1 {
    /**
     * The three footer view types are string resource ids used as view-type keys. An item whose
     * getViewType() equals one of them would be created and bound as that footer instead of as
     * content.
     */
    public static final int ITEM_LOADING = R.string.type_loading;
    public static final int ITEM_NO_DATA = R.string.type_no_data;
    public static final int ITEM_LOAD_ERROR = R.string.type_error_when_loading;
    /**
     * Static, so one drawable is shared by every instance. It is used for the loading spinner only
     * when no per-adapter drawable was set.
     */
    public static Drawable drawableLoadingDefault = null;
    /**
     * While true, the last row is the loading footer, and binding it requests the next page. It
     * becomes false after a short page, an empty page or an error.
     */
    protected boolean canLoadMore = true;
    /**
     * Used both as the limit parameter and as the short-page test: a response with fewer items
     * than this ends paging.
     */
    protected int numberItemLoadperpage = 20;
    /**
     * Caps how many items of one response are appended. It does not change the count reported to
     * the callback or the short-page test.
     */
    protected int maxItemLoadPerpage = 100000000;
    protected ArrayList<VegaMediaObject> listObject;
    protected OnloadDataCallbackV1 loadDataCallback;
    protected DisplayImageOptions options;
    protected AddRequestTag addRequestTag;
    protected String methodName;
    protected LinkedHashMap<String, String> para;
    private JSONConverter jsonConverter;
    private OnItemClickListener onItemClickListener;
    private JsonParserV1 parser;
    private Drawable drawableLoading;
    private String loadingMessage;
    private String noDataMessage;
    /**
     * Set in the listener's onStartRequest, not when loadMoreData is called, and cleared when the
     * request finishes or fails. loadMoreData uses it to skip a second request.
     */
    private boolean isLoading = false;
    private String loadDataErrorMessage;
    protected Context ctx;
    /**
     * Passed unchanged to setRequestMethod on each request.
     */
    protected int typeRequest = 1;
    /**
     * Passed to the request as the field the list is read from. The response handler declares its
     * own local with the same name, which hides this field.
     */
    protected String dataName = "data";
    private GetOffsetValue getOffsetValue;
    private boolean isListVertical = false;
    /**
     * Tag of the last request sent. reloadContent uses it to cancel that request, and
     * gettagCurrentRequestLoadMore returns it only while a load is running.
     */
    private String tagCurrentRequestLoadMore;
    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;
    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;
    private boolean isValidateAdapter = false;
    private boolean showProgressIndicator = true;
    private boolean showNoDataWarning = true;
    private boolean showErrorWhenLoading = true;
    /**
     * A value of -1, or any value that is not positive, means the default layout is inflated into
     * the matching footer stub.
     */
    private int idViewLoadingIndicator = -1;
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;
    private boolean loadDataError = false;
    private boolean haveLimitOffset = true;
    private boolean needCacheRequest = true;
    /**
     * Applied in onCreateViewHolder as left and right padding of the loading row.
     * paddingLoadingIndicatorTop is used for both top and bottom.
     */
    private int paddingLoadingIndicatorLeft = 0;
    private int paddingLoadingIndicatorTop = 0;
    public int currentPosition = -1;
    private String baseUrl = "";

    // Filter
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    /**
     * Optional extra test that adds a no-data footer even when the list is not empty and no other
     * footer condition holds.
     */
    private IsNoData isNoData;

    public RecyleViewAdapterLoadMoreReBuildV2(Context ctx) {
        super(ctx);
        init(ctx, null);
    }

    public RecyleViewAdapterLoadMoreReBuildV2(Context ctx, ArrayList<VegaMediaObject> listObject) {
        super(ctx, listObject);
        init(ctx, listObject);
    }

    /**
     * init adapter state, called from both constructors
     */
    private void init(Context ctx, ArrayList<VegaMediaObject> listObject) {
        this.listObject = listObject == null ? new ArrayList<>() : listObject;
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);
        initItemMargin();
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setHaveLimitOffset(boolean haveLimitOffset) {
        this.haveLimitOffset = haveLimitOffset;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowProgressIndicator(boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowWarningNodata(boolean showNoDataWarning) {
        this.showNoDataWarning = showNoDataWarning;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setProgessDrawable(Drawable drawable) {
        this.drawableLoading = drawable;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setBaseUrl(String base_url) {
        baseUrl = base_url;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setShowErrorWhenloadingFail(boolean showErrorWhenLoad) {
        this.showErrorWhenLoading = showErrorWhenLoad;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setJsonParer(JsonParserV1 parser) {
        this.parser = parser;
        return this;
    }


    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setNeedCacheRequest(boolean needCache) {
        needCacheRequest = needCache;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV2 setGetOffsetValue(GetOffsetValue getOffsetValue) {
        this.getOffsetValue = getOffsetValue;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV2 setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    /**
     * set default item margin from dimen padding_standart_small
     */
    private void initItemMargin() {
        // All four margins start from the same dimension, and any setter below can override them.
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemLeft(int margin) {
        this.marginLeftInPixel = margin;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemRight(int margin) {
        this.marginRightInPixel = margin;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemTop(int margin) {
        this.marginTopInPixel = margin;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMarginItemBottom(int margin) {
        this.marginBottomInPixel = margin;
        return this;
    }

    /**
     * One value sets both the top and bottom padding of the loading row.
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPaddingTBLoadingIndicator(int margin) {
        this.paddingLoadingIndicatorTop = margin;
        return this;
    }

    /**
     * One value sets both the left and right padding of the loading row.
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPaddingLRLoadingIndicator(int margin) {
        this.paddingLoadingIndicatorLeft = margin;
        return this;
    }

    /**
     * @param margin apply for all size
     */
    @Override
    public void setMarginItemAll(int margin) {
        this.marginLeftInPixel = margin;
        this.marginRightInPixel = margin;
        this.marginTopInPixel = margin;
        this.marginBottomInPixel = margin;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setCanLoadMore(boolean haveLoadmore) {
        this.canLoadMore = haveLoadmore;
        return this;
    }

    /**
     * Only the flag is set and no notify is sent; the footer changes on the next layout pass or
     * notify.
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setIsLoadError(boolean loadDataError) {
        this.loadDataError = loadDataError;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setItemLoadPerPage(int numberItemLoadperpage) {
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    /**
     * Max number of items taken from one response
     */
    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMaxItemLoadperpage(int maxItemLoadPerpage) {
        this.maxItemLoadPerpage = maxItemLoadPerpage;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setTypeMethodRequest(int typeMethodResquest) {
        this.typeRequest = typeMethodResquest;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    @Override
    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setPara(LinkedHashMap<String, String> para) {
        this.para = para;
        return this;
    }

    @Override
    public RecyleViewAdapterLoadMoreReBuildV2 setJsonConverter(JSONConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    @Override
    public void setLoadDataListener(OnloadDataCallbackV1 loadDataListener) {
        this.loadDataCallback = loadDataListener;
    }

    private void validateAdapter() {
        if (TextUtils.isEmpty(methodName)) throw new RuntimeException("You need set method name");
    }

    @Override
    public VegaMediaObject getObject(int position) {
        try {
            return listObject.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    @Override
    public void addListObject(ArrayList<VegaMediaObject> data) {
        // The footer index is read before adding, so it is the position where the new items begin.
        // For example, with 10 items and a loading footer it is 10.
        if (data != null) {
            if (listObject == null) listObject = new ArrayList<>();
            int currentSize = getIndexOfItemLoadMore();
            listObject.addAll(data);
            notifyItemsAddedAt(currentSize);
        }
    }

    @Override
    public void addObject(VegaMediaObject mediaObject) {
        if (listObject == null) listObject = new ArrayList<>();
        int currentSize = getIndexOfItemLoadMore();
        listObject.add(mediaObject);
        notifyItemsAddedAt(currentSize);
    }

    @Override
    public VegaMediaObject removeItem(int position) {
        // Returns null and notifies nothing for a position outside the list, such as the footer's.
        if (listObject == null || position < 0 || position >= listObject.size()) return null;
        VegaMediaObject vegaObject = listObject.remove(position);
        notifyItemRemoved(position);
        return vegaObject;
    }

    @Override
    public int getItemCount() {
        // One extra row is added when any footer condition holds: more pages can load, an error is
        // shown, the list is empty with the no-data warning on, or the IsNoData check says there
        // is no data. For example, 0 items with canLoadMore false and showNoDataWarning true gives
        // 1 row, the no-data footer.
        if (canLoadMore || (showErrorWhenLoading && loadDataError)
                || (listObject.size() == 0 && showNoDataWarning)) {
            return listObject.size() + 1;
        } else if (isNoData != null && isNoData.isNodata()) {
            return listObject.size() + 1;
        }
        return listObject.size();
    }

    @Override
    public int getRealItemCount() {
        return listObject.size();
    }

    @Override
    public int getItemViewType(int position) {
        // If no footer condition holds, this index is the last real item, so the checks below fall
        // through to that item's own type. For example, with 5 items and no flags set, position 4
        // returns item 4's type.
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore)
                return ITEM_LOADING;
            // The size check matters because, with loadDataError true but showErrorWhenLoading
            // false, the footer index can be the last real item and not a footer row.
            if (loadDataError && position == listObject.size())
                return ITEM_LOAD_ERROR;
            if (listObject.size() == 0) {
                return ITEM_NO_DATA;
            } else if (isNoData != null && isNoData.isNodata()) {
                return ITEM_NO_DATA;
            }
        }
        try {
            return getObject(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
            return ITEM_LOADING;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding the loading footer is what starts the next page request, so it is requested as
        // soon as the footer scrolls into view.
        if (getItemViewType(position) == ITEM_LOADING) {
            ViewLoadingHolder holder = (ViewLoadingHolder) viewHolder;
            if (showProgressIndicator) {
                holder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                holder.viewLoading.setVisibility(View.GONE);
            }
            loadMoreData();
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            ViewNoDatHolder holder = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning) {
                holder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                holder.viewNoData.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            final ViewLoadErrorHolder holder = (ViewLoadErrorHolder) viewHolder;
            holder.viewLoadError.setClickable(true);
            // A tap clears the error and sets canLoadMore. The row's view type then changes from
            // error to loading, and notifyItemChanged rebinds it through the loading branch, which
            // calls loadMoreData again.
            holder.viewLoadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canLoadMore = true;
                    loadDataError = false;
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            if (showErrorWhenLoading) {
                holder.viewLoadError.setVisibility(View.VISIBLE);
            } else {
                holder.viewLoadError.setVisibility(View.GONE);
            }
        } else {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Resets the height to wrap content on every bind, overriding the height chosen in
            // onCreateViewHolder.
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.itemView.setClickable(true);
            holder.bindView(getObject(position));
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter position when the tap happens, not the position
                        // captured at bind time, so it stays correct after inserts or removals.
                        onItemClickListener.onClick(viewHolder, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * In a staggered grid, footer rows take the full width across all spans. For other layout
     * managers this does nothing.
     */
    private void makeFullSpan(View itemView) {
        if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    /**
     * Get index item load more in list
     *
     * @return index of item load more
     */
    @Override
    protected int getIndexOfItemLoadMore() {
        return getItemCount() - 1;
    }

    /**
     * Get view item view holder
     */
    @Override
    protected BaseViewHolder<?> getViewHolderForType(int viewType, ViewGroup viewGroup) {
        // Returns the holder from the first item of this view type that supplies a non-null one.
        // If no current item has this type, null is returned, so a content holder can only be made
        // for types present in listObject.
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() == viewType) {
                if (item.getViewItemViewHolder(viewType, viewGroup) != null)
                    return item.getViewItemViewHolder(viewType, viewGroup);
            }
        }
        return null;
    }

    /**
     * @param viewType View type of item
     * @return layout item id
     */
    @Override
    protected int getItemLayoutIdForType(int viewType) {
        // The first positive layout id wins. 0 means no item of this type gives a layout, and the
        // stub in onCreateViewHolder is then left without one.
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() == viewType) {
                if (item.getItemLayoutId(viewType) > 0)
                    return item.getItemLayoutId(viewType);
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_LOADING) {
            View itemLoading = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, parent, false);
            ViewStub stub = (ViewStub) itemLoading.findViewById(R.id.view_stub_loading);
            // A custom layout set through setIdLayoutLoadingIndicator replaces the default
            // indicator. Its InitCustomLayout listener runs later in the ViewLoadingHolder
            // constructor.
            stub.setLayoutResource(idViewLoadingIndicator > 0 ? idViewLoadingIndicator : R.layout.view_loading_indicator_item);
            stub.inflate();
            // The per-adapter drawable takes precedence over the static default. If neither is
            // set, the layout's own drawable stays.
            if (drawableLoading != null) {
                ((ProgressBar) itemLoading.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoading);
            } else if (drawableLoadingDefault != null) {
                ((ProgressBar) itemLoading.findViewById(R.id.progressbar_loading)).setIndeterminateDrawable(drawableLoadingDefault);
            }
            if (!TextUtils.isEmpty(loadingMessage)) {
                if (itemLoading.findViewById(R.id.tv_text_des) != null && itemLoading.findViewById(R.id.tv_text_des) instanceof TextView)
                    ((TextView) itemLoading.findViewById(R.id.tv_text_des)).setText(this.loadingMessage);
            }
            // Padding is set only if one of the values is positive; otherwise the layout's own
            // padding is kept.
            if (paddingLoadingIndicatorLeft > 0 || paddingLoadingIndicatorTop > 0)
                itemLoading.setPadding(paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop, paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop);
            ViewLoadingHolder holder = new ViewLoadingHolder(itemLoading);
            makeFullSpan(itemLoading);
            return holder;
        } else if (viewType == ITEM_NO_DATA) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, parent, false);
            ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_no_data);
            stub.setLayoutResource(idViewNoDataWarning > 0 ? idViewNoDataWarning : R.layout.view_no_data_warning);
            stub.inflate();
            if (!TextUtils.isEmpty(noDataMessage)) {
                if (view.findViewById(R.id.tv_no_data) != null && view.findViewById(R.id.tv_no_data) instanceof TextView)
                    ((TextView) view.findViewById(R.id.tv_no_data)).setText(this.noDataMessage);
            }
            ViewNoDatHolder holder = new ViewNoDatHolder(view);
            makeFullSpan(view);
            return holder;
        } else if (viewType == ITEM_LOAD_ERROR) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, parent, false);
            ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_load_data_error);
            stub.setLayoutResource(idViewLoadDataError > 0 ? idViewLoadDataError : R.layout.view_load_data_error);
            stub.inflate();
            if (!TextUtils.isEmpty(loadDataErrorMessage)) {
                if (view.findViewById(R.id.tv_load_data_error) != null && view.findViewById(R.id.tv_load_data_error) instanceof TextView)
                    ((TextView) view.findViewById(R.id.tv_load_data_error)).setText(this.loadDataErrorMessage);
            }
            ViewLoadErrorHolder holder = new ViewLoadErrorHolder(view);
            makeFullSpan(view);
            return holder;
        } else {
            View view = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, parent, false);
            // ViewStub.inflate throws IllegalArgumentException when the stub has no valid layout,
            // for example when getItemLayoutIdForType returned 0. The exception is printed and the
            // empty content wrapper is used.
            try {
                ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub);
                stub.setLayoutResource(getItemLayoutIdForType(viewType));
                stub.inflate();
            } catch (java.lang.IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (getRealItemCount() == 0) {
                layoutParams.height = view.getMeasuredHeight();
            } else {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
            if (isListVertical) {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            }
            // Item margins are applied to content rows only. Footer rows keep the margins of their
            // own layouts.
            layoutParams.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
            view.setLayoutParams(layoutParams);
            // The wrapper view is passed as the parent to the item's own holder factory, and the
            // holder gets a reference back to this adapter.
            BaseViewHolder<?> viewItemViewHolder = getViewHolderForType(viewType, (ViewGroup) view);
            viewItemViewHolder.setRecycleAdapter(this);
            return viewItemViewHolder;
        }
    }

    @Override
    public synchronized void loadMoreData() {
        // Also returns when no method name is set, so an adapter with no method never sends
        // requests, and its loading footer stays until canLoadMore is turned off.
        if (isLoading || TextUtils.isEmpty(methodName))
            return;
        ListObjectRequestListenerV1 listener = new ListObjectRequestListenerV1() {
            @Override
            public void onStartRequest() {
                // The in-progress guard only becomes active here, when the request reports it has
                // started.
                isLoading = true;
                if (loadDataCallback != null) {
                    loadDataCallback.onStartLoad();
                }
            }

            @Override
            public void onRequestError(String errorMessage) {
                // The footer index is read before the flags change, so it still points at the row
                // that was the loading footer. That row is redrawn as the error row, or removed
                // when errors are not shown and no other footer stays.
                int currentSize = getIndexOfItemLoadMore();
                isLoading = false;
                canLoadMore = false;
                loadDataError = true;
                notifyFooterChanged(currentSize);
                if (loadDataCallback != null) {
                    // Failures always report zero items and a null response to the callback.
                    loadDataCallback.onLoadFinish(false,
                            0, null);
                }
            }

            @Override
            public void onFinshRequestListObject(boolean success,
                                                 String message, ArrayList<VegaObject> listObject, VegaJsonV1 response) {
                // Only the listObject parameter is used for the result; these locals are not read
                // further down.
                String errorCodeName = ctx.getString(R.string.field_error_code);
                String errorMessageName = ctx.getString(R.string.field_error_message);
                String dataName = ctx.getString(R.string.field_data);
                JSONObject rootData = null;
                try {
                    rootData = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A success with an empty list goes to the else branch, the same as a failure.
                if (success && listObject != null && listObject.size() > 0) { // complete success
                    if (RecyleViewAdapterLoadMoreReBuildV2.this.listObject == null)
                        RecyleViewAdapterLoadMoreReBuildV2.this.listObject = new ArrayList<>();
                    // Captured before appending, so it is the position where the new items start,
                    // which is the old footer position.
                    int currentSize = getIndexOfItemLoadMore();
                    // A short page ends paging. For example, with 20 per page and 15 returned,
                    // canLoadMore becomes false, the 15 items are appended, and no loading footer
                    // follows them.
                    if (listObject.size() < numberItemLoadperpage) {
                        canLoadMore = false;
                    }
                    // With maxItemLoadPerpage at 10 and 20 returned, only 10 are appended.
                    // canLoadMore stays true, and the callback still reports 20.
                    for (int i = 0, until = Math.min(listObject.size(), maxItemLoadPerpage); i < until; i++) {
                        // The cast requires every parsed object to be a VegaMediaObject.
                        RecyleViewAdapterLoadMoreReBuildV2.this.listObject.add((VegaMediaObject) listObject.get(i));
                    }
                    notifyItemsAddedAt(currentSize);
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(true,
                                listObject.size(), response);
                    }
                } else {
                    int currentSize = getIndexOfItemLoadMore();
                    canLoadMore = false;
                    // An empty but successful response is not an error: the footer becomes the
                    // no-data row if the list is empty and the warning is on, or it goes away.
                    loadDataError = !success;
                    notifyFooterChanged(currentSize);
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false, 0, response);
                    }
                }
                // Cleared only after the list and flags are updated, so any bind started by the
                // notify calls above still sees a load in progress.
                isLoading = false;
            }
        };
        // Writes a shared static field, which changes the base URL for every user of
        // ApplicationBase.baseUrl, not just this adapter.
        if (!baseUrl.isEmpty())
            ApplicationBase.baseUrl = baseUrl;
        NewApiBaseV1 request = new NewApiBaseV1(methodName, jsonConverter, ctx, addRequestTag);
        request.setRequestMethod(typeRequest);
        // This is the adapter's own para map, not a copy, so the offset and limit below stay in it
        // and overwrite earlier values. For example, with 40 items loaded and 20 per page, it
        // sends offset=40 and limit=20.
        LinkedHashMap<String, String> paramToRequest = getParamForRequest();
        if (haveLimitOffset) {
            paramToRequest.put(getOffsetName(), String.valueOf(getOffsetValue()));
            paramToRequest.put(getLimitName(), String.valueOf(getLimitValue()));
        }
        request.paras = paramToRequest;
        request.dataName = dataName;
        request.parser = parser;
        request.needCache = needCacheRequest;
        // Stored before the request is sent so the request can be cancelled from reloadContent.
        tagCurrentRequestLoadMore = request.getRequestTag();
        request.loadListObject(listener);
    }


    @Override
    public String gettagCurrentRequestLoadMore() {
        return isLoading ? tagCurrentRequestLoadMore : null;
    }

    @Override
    protected LinkedHashMap<String, String> getParamForRequest() {
        if (para == null)
            para = new LinkedHashMap<>();
        return para;
    }

    @Override
    protected int getOffsetValue() {
        // A custom provider replaces the default offset. The default is the current list size,
        // which after filter is the size of the filtered list.
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        }
        return RecyleViewAdapterLoadMoreReBuildV2.this.listObject.size();
    }

    @Override
    protected String getLimitName() {
        return "limit";
    }

    @Override
    protected String getOffsetName() {
        return "offset";
    }

    @Override
    protected int getLimitValue() {
        return numberItemLoadperpage;
    }

    public void setIemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setIdLayoutLoadingIndicator(int id, InitCustomLayout listener) {
        this.idViewLoadingIndicator = id;
        this.initLoadingLayoutListener = listener;
    }

    public void setIdLayoutNoData(int idLayout, InitCustomLayout listener) {
        this.idViewNoDataWarning = idLayout;
        this.initNoDataLayoutListener = listener;
    }

    public void setLayoutLoadDataError(int id, InitCustomLayout listener) {
        this.idViewLoadDataError = id;
        this.initLoadDataErrorLayoutListener = listener;
    }

    @Override
    public void setIsListVertical(boolean isListVertical) {
        this.isListVertical = isListVertical;
    }

    @Override
    public void reloadContent() {
        // The pending page request is cancelled before the list is cleared, so a late response is
        // not appended to the reset list.
        if (!TextUtils.isEmpty(tagCurrentRequestLoadMore)) {
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        // This clears the caller's list if one was passed to the constructor. The refresh then
        // shows only the loading footer, and binding it requests the first page again with offset
        // 0.
        listObject.clear();
        this.canLoadMore = true;
        this.loadDataError = false;
        notifyDataSetChanged();
    }

    public interface InitCustomLayout {
        void initLayout(View root);
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View v) {
            super(v);
            // The custom init listener receives the inner view found by id, not the whole row.
            viewLoading = v.findViewById(R.id.view_loading);
            if (initLoadingLayoutListener != null) {
                initLoadingLayoutListener.initLayout(viewLoading);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(RecyclerView.ViewHolder holder, int position);
    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View v) {
            super(v);
            viewLoadError = v.findViewById(R.id.view_load_data_error);
            if (initLoadDataErrorLayoutListener != null) {
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }

    }

    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View v) {
            super(v);
            viewNoData = v.findViewById(R.id.view_no_data);
            if (initNoDataLayoutListener != null) {
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Footer holders are not BaseViewHolder instances, so only content rows get the attach and
        // detach callbacks.
        if (holder instanceof BaseViewHolder)
            ((BaseViewHolder) holder).onAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseViewHolder)
            ((BaseViewHolder) holder).onDetachedFromWindown();
    }

    public interface AdapterFilter {
        ArrayList<VegaMediaObject> filter(String keyword, ArrayList<VegaMediaObject> listOriginal);
    }

    public interface GetOffsetValue {
        int getOffsetValue();
    }

    public interface IsNoData {
        boolean isNodata();
    }

    public void filter(AdapterFilter listener, String keyword) {
        if (listObject == null) {
            return;
        }
        // The snapshot is taken only once. Items loaded later are added to the filtered list and
        // are never in the snapshot, so a later filter cannot return them.
        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<>();
            listObjectBeforFilter.addAll(listObject);
        }
        // The list returned by the filter becomes the adapter's list, and later loads and offsets
        // use it.
        listObject = listener.filter(keyword, listObjectBeforFilter);
        notifyDataSetChanged();
    }

    @Override
    public boolean isLoadingData() {
        return isLoading;
    }

    @Override
    public boolean canLoadMore() {
        return canLoadMore;
    }

    public boolean compare(RecyleViewAdapterLoadMoreReBuildV2 adapter2) {
        // Two adapters are equal when their method and params build the same GET URL. Because
        // loadMoreData writes offset and limit into para, adapters that have loaded different
        // numbers of items compare unequal.
        String firtsAdapter = VegaRequest.genGetUrl(methodName, para);
        String secondAdapter = VegaRequest.genGetUrl(adapter2.methodName, adapter2.para);
        return firtsAdapter.equals(secondAdapter);
    }
}
