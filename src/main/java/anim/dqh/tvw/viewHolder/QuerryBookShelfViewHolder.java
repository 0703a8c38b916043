/*
 * Shows one search keyword as a row. Tapping it posts the keyword on the default EventBus rather
 * than navigating directly, so any subscriber to NotifyEvent decides what happens next.
 * bindViewHolder() sets the text and the listener, and newHolder() wraps the view from
 * item_querry_bookshelf.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.QuerryBookShelf;
import anim.dqh.tvw.object.NotifyEvent;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

public class QuerryBookShelfViewHolder extends VegaBinderView<QuerryBookShelf> {
    private QuerryBookShelfItemViewHolder holderItem;

    public QuerryBookShelfViewHolder(QuerryBookShelf query) {
        super(query);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (QuerryBookShelfItemViewHolder) holder;
        if (this.data != null && holderItem != null) {
            holderItem.tvQuerryBookshelf.setText(this.data.getTextSearch());
            // The listener is on the text view rather than the whole row, so only taps on the text
            // post the event.
            holderItem.tvQuerryBookshelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyword is read from the model at tap time, not at bind time, and is
                    // sent with type SEND_KEYWORD_SEARCH.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SEND_KEYWORD_SEARCH,
                            data.getTextSearch()));
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new QuerryBookShelfViewHolder.QuerryBookShelfItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_querry_bookshelf;
    }

    public class QuerryBookShelfItemViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_querry_bookshelf)
        TextView tvQuerryBookshelf;

        public QuerryBookShelfItemViewHolder(View view) {
            super(view);
        }
    }
}
