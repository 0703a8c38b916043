/*
 * Shows the top three entries of a ranking as one list row, with a thumbnail, a display name and
 * listening and reading counts for places one, two and three. newHolder creates the row holder and
 * getLayoutResource picks its layout. bindViewHolder then reads entries 0, 1 and 2 of
 * data.getListTopSpecial() and writes them into that holder's views. Names are partly hidden: the
 * last three characters of a username, or of the part before '@' in an email, are replaced by
 * "***". A plain full name that differs from the username is shown as is.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.TopUsers;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class TopRankingSpecialViewHolder extends VegaBinderView<TopUsers> {

    /**
     * Holder last passed to bindViewHolder; each bind overwrites it and only that call reads it.
     */
    private TopSpecialItemViewHolder holderItem;

    public TopRankingSpecialViewHolder(TopUsers parent) {
        super(parent);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The holder is cast without a check, so this binder must only receive holders made by its
        // own newHolder. Entries 0, 1 and 2 are read directly, so the list must hold at least
        // three items, or get throws IndexOutOfBoundsException.
        holderItem = (TopSpecialItemViewHolder) holder;
        if (holderItem != null) {
            if (this.data != null) {
                // A full name that is null or exactly "" counts as missing, and the username is
                // shown masked instead.
                if (this.data.getListTopSpecial().get(0).getFullname() == null || this.data.getListTopSpecial().get(0).getFullname().equals("")) {
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(0).getUsername())) {
                        String[] user = this.data.getListTopSpecial().get(0).getUsername().split("@");
                        // Masking keeps all but the last three characters of the part before '@'
                        // and keeps the domain. A local part "reader42" becomes "reade***". A
                        // local part of three characters or fewer becomes just "***", because
                        // Math.max keeps the end index from going below zero.
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopOne.setText(nameReplace + "@" + user[1]);
                    } else {
                        // A username that is not an email is masked the same way. For example,
                        // "reader42" becomes "reade***", and "ab" becomes "***".
                        String nameReplace = this.data.getListTopSpecial().get(0).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(0).getUsername().length() - 3)) + "***";
                        holderItem.tvNameTopOne.setText(nameReplace);
                    }

                } else {
                    // A full name that itself passes the email check is masked the same way as an
                    // email username.
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(0).getFullname())) {
                        String[] user = this.data.getListTopSpecial().get(0).getFullname().split("@");
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopOne.setText(nameReplace + "@" + user[1]);
                    } else {
                        // A plain full name is shown unmasked unless it matches the username
                        // ignoring case. In that case it is treated as the username and masked:
                        // full name "Reader42" with username "reader42" shows as "reade***".
                        if (!StringUtil.isEmpty(this.data.getListTopSpecial().get(0).getUsername())) {
                            if (this.data.getListTopSpecial().get(0).getFullname().equalsIgnoreCase(this.data.getListTopSpecial().get(0).getUsername())) {
                                String nameReplace = this.data.getListTopSpecial().get(0).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(0).getUsername().length() - 3)) + "***";
                                holderItem.tvNameTopOne.setText(nameReplace);
                            } else {
                                holderItem.tvNameTopOne.setText(this.data.getListTopSpecial().get(0).getFullname());
                            }

                        } else {
                            // With no username to compare against, the full name is shown as is.
                            holderItem.tvNameTopOne.setText(this.data.getListTopSpecial().get(0).getFullname());
                        }
                    }
                }
                // Second place follows exactly the same rules as first place and writes into the
                // "two" views.
                if (this.data.getListTopSpecial().get(1).getFullname() == null || this.data.getListTopSpecial().get(1).getFullname().equals("")) {
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(1).getUsername())) {
                        String[] user = this.data.getListTopSpecial().get(1).getUsername().split("@");
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopTwo.setText(nameReplace + "@" + user[1]);
                    } else {
                        String nameReplace = this.data.getListTopSpecial().get(1).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(1).getUsername().length() - 3)) + "***";
                        holderItem.tvNameTopTwo.setText(nameReplace);
                    }

                } else {
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(1).getFullname())) {
                        String[] user = this.data.getListTopSpecial().get(1).getFullname().split("@");
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopTwo.setText(nameReplace + "@" + user[1]);
                    } else {
                        if (!StringUtil.isEmpty(this.data.getListTopSpecial().get(1).getUsername())) {
                            if (this.data.getListTopSpecial().get(1).getFullname().equalsIgnoreCase(this.data.getListTopSpecial().get(1).getUsername())) {
                                String nameReplace = this.data.getListTopSpecial().get(1).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(1).getUsername().length() - 3)) + "***";
                                holderItem.tvNameTopTwo.setText(nameReplace);
                            } else {
                                holderItem.tvNameTopTwo.setText(this.data.getListTopSpecial().get(1).getFullname());
                            }

                        } else {
                            holderItem.tvNameTopTwo.setText(this.data.getListTopSpecial().get(1).getFullname());
                        }
                    }
                }

                // Third place follows the same rules again and writes into the "three" views.
                if (this.data.getListTopSpecial().get(2).getFullname() == null || this.data.getListTopSpecial().get(2).getFullname().equals("")) {
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(2).getUsername())) {
                        String[] user = this.data.getListTopSpecial().get(2).getUsername().split("@");
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopThree.setText(nameReplace + "@" + user[1]);
                    } else {
                        String nameReplace = this.data.getListTopSpecial().get(2).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(2).getUsername().length() - 3)) + "***";
                        holderItem.tvNameTopThree.setText(nameReplace);
                    }
                } else {
                    if (StringUtil.isEmailValid(this.data.getListTopSpecial().get(2).getFullname())) {
                        String[] user = this.data.getListTopSpecial().get(2).getFullname().split("@");
                        String nameReplace = user[0].substring(0, Math.max(0, user[0].length() - 3)) + "***";
                        holderItem.tvNameTopThree.setText(nameReplace + "@" + user[1]);
                    } else {
                        if (!StringUtil.isEmpty(this.data.getListTopSpecial().get(2).getUsername())) {
                            if (this.data.getListTopSpecial().get(2).getFullname().equalsIgnoreCase(this.data.getListTopSpecial().get(2).getUsername())) {
                                String nameReplace = this.data.getListTopSpecial().get(2).getUsername().substring(0, Math.max(0, this.data.getListTopSpecial().get(2).getUsername().length() - 3)) + "***";
                                holderItem.tvNameTopThree.setText(nameReplace);
                            } else {
                                holderItem.tvNameTopThree.setText(this.data.getListTopSpecial().get(2).getFullname());
                            }

                        } else {
                            holderItem.tvNameTopThree.setText(this.data.getListTopSpecial().get(2).getFullname());
                        }
                    }
                }

                // Listening counts are formatted without decimals and followed by a space and the
                // localized minute-listen label. The reading counts below get no label.
                holderItem.tvListenTopOne.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(0).getMetric().getListening_times()) + " " + holderItem.getContext().getResources().getString(R.string.label_minute_listen));
                holderItem.tvListenTopTwo.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(1).getMetric().getListening_times()) + " " + holderItem.getContext().getResources().getString(R.string.label_minute_listen));
                holderItem.tvListenTopThree.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(2).getMetric().getListening_times()) + " " + holderItem.getContext().getResources().getString(R.string.label_minute_listen));
                holderItem.tvReadTopOne.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(0).getMetric().getReading_times()));
                holderItem.tvReadTopTwo.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(1).getMetric().getReading_times()));
                holderItem.tvReadTopThree.setText(StringUtil.doubleToStringNoDecimal(this.data.getListTopSpecial().get(2).getMetric().getReading_times()));

                // SDKHelper.setupAvatar draws each thumbnail from the avatar value and a name. The
                // name is the full name, or the username when StringUtil.isEmpty reports the full
                // name empty, and it is passed unmasked.
                SDKHelper.setupAvatar(holderItem.getContext(), this.data.getListTopSpecial().get(0).getAvatar(),
                        StringUtil.isEmpty(this.data.getListTopSpecial().get(0).getFullname())?this.data.getListTopSpecial().get(0).getUsername():this.data.getListTopSpecial().get(0).getFullname(),holderItem.ivThumbTopOne);

                SDKHelper.setupAvatar(holderItem.getContext(), this.data.getListTopSpecial().get(1).getAvatar(),
                        StringUtil.isEmpty(this.data.getListTopSpecial().get(1).getFullname())?this.data.getListTopSpecial().get(1).getUsername():this.data.getListTopSpecial().get(1).getFullname(),holderItem.ivThumbTopTwo);

                SDKHelper.setupAvatar(holderItem.getContext(), this.data.getListTopSpecial().get(2).getAvatar(),
                        StringUtil.isEmpty(this.data.getListTopSpecial().get(2).getFullname())?this.data.getListTopSpecial().get(2).getUsername():this.data.getListTopSpecial().get(2).getFullname(),holderItem.ivThumbTopThree);

            }

        }

    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        // Creates the holder type that bindViewHolder casts to, so the two must stay in step.
        return new TopSpecialItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        // The global WakaAplication.isTablet flag picks the tablet layout. Both layouts must
        // contain all twelve ids, because the view binding requires every lookup to succeed.
        if (WakaAplication.isTablet)
        return R.layout.item_ranking_special_tablet;
        else return R.layout.item_ranking_special;

    }

    /**
     * The matching _ViewBinding class fills the twelve annotated fields from the ids in the
     * annotations. This is an inner, non-static class, so each instance belongs to a
     * TopRankingSpecialViewHolder.
     */
    public class TopSpecialItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_listen_top_two)
        TextView tvListenTopTwo;
        @BindView(R.id.iv_thumb_top_two)
        ImageView ivThumbTopTwo;
        @BindView(R.id.tv_read_top_two)
        TextView tvReadTopTwo;
        @BindView(R.id.tv_name_top_two)
        TextView tvNameTopTwo;
        @BindView(R.id.tv_listen_top_three)
        TextView tvListenTopThree;
        @BindView(R.id.tv_read_top_one)
        TextView tvReadTopOne;
        @BindView(R.id.iv_thumb_top_one)
        ImageView ivThumbTopOne;
        @BindView(R.id.iv_thumb_top_three)
        ImageView ivThumbTopThree;
        @BindView(R.id.tv_name_top_three)
        TextView tvNameTopThree;
        @BindView(R.id.tv_listen_top_one)
        TextView tvListenTopOne;
        @BindView(R.id.tv_read_top_three)
        TextView tvReadTopThree;
        @BindView(R.id.tv_name_top_one)
        TextView tvNameTopOne;

        public TopSpecialItemViewHolder(View itemView) {
            super(itemView);
        }

    }
}
