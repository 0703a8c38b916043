/*
 * Lists the reader's notes, held as BookmarkObj items, in a vertical RecyclerView, showing a
 * no-data view instead when there are none. setData supplies the list before the view exists, and
 * notifyData replaces it later and refreshes the adapter and the empty state. An
 * UPDATE_READER_NOTE event calls notifyData with the list already stored.
 */
package anim.dqh.tvw.reader.book.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.adapter.BookNoteAdapter;

import java.util.List;

public class BookNoteFragment extends BaseFragment {
    private static final String TAG = "BookNoteFragment";
    private BookNoteAdapter adapter;
    private List<BookmarkObj> mListBooknote;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The note layout reuses the rv_listbookmark and tv_category_no_data ids, which
        // checkHaveData also relies on.
        RecyclerView rlContent = root.findViewById(R.id.rv_listbookmark);
        rlContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlContent.setHasFixedSize(true);
        adapter = new BookNoteAdapter(getActivity(), mListBooknote);
        checkHaveData();
        rlContent.setAdapter(adapter);

    }

    public Fragment setData(List<BookmarkObj> mListBooknote) {
        this.mListBooknote = mListBooknote;
        return this;
    }

    /**
     * Safe to call before initView only as far as the adapter goes; checkHaveData still
     * dereferences views under root.
     */
    public void notifyData(List<BookmarkObj> mListBooknote) {
        this.mListBooknote = mListBooknote;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        checkHaveData();
    }

    /**
     * Visible list only when it is non-null with at least one item; otherwise the no-data view is
     * shown.
     */
    private void checkHaveData(){
        if (this.mListBooknote != null && this.mListBooknote.size()>0){
            root.findViewById(R.id.tv_category_no_data).setVisibility(View.GONE);
            root.findViewById(R.id.rv_listbookmark).setVisibility(View.VISIBLE);
        }else {
            root.findViewById(R.id.tv_category_no_data).setVisibility(View.VISIBLE);
            root.findViewById(R.id.rv_listbookmark).setVisibility(View.GONE);
        }

    }
    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_READER_NOTE) {
                notifyData(mListBooknote);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reader_note;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

}
