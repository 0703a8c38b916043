/*
 * Abstract RecyclerView adapter that shows a paged list fetched from a remote API, plus one extra
 * footer row that is a loading indicator, a no-data warning or a load-error row. Binding the
 * loading row calls loadMoreData. That method sends an offset (the current list size) and a limit
 * (the page size) through NewApiBase, and its listener callbacks append results, update
 * canLoadMore and loadDataError, and notify the affected rows. Subclasses supply the content
 * layout, the inner view holder and the binding, and each content row is wrapped in a common
 * layout whose ViewStub is replaced by the subclass layout. setMethod must be called before the
 * loading row is first bound, because loadMoreData does nothing while the method name is empty.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ListObjectRequestListener;
import vn.com.mimenix.projectbase.network.api.NewApiBase;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public abstract class RecyleViewAdapterLoadMore<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterConstant {
    /**
     * The footer types are string resource ids used only as int keys. ITEM_CONTENT is
     * getTotalViewType() - 1 and is the one type every data row reports.
     */
    private int ITEM_CONTENT, ITEM_LOADING, ITEM_NO_DATA, ITEM_LOAD_ERROR;
    protected ArrayList<T> listObject;
    protected EndlessListViewAdapter.OnloadDataCallback loadDataCallback;
    /**
     * While true, getItemCount adds the footer row and getItemViewType makes it the loading row.
     * It is cleared when a page returns fewer than numberItemLoadperpage items, or when a request
     * fails or returns nothing.
     */
    protected boolean canLoadMore = true;
    /**
     * Serves both as the limit request parameter and as the threshold that ends paging when a
     * shorter page arrives.
     */
    protected int numberItemLoadperpage = 20;
    protected Context ctx;
    protected String methodName;
    protected AddRequestTag addRequestTag;
    protected DisplayImageOptions options;
    protected LinkedHashMap<String, String> para;
    /**
     * Set in onStartRequest and cleared when the request ends, so further binds of the loading row
     * start no new request in between.
     */
    private boolean isLoading = false;
    protected String dataName = "data";
    private boolean isListVertical = false;
    private OnItemClickListener onItemClickListener;
    private int marginLeftInPixel = 0, marginRightInPixel = 0, marginTopInPixel = 0,
            marginBottomInPixel = 0;
    private boolean isValidateAdapter = false;
    private boolean showProgressIndicator = true, showNoDataWarning = true,showErrorWhenLoading = true;
    private String noDataMessage, loadingMessage, loadDataErrorMessage;
    /**
     * -1 means the default layout is used; onCreateViewHolder takes a custom id only when it is
     * greater than zero.
     */
    private int idViewLoadingIndicator = -1, idViewNoDataWarning = -1, idViewLoadDataError = -1;
    private InitCustomLayout initLoadingLayoutListener, initNoDataLayoutListener,initLoadDataErrorLayoutListener;
    /**
     * Set when the last request failed. Together with showErrorWhenLoading it keeps a footer row
     * for the error view; a tap on that row or reloadContent clears it.
     */
    private boolean loadDataError=false;

    protected RecyleViewAdapterLoadMore(Context ctx) {
        init(ctx, null);
    }

    /**
     * A null list becomes an empty one so the size checks never meet null. getTotalViewType is
     * called here, during construction, so a subclass must answer it before its own field
     * initializers have run.
     */
    private void init(Context ctx, ArrayList<T> obj) {
        if (obj == null)
            obj = new ArrayList<T>();
        this.listObject = obj;
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);
        initItemMargin();
        ITEM_LOADING = R.string.type_loading;
        ITEM_NO_DATA = R.string.type_no_data;
        ITEM_LOAD_ERROR = R.string.type_error_when_loading;
        ITEM_CONTENT = getTotalViewType() - 1;
    }

    public RecyleViewAdapterLoadMore<T> setShowProgressIndicator(boolean show) {
        showProgressIndicator = show;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setShowWarningNodata(boolean show) {
        showNoDataWarning = show;
        return this;
    }
    public RecyleViewAdapterLoadMore<T> setShowErrorWhenloadingFail(boolean show) {
        showErrorWhenLoading = show;
        return this;
    }
    public RecyleViewAdapterLoadMore<T> setNoDataMessage(String message) {
        noDataMessage = message;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setLoadingMessage(String message) {
        loadingMessage = message;
        return this;
    }
    public RecyleViewAdapterLoadMore<T> setLoadDataErrorMessage(String message) {
        loadDataErrorMessage = message;
        return this;
    }

    private void initItemMargin() {
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    /**
     * Margins are applied only in onCreateViewHolder, so these setters affect rows created after
     * the call, not holders that already exist.
     */
    public void setMarginItemLeft(int marginLeft) {
        marginLeftInPixel = marginLeft;
    }

    public void setMarginItemRight(int marginRight) {
        marginRightInPixel = marginRight;
    }

    public void setMarginItemTop(int marginTop) {
        marginTopInPixel = marginTop;
    }

    public void setMarginItemBottom(int marginBottom) {
        marginBottomInPixel = marginBottom;
    }

    public void setMarginItemAll(int marrgin) {
        marginLeftInPixel = marrgin;
        marginRightInPixel = marrgin;
        marginTopInPixel = marrgin;
        marginBottomInPixel = marrgin;
    }

    public RecyleViewAdapterLoadMore<T> setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        return this;
    }

    /**
     * Changing this alters both the limit sent with the next request and the point at which a
     * short page stops further loading.
     */
    public RecyleViewAdapterLoadMore<T> setItemLoadPerPage(int numberItemLoadperpage) {
        this.numberItemLoadperpage = numberItemLoadperpage;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setMethod(String method) {
        this.methodName = method;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public RecyleViewAdapterLoadMore<T> setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    /**
     * The map reference is stored as given. loadMoreData writes offset and limit keys into this
     * same map before each request.
     */
    public RecyleViewAdapterLoadMore<T> setPara(LinkedHashMap<String, String> para) {
        this.para = para;
        return this;
    }

    private Class<T> type;

    public RecyleViewAdapterLoadMore<T> setClassType(Class<T> type) {
        this.type = type;
        return this;
    }

    public void setLoadDataListener(EndlessListViewAdapter.OnloadDataCallback loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    private void validateAdapter() {
        if (TextUtils.isEmpty(methodName))
            throw new RuntimeException("You need set method name");
    }

    /**
     * Any exception from get, such as index 5 on a 3-item list or the footer position, yields null
     * instead of propagating.
     */
    public T getObject(int index) {
        try {
            return listObject.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<T> getListObject() {
        return listObject;
    }

    /**
     * Example: 20 items with canLoadMore true gives 21. After the last page with no error, 20
     * items gives 20. An empty list with showNoDataWarning gives 1.
     */
    @Override
    public int getItemCount() {
        //con load them || loi || khong co du lieu -> them mot dong cuoi
        if (canLoadMore || (showErrorWhenLoading&&loadDataError) || (listObject.size() == 0 && showNoDataWarning))
            return listObject.size() + 1;
        return listObject.size();
    }

    /**
     * Count of data items only, without the footer row.
     */
    public int getRealItemCount() {
        return listObject.size();
    }

    /**
     * Only the last position can be a footer. Example: 3 items, canLoadMore false, loadDataError
     * true, showErrorWhenLoading false: count is 3, the last index 2 is not equal to size 3, so it
     * stays a content row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) return ITEM_LOADING;
            else {
                if (loadDataError && position == listObject.size())
                    return ITEM_LOAD_ERROR;
                else {
                    // With an empty list and no error, the single row (index 0) is the no-data
                    // row. If none of the conditions match, the last row falls through to content.
                    if (listObject.size() == 0) return ITEM_NO_DATA;
                }
            }
        }
        return ITEM_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding the loading row is what starts the next page request, so scrolling the footer
        // into view triggers loading.
        if (getItemViewType(position) == ITEM_LOADING) {
            final ViewLoadingHolder viewLoading = (ViewLoadingHolder) viewHolder;
            if (showProgressIndicator)
                viewLoading.viewLoading.setVisibility(View.VISIBLE);
            else viewLoading.viewLoading.setVisibility(View.GONE);
            loadMoreData();
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            ViewNoDatHolder viewNoData = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning)
                viewNoData.viewNoData.setVisibility(View.VISIBLE);
            else viewNoData.viewNoData.setVisibility(View.GONE);
        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {
            final ViewLoadErrorHolder viewloadDataError = (ViewLoadErrorHolder) viewHolder;
            viewloadDataError.viewLoadError.setClickable(true);
            viewloadDataError.viewLoadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With canLoadMore restored, getItemCount is still size + 1, so
                    // notifyItemChanged rebinds the same position as the loading row. That bind
                    // calls loadMoreData again.
                    canLoadMore = true;
                    loadDataError = false;
                    notifyItemChanged(viewloadDataError.getAdapterPosition());
                }
            });
            if (showErrorWhenLoading)
                viewloadDataError.viewLoadError.setVisibility(View.VISIBLE);
            else viewloadDataError.viewLoadError.setVisibility(View.GONE);
        } else {
            final ViewContentHolder viewContentHolder = (ViewContentHolder) viewHolder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewContentHolder.itemView.getLayoutParams();
            // Resets the height because onCreateViewHolder may have given the row the full parent
            // height while the list was empty.
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;

            viewContentHolder.viewContent.setClickable(true);
            // Replaces the listener set at creation, so a click here reports the bound position
            // rather than the view type.
            if (onItemClickListener != null)
                viewContentHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onClick(viewHolder, position);
                    }
                });
            onBindView(viewContentHolder.itemHolder, position);
        }
    }

    //MUST replace ITEM_LOADING at the end
    protected int getIndexOfItemLoadMore() {
        // The footer is always the last adapter position; several callers compute its index
        // through this method.
        return getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Each footer type inflates a fixed wrapper, swaps its ViewStub for the custom layout id
        // when one was set, and otherwise uses the default layout.
        if (viewType == ITEM_LOADING) {
            View viewLoading = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, viewGroup, false);
            ViewStub viewStub = (ViewStub) viewLoading.findViewById(R.id.view_stub_loading);
            viewStub.setLayoutResource(idViewLoadingIndicator>0?idViewLoadingIndicator:R.layout.view_loading_indicator_item);
            viewStub.inflate();
            // The message replaces the layout's text only when a message was set and the
            // tv_text_des id resolves to a TextView.
            if(!TextUtils.isEmpty(loadingMessage) && viewLoading.findViewById(R.id.tv_text_des)!=null &&viewLoading.findViewById(R.id.tv_text_des) instanceof TextView)
                ((TextView)viewLoading.findViewById(R.id.tv_text_des)).setText(loadingMessage);
            return new ViewLoadingHolder(viewLoading);
        } else if (viewType == ITEM_NO_DATA) {
            View viewNoData = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, viewGroup, false);
            ViewStub viewStub = (ViewStub) viewNoData.findViewById(R.id.view_stub_no_data);
            viewStub.setLayoutResource(idViewNoDataWarning>0?idViewNoDataWarning:R.layout.view_no_data_warning);
            viewStub.inflate();
            if(!TextUtils.isEmpty(noDataMessage) && viewNoData.findViewById(R.id.tv_no_data)!=null &&viewNoData.findViewById(R.id.tv_no_data) instanceof TextView)
                ((TextView)viewNoData.findViewById(R.id.tv_no_data)).setText(noDataMessage);
            return new ViewNoDatHolder(viewNoData);
        }else if (viewType == ITEM_LOAD_ERROR) {
            View viewError = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, viewGroup, false);
            ViewStub viewStub = (ViewStub) viewError.findViewById(R.id.view_stub_load_data_error);
            viewStub.setLayoutResource(idViewLoadDataError>0?idViewLoadDataError:R.layout.view_load_data_error);
            viewStub.inflate();
            // The error row looks up its message view by the tv_no_data id, so a custom error
            // layout must use that id for its text.
            if(!TextUtils.isEmpty(loadDataErrorMessage) && viewError.findViewById(R.id.tv_no_data)!=null &&viewError.findViewById(R.id.tv_no_data) instanceof TextView)
                ((TextView)viewError.findViewById(R.id.tv_no_data)).setText(loadDataErrorMessage);
            return new ViewLoadErrorHolder(viewError);
        }
        // Content rows inflate a shared wrapper and put the subclass layout for this view type
        // into its ViewStub.
        View viewItemContent = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, viewGroup, false);
        ViewStub viewStub = (ViewStub) viewItemContent.findViewById(R.id.view_stub);
        viewStub.setLayoutResource(getLayoutItemId(viewType));
        viewStub.inflate();

        // The height chosen here only lasts until the first bind, because onBindViewHolder sets
        // WRAP_CONTENT again.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewItemContent.getLayoutParams();

        //Neu khong co du lieu, chiem het
        if (getRealItemCount() == 0)
            params.height = viewGroup.getMeasuredHeight();
            //Neu co du lieu
        else
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;

        //Neu List Vertical
        if (isListVertical)
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        // Margins are fixed at creation time from the current margin fields.
        params.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
        viewItemContent.setLayoutParams(params);

        final ViewContentHolder viewContentHolder = new ViewContentHolder(viewItemContent);
        final View viewContent = viewItemContent.findViewById(R.id.view_content);
        viewContent.setClickable(true);
        // This creation-time listener passes viewType as the position. Each bind replaces it
        // whenever a listener is present.
        if (onItemClickListener != null)
            viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(viewContentHolder, viewType);
                }
            });
        // The subclass holder is built on the view_content container and kept on the wrapper;
        // onBindView receives this inner holder.
        viewContentHolder.itemHolder = iniItemViewHolder((ViewGroup) viewContent, viewType);
        return viewContentHolder;
    }

    /**
     * Called once per content holder, after the subclass layout has been inflated into the given
     * container.
     */
    public abstract RecyclerView.ViewHolder iniItemViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * Receives the adapter position. Because the footer is always last, this equals the index into
     * listObject.
     */
    public abstract void onBindView(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * For data rows the viewType passed in is always ITEM_CONTENT.
     */
    public abstract int getLayoutItemId(int viewType);

    /**
     * ITEM_CONTENT is derived from this value minus one, and it is read in the constructor.
     */
    public abstract int getTotalViewType();

    /**
     * Wraps each data row; itemHolder is filled in by onCreateViewHolder right after construction.
     */
    public class ViewContentHolder extends RecyclerView.ViewHolder {
        public View viewContent;
        public Object object;
        public RecyclerView.ViewHolder itemHolder;

        public ViewContentHolder(View itemView) {
            super(itemView);
            viewContent = itemView.findViewById(R.id.view_content);
        }
    }

    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            viewNoData = itemView.findViewById(R.id.view_no_data);
            // The custom init hook runs once per created holder, on the inner view found by id,
            // not on each bind.
            if (initNoDataLayoutListener != null)
                initNoDataLayoutListener.initLayout(viewNoData);
        }
    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View itemView) {
            super(itemView);
            viewLoadError = itemView.findViewById(R.id.view_load_data_error);
            if (initLoadDataErrorLayoutListener != null)
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
        }
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            viewLoading = itemView.findViewById(R.id.view_loading);
            if (initLoadingLayoutListener != null)
                initLoadingLayoutListener.initLayout(viewLoading);
        }
    }

    /**
     * Does nothing while a request is running or no method name is set. Otherwise it builds a
     * listener that updates the flags and rows, then starts the request.
     */
    public synchronized void loadMoreData() {
        if (!isLoading && !TextUtils.isEmpty(methodName)) {
            ListObjectRequestListener<T> listObjectRequestListener = new ListObjectRequestListener<T>() {
                @Override
                public void onStartRequest() {
                    isLoading = true;
                    if (loadDataCallback != null)
                        loadDataCallback.onStartLoad();
                }

                @Override
                public void onRequestError(String mesage) {
                    // The footer index is read before the flags change, because the item count may
                    // shrink once canLoadMore is cleared.
                    int idexLoadPos = getIndexOfItemLoadMore();
                    isLoading = false;
                    canLoadMore = false;
                    loadDataError = true;
                    // Example: 20 items, footer index 20. If showErrorWhenLoading is on, the count
                    // stays 21 and the row is rebound as the error row. If it is off, the count
                    // drops to 20 and the footer is removed.
                    if (getItemCount() > idexLoadPos)
                        notifyItemChanged(idexLoadPos);
                    else notifyItemRemoved(idexLoadPos);
                    if (loadDataCallback != null)
                        loadDataCallback.onLoadFinish(false, 0, null);
                }

                @Override
                public void onFinshRequestListObject(boolean success, String message, ArrayList<T> listResponeObj, VegaJson rootJson) {

                    // Only a successful, non-empty page is appended; failures and empty pages go
                    // to the else branch.
                    if (success && (listResponeObj != null && listResponeObj.size() > 0)) {
                        if (listObject == null)
                            listObject = new ArrayList<T>();
                        int idexLoadPos = getIndexOfItemLoadMore();
                        //Neu so phan tu tra ve nho hon so phan tu moi trang -> da load het, KHONG load them danh sach nua
                        if (listResponeObj.size() < numberItemLoadperpage)
                            canLoadMore = false;
                        listObject.addAll(listResponeObj);
                        // Example: 20 items, footer at 20, 20 returned: the count becomes 41.
                        // Position 20 now holds the first new item, and 20 rows are inserted from
                        // 21 (19 items plus the new footer). With 5 returned the count becomes 25
                        // and 4 rows are inserted.
                        notifyItemChanged(idexLoadPos);
                        notifyItemRangeInserted(idexLoadPos + 1, getItemCount() - idexLoadPos - 1);
                        if (loadDataCallback != null)
                            loadDataCallback.onLoadFinish(true, listResponeObj.size(), rootJson);
                    } else {
                        int idexLoadPos = getIndexOfItemLoadMore();
                        canLoadMore = false;
                        // A successful empty page ends paging without marking an error; an empty
                        // list then shows the no-data row.
                        loadDataError = !success;
                        // Example: empty list, empty success, showNoDataWarning on: the count is
                        // 1, so row 0 is rebound as the no-data row instead of being removed.
                        if (getItemCount() > idexLoadPos)
                            notifyItemChanged(idexLoadPos);
                        else notifyItemRemoved(idexLoadPos);
                        if (loadDataCallback != null)
                            loadDataCallback.onLoadFinish(false, 0, null);

                    }
                    // isLoading is cleared only after the rows have been notified.
                    isLoading = false;
                }
            };
            NewApiBase<T> edxNewApiBase = new NewApiBase<>(methodName, type, ctx, addRequestTag);
            LinkedHashMap<String, String> para = getParamForRequest();
            // Example: on the third page with 40 items loaded, this sends offset 40 and limit 20.
            para.put(getOffsetName(), getOffsetValue() + "");
            para.put(getLimitName(), getLimitValue() + "");
            edxNewApiBase.paras = para;
            edxNewApiBase.listObjectRequestListener = listObjectRequestListener;
            edxNewApiBase.dataName = dataName;
            edxNewApiBase.loadListObject();
        }
    }

    /**
     * Creates the map on first use and returns the stored instance, so the offset and limit put
     * into it persist across requests.
     */
    protected LinkedHashMap<String, String> getParamForRequest() {
        if (para == null)
            para = new LinkedHashMap<>();
        return para;
    }

    protected String getOffsetName() {
        return "offset";
    }

    protected String getLimitName() {
        return "limit";
    }

    /**
     * Uses the number of items already held, so pages follow on from the data already shown.
     */
    protected int getOffsetValue() {
        return listObject.size();
    }

    protected int getLimitValue() {
        return numberItemLoadperpage;
    }


    public interface OnItemClickListener {
        public void onClick(RecyclerView.ViewHolder viewHolder, int positionClick);
    }

    /**
     * The listener is attached during each bind, so setting it before the rows are bound covers
     * every visible row.
     */
    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Custom footer layouts and their init hooks take effect only for holders created after this
     * call.
     */
    public void setIdLayoutLoadingIndicator(int idLayoutLoading, InitCustomLayout initLoadingLayoutListener) {
        this.idViewLoadingIndicator = idLayoutLoading;
        this.initLoadingLayoutListener = initLoadingLayoutListener;
    }

    public void setIdLayoutNoData(int idLayoutNoData, InitCustomLayout initNoDataLayoutListener) {
        this.idViewNoDataWarning = idLayoutNoData;
        this.initNoDataLayoutListener = initNoDataLayoutListener;
    }

    public void setLayoutLoadDataError(int idViewLoadDataError, InitCustomLayout initLoadDataErrorLayoutListener) {
        this.idViewLoadDataError = idViewLoadDataError;
        this.initLoadDataErrorLayoutListener = initLoadDataErrorLayoutListener;
    }

    public interface InitCustomLayout {
        public void initLayout(View view);
    }

    /**
     * Only rows created later get MATCH_PARENT width.
     */
    public void setIsListVertical(boolean isListVertical) {
        this.isListVertical = isListVertical;
    }

    /**
     * Clearing the list and setting canLoadMore makes the only row the loading row. Its bind calls
     * loadMoreData, which requests again from offset 0.
     */
    public void reloadContent() {
        this.listObject.clear();
        canLoadMore = true;
        loadDataError = false;
        notifyDataSetChanged();
    }
}
