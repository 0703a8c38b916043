/*
 * Lets the user rate a book with a star bar. The header shows the user's avatar, when the book was
 * last rated and how many users rated it, and each star value maps to one label from listRateDes.
 * The accept button sends the bar's value through TaskAction.rateBook and dismisses. When the
 * fragment is destroyed, an optional listener learns whether the dialog closed without that
 * button.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.bookDetailScreen.BookDetailFragment;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;

public class PopupRateBook extends DialogFragmentBase {

    private TextView mDescription;
    private TextView mFollow;

    private TextView mAceptButton;
    private TextView mRateTime;
    private RatingBar mRatingBar;
    private FAImageView mAvatar;
    private BookObj mBook;
    private BookDetailFragment.OnClickOutSide mListener;
    /**
     * Indexed by stars minus one: index 0 for 1 star up to index 4 for 5 stars. The three-argument
     * constructor replaces it with the caller's array.
     */
    private String[] listRateDes = new String[]{"Không hay", "Bình thường", "Tạm ổn", "Tôi thích", "Rất hay"};

    /**
     * Stays true unless the accept button is tapped; onDestroy passes it to mListener.
     */
    private boolean isClickOutside = true;

    public PopupRateBook() {
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupRateBook(BookObj mBook) {
        this.mBook = mBook;
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupRateBook(BookObj mBook, String[] listDes, BookDetailFragment.OnClickOutSide mOutSideListener) {
        this.mBook = mBook;
        this.listRateDes = listDes;
        this.mListener = mOutSideListener;
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mAvatar = (FAImageView) this.root.findViewById(R.id.popup_rate_imv);
        mRateTime = (TextView) this.root.findViewById(R.id.popup_rate_time);
        mRatingBar = (RatingBar) this.root.findViewById(R.id.popup_rate_bar);
        mDescription = (TextView) this.root.findViewById(R.id.popup_rate_book_description);
        mFollow = (TextView) this.root.findViewById(R.id.popup_rate_follow);
        mAceptButton = (TextView) this.root.findViewById(R.id.popup_rate_btn);

        // initData runs before the bar listener is attached, so its setRating does not go through
        // the listener and initData sets the label itself.
        initData();

        initRateBar();
        // Any exception while setting up the avatar load, such as one from the account lookup, is
        // printed, and the default avatar set in initData stays.
        try {
            mAvatar.callback(new FAImageView.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    mAvatar.setImageResource(R.drawable.ic_avatar_default);
                }
            })
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .loadImage(AccountUtil.getInstance().getAccount().getThumb());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRateBar() {
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                try {
                    // Labels are used only when the array holds at least five entries. A rating of
                    // 3.0 gives index 2; a fractional 2.5 is cut to 2 and gives index 1.
                    if (listRateDes != null && listRateDes.length > 4) {
                        if (rating > 0) {
                            mDescription.setText(listRateDes[(int) rating - 1]);
                        }
                    }

                    // A rating below 1 is pushed back to 1; setRating calls this listener again
                    // with 1, which then shows the label at index 0.
                    if (rating < 1) {
                        ratingBar.setRating(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initData() {
        mAvatar.circle(true);
        mAvatar.setImageResource(R.drawable.ic_avatar_default);

        if (mBook != null) {
            if (mBook.getRateTime() != null && mBook.getRateTime().length() > 0) {
                mRateTime.setText(getString(R.string.label_rated_at_time) + " " + mBook.getRateTime());
            } else {
                mRateTime.setText(getString(R.string.label_action_rate_book));
            }

            // A stored rating fills the bar and picks its label, so 4 shows index 3. With no
            // stored rating, the last label, index 4, is shown.
            if (mBook.rate_value > 0) {
                mRatingBar.setRating(mBook.rate_value);
                mDescription.setText(mBook.rate_value > 0 ? listRateDes[(int) (mBook.rate_value - 1)] : listRateDes[0]);
            } else {
                mDescription.setText(listRateDes[4]);
            }
            mFollow.setText(StringUtil.doubleToStringNoDecimal(mBook.getTotal_rate_count()) + " " +
                    getString(R.string.label_user_rate));
        }

        // The button reads as an edit of the rating when getRate_time yields a non-empty rate
        // time, and as a send otherwise.
        mAceptButton.setText(getString(mBook != null && StringUtil.getRateTime(mBook.getRate_time()) != null &&
                StringUtil.getRateTime(mBook.getRate_time()).length() > 0 ? R.string.label_repair_rate : R.string.label_send_request));

        mAceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so that onDestroy reports the close as coming from the
                // button.
                isClickOutside = false;
                requestRate();
                dismiss();
            }
        });
    }

    private void requestRate() {
        if (mBook != null && mRatingBar != null) {
            mRatingBar.getRating();
        }
        // The float rating is cut to an int, so 4.5 is sent as 4.
        TaskAction.rateBook(getActivity(), mBook, (int) mRatingBar.getRating());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_rate_comic;
    }

    @Override
    public void onDestroy() {
        if (mListener != null) {
            mListener.onClickOutSideListener(isClickOutside);
        }
        super.onDestroy();
    }
}
