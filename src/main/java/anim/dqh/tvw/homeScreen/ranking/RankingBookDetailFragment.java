/*
 * Shows a ranked list of books for one ranking period and fetches it page by page from the ranking
 * request. The arguments give the period and a tab position, and the position decides the
 * type_book and type values sent. initView loads page 1, and the recycler's load-more callback
 * asks for later pages. Each code-0 response advances pageNo, appends the items to the adapter and
 * may end paging.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class RankingBookDetailFragment extends BaseFragment implements OnMoreListener {
    @BindView(R.id.list_item)
    WakaRecyclerView rvListItem;
    private FaAdapter adapter = new FaAdapter();
    private String typeBook, typeStory;
    private FilterTypeAcorn typeRanking;
    /**
     * Next page to request; it starts at 1 and only loadSuccesBook raises it, so a request that
     * fails is retried for the same page.
     */
    private int pageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeRanking = (FilterTypeAcorn) bundle.getSerializable("bundle extra data");
            int position = bundle.getInt("bundle position");
            // Position 0 gives book with type "0", position 1 gives book with type "1", and
            // position 2 or more gives audio with type "0".
            typeBook = position < 2 ? "book" : "audio";
            typeStory = position == 1 ? "1" : "0";
            rvListItem.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvListItem.setOnMoreListener(this);
            loadRankingHome(getActivity(), typeBook, typeRanking.getId(), String.valueOf(pageNo), typeStory);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base_none_margin;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The overallItemsCount > 0 check keeps load-more from requesting before the first page
        // has filled the list.
        if (overallItemsCount > 0) {
            loadRankingHome(getActivity(), typeBook, typeRanking.getId(), String.valueOf(pageNo), typeStory);
        }
    }


    public void loadRankingHome(Context context,final String typeBook, String date, String page_no, final String typeStory) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the same user, book type, date, page and page size values
        // sent below. A change to any of them, such as the page size "20", must be made in both
        // places.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, typeBook, date, page_no, "20", DeviceUtil.getDeviceId(context), "android");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("account", preLogin.user);
        map.put("secure_code", secureCode);
        map.put("type_book", typeBook);
        map.put("type_date", date);
        map.put("page_no", page_no);
        map.put("page_size", "20");
        map.put("app_version", StringUtil.getVesionApp(context));
        // When called from initView, typeStory is always "1" or "0", so "type" is sent; it is left
        // out only when another caller passes an empty value.
        if (!StringUtil.isEmpty(typeStory)){
            map.put("type", typeStory);
        }
        map.put("os", "android");
        map.put("id", DeviceUtil.getDeviceId(context));

    WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RANKINGBOOK)
                .params(map)
                .dataType(new TypeToken<VegaObject<List<BookObj>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookObj>> result) {
                        // Only a non-null result with code 0 counts; other codes and onError leave
                        // the list and pageNo unchanged.
                        if (result != null && result.getCode() == 0) {
                            loadSuccesBook(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .doRequest();
    }

    private void loadSuccesBook(List<BookObj> data) {
        // pageNo rises even when data is null or empty; in that case nothing is added and paging
        // is not ended.
        pageNo++;
        if (data != null && data.size() > 0) {
            for (BookObj book: data) {
                book.setTypeBook(BookObj.TypeBook.BOOK_RANKING);
                book.setDetailRanking(true);
            }
            adapter.addAllDataObject((List) data,true);
            // The adapter is attached only while it holds at most 20 items, which is after the
            // first page; later pages are appended to the adapter that is already attached.
            if (adapter.size() < 21){
                rvListItem.setAdapter(adapter);
            }
            // A short page ends paging, and so does pageNo reaching 6. After successful pages 1 to
            // 5, pageNo has gone 2, 3, 4, 5, 6, so at most 100 items load.
            if (data.size() < 20 || pageNo == 6) {
                rvListItem.endData();
            }
        }
    }
}
