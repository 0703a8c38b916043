/*
 * Fills one row of the book-management list from a BookObj: a cover image with a default fallback
 * drawable, the title, a status line built from the book file's size on disk and its read
 * percentage, and a delete action. The adapter framework asks newHolder for the holder of the
 * layout named by getLayoutResource, then calls bindViewHolder. bindViewHolder stores that holder
 * in holderItem so the delete click handler can reach it later.
 */
package anim.dqh.tvw.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.NetworkUtil;

import java.io.File;

import me.drakeet.support.toast.ToastCompat;

public class BookManagerViewHolder extends VegaBinderView<BookObj> {
    private BookManagerItemViewHolder holderItem;

    public BookManagerViewHolder(BookObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (BookManagerItemViewHolder) holder;
        // A holder of another class fails in the cast above. Only a null holder or missing data
        // returns here, and the row keeps whatever it showed before.
        if (holderItem == null || data == null) {
            return;
        }
        holderItem.ivThumbBook
                .placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .loadImage(data.getThumb());
        holderItem.tvTitleBook.setText(data.getTitle());
        String readPercent;
        // A null or empty read percentage is shown as "0".
        if (!TextUtils.isEmpty(data.read_percentages)){
            readPercent = data.read_percentages;
        }else{
            readPercent = "0";
        }
        if (!StringUtil.isEmpty(data.book_path)) {
            // Bytes are divided by 1024 and truncated to whole KB. For example, 3,000,000 bytes
            // gives 2929 KB, which passes 1024 and prints 2929 / 1024 = 2.86 as "2.9 MB", while
            // 500,000 bytes gives "488 KB". Exactly 1024 KB stays in KB because the test is
            // strictly greater.
            int fileSize = (int) (FileUtils.getFileSize(new File(data.book_path)) / 1024f);
            String textSize;
            if (fileSize > 1024) {
                // String.format uses the default locale here, so the decimal separator follows the
                // device settings.
                textSize = String.format("%.1f MB", (fileSize / 1024f));
            } else {
                textSize = String.format("%d KB", fileSize);
            }
            // The percent sign is appended after the string resource is formatted with the size
            // and the percentage.
            holderItem.tvStatusBook.setText(holderItem.getContext().getString(R.string.label_item_book_status, textSize, readPercent) + "%");
        } else {
            // Without a stored path, the size is shown as a fixed "0 KB".
            holderItem.tvStatusBook.setText(holderItem.getContext().getString(R.string.label_item_book_status, "0 KB", readPercent) + "%");
        }

        // The lambda reads holderItem when clicked, not when bound. It deletes only while the
        // device reports a network connection; otherwise it shows a check-network toast.
        holderItem.tvDeleteBook.setOnClickListener(view -> {
            if (NetworkUtil.isConnected(holderItem.getContext())) {
                TaskAction.deleteBook(holderItem.getContext(), data);
            } else {
                ToastCompat.makeText(holderItem.getContext(), holderItem.getContext().getResources().getString(R.string.label_check_network), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new BookManagerItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_bookshelf_manager;
    }


    public class BookManagerItemViewHolder extends VegaViewHolder {

        /**
         * Package-private so the generated binding class in this package can assign and clear
         * these fields.
         */
        @BindView(R.id.iv_thumb_book)
        FAImageView ivThumbBook;
        @BindView(R.id.img_background_shadow)
        ImageView imgBackgroundShadow;
        @BindView(R.id.btnPlay)
        ImageView btnPlay;
        @BindView(R.id.tvTimeOfAudio)
        TextView tvTimeOfAudio;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_status_book)
        TextView tvStatusBook;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.tv_delete_book)
        TextView tvDeleteBook;

        public BookManagerItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
