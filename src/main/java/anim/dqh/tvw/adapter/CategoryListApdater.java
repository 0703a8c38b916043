/*
 * Drives the side navigation list: each Category supplies its own view type, which picks a layout
 * and a holder, and holders call back into this adapter on taps. A title tap either expands a root
 * category that has children, by splicing them into the list right after it and collapsing any
 * previously expanded group first, or opens a top-level screen. A child tap opens a category
 * screen, the points screen or a web page. The open header's index is kept in the static
 * currentPosition, and the item list is edited in place, so indices shift whenever a group opens
 * or closes. Both tap handlers require the context to be a MainActivity.
 */
package anim.dqh.tvw.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.audioScreen.listScreen.CategoryAudioFragment;
import anim.dqh.tvw.authorScreen.listScreen.AuthorListFragment;
import anim.dqh.tvw.bookStoreScreen.listScreen.BookStoreListFragment;
import anim.dqh.tvw.categoryScreen.CategoryAllFragment;
import anim.dqh.tvw.categoryScreen.CategoryLoveFragment;
import anim.dqh.tvw.categoryScreen.CategorySubFragment;
import anim.dqh.tvw.categoryScreen.CategorySubLoveFragment;
import anim.dqh.tvw.collectionSreen.listCollection.CollectionListFragment;
import anim.dqh.tvw.comboBook.ComboBookListFragment;
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicFragment;
import anim.dqh.tvw.comicScreen.categoryScreen.CategoryComicSubFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.magazineScreen.CategoryMagazineFragment;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.navigation.CategoriesChildrentViewHolder;
import anim.dqh.tvw.navigation.CategoryEmptyViewHolder;
import anim.dqh.tvw.navigation.CategoryNoneViewHolder;
import anim.dqh.tvw.navigation.CategoryParentViewHolder;
import anim.dqh.tvw.newScreen.NewListFragment;
import anim.dqh.tvw.popup.PopupInfoApp;
import anim.dqh.tvw.publishingScreen.loadList.PublishingListFragment;
import anim.dqh.tvw.reviewScreen.ReviewListFragment;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.viewHolder.AccountHeaderViewHolder;
import anim.dqh.tvw.viewHolder.BaseViewHolder;
import anim.dqh.tvw.viewHolder.CategoriesNetplusViewHolder;
import anim.dqh.tvw.viewHolder.CategoriesNotifyViewHolder;
import anim.dqh.tvw.viewHolder.CategoriesVipCodeViewHolder;
import anim.dqh.tvw.viewHolder.CategoryAccumulatingPointViewHolder;
import anim.dqh.tvw.viewHolder.CategoryTypeForumViewHolder;
import anim.dqh.tvw.viewHolder.CategoryViewTarotViewHolder;

import java.util.List;

public class CategoryListApdater extends RecyclerView.Adapter<BaseViewHolder> {
	/**
	 * View type codes returned by Category.getViewType and matched in onCreateViewHolder; the
	 * values are not contiguous, so each new one must differ from all of these.
	 */
	public static final int CATEGORY = 1001;
	public static final int EMPTY = 0;
	public static final int HEADER = 1;
	public static final int NONE = 2;
	public static final int ACCOUNT = 3;
	public static final int NOTIFI = 4;
	public static final int VIPCODE = 5;
	public static final int NETPLUS = 7;
	public static final int CATEGORY_CHANNGE_GIFT = 101;
	public static final int CATEGORY_VIEW_TAROT = 103;
	public static final int TYPE_FORUM = 147;
	private LayoutInflater inflater = null;
	private List<Category> itemList;
	private Context context;
	private OnClickListener onClickListener;
	/**
	 * Index of the currently expanded root header, or -2 when none is open; it is static, so every
	 * instance of this adapter shares it.
	 */
	public static int currentPosition = -2;

	/**
	 * Lets the host react to a tarot item tap, which onListItemClicked forwards instead of
	 * navigating itself.
	 */
	public interface OnClickListener {
		void onOpenTarot();
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Leaves context, list and inflater null; creating views and handling taps need the
	 * two-argument constructor.
	 */
	public CategoryListApdater() {
		super();
	}

	public CategoryListApdater(Context context, List<Category> itemList) {
		this.context = context;
		this.itemList = itemList;
		// The inflater is fetched once here and reused for every holder created in
		// onCreateViewHolder.
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Some types share a layout with a different holder: NOTIFI and VIPCODE use the
		// notification row, CATEGORY_CHANNGE_GIFT and TYPE_FORUM the score row, NETPLUS and EMPTY
		// the header row. Every holder except the empty one gets this adapter so it can report
		// taps.
		switch (viewType) {
			case CATEGORY:
				view = inflater.inflate(R.layout.category_list_item, parent, false);
				return new CategoriesChildrentViewHolder(view, this);
			case HEADER:
				view = inflater.inflate(R.layout.category_parent_item, parent, false);
				return new CategoryParentViewHolder(view, this);
			case NONE:
				view = inflater.inflate(R.layout.category_list_item_none, parent, false);
				return new CategoryNoneViewHolder(view, this);
			case ACCOUNT:
				view = inflater.inflate(R.layout.item_account_header, parent, false);
				return new AccountHeaderViewHolder(view, this);
			case NOTIFI:
				view = inflater.inflate(R.layout.item_category_notifi, parent, false);
				return new CategoriesNotifyViewHolder(view, this);
			case VIPCODE:
				view = inflater.inflate(R.layout.item_category_notifi, parent, false);
				return new CategoriesVipCodeViewHolder(view, this);
			case NETPLUS:
				view = inflater.inflate(R.layout.category_item_header, parent, false);
				return new CategoriesNetplusViewHolder(view, this);
			case CATEGORY_CHANNGE_GIFT:
				view = inflater.inflate(R.layout.item_category_score, parent, false);
				return new CategoryAccumulatingPointViewHolder(view, this);
			case CATEGORY_VIEW_TAROT:
				view = inflater.inflate(R.layout.item_category_view_tarot, parent, false);
				return new CategoryViewTarotViewHolder(view, this);
			case TYPE_FORUM:
				view = inflater.inflate(R.layout.item_category_score, parent, false);
				return new CategoryTypeForumViewHolder(view, this);
			case EMPTY:
				view = inflater.inflate(R.layout.category_item_header, parent, false);
				return new CategoryEmptyViewHolder(view);
			// An unlisted view type yields null, so every item's getViewType must return one of
			// the constants above.
			default:
				return null;
		}

	}

	@Override
	public int getItemViewType(int position) {
		// The type comes from the item itself, so after a group expands or collapses each row's
		// layout stays in step with the list.
		return itemList.get(position).getViewType();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, final int position) {
		holder.populate(itemList.get(position));
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	/**
	 * Handles taps on child rows: it routes by type first (audio, magazine, comic), then by the
	 * name CATEGORY_ALL, then by the gift, tarot and forum types, and any remaining item opens a
	 * subcategory screen. Most branches put the item in a Bundle under BUNDLE_CATEGORY_INTENT and
	 * log an analytics event before navigating.
	 */
	public void onListItemClicked(int position) {

		MainActivity activity = (MainActivity) context;

		// The drawer is closed and the menu flag set before the bounds check, so an out-of-range
		// position still closes the drawer but opens nothing.
		activity.closeDrawer();
		activity.isShowMenu = true;
		Category item = (position >= 0 && position < itemList.size()) ? itemList.get(position) : null;

		if (item == null) return;

		if (item.getType() == Const.CATEGORY_TYPE_AUDIO_BOOK) {

			Bundle bundle = new Bundle();
			bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
			GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 1");
			NavUtils.showCategoryAll(context, new CategoryAudioFragment(), bundle, false);

		} else if (item.getType() == Const.CATEGORY_TYPE_MAGAZINE) {

			Bundle bundle = new Bundle();
			bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
			GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 1");
			NavUtils.showCategoryAll(context, new CategoryMagazineFragment(), bundle, false);

		} else if (item.getType() == Const.CATEGORY_TYPE_COMIC) {

			// getName() is dereferenced here, so comic items need a non-null name; the all-comics
			// screen gets no bundle.
			if (item.getName().equals(Const.CATEGORY_ALL)) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 1");
				NavUtils.showCategoryAll(context, new CategoryComicFragment(), null, false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 2");
				NavUtils.showCategoryAll(context, new CategoryComicSubFragment(), bundle, false);
			}

		} else {

			// The CATEGORY_ALL name is tested before the gift, tarot and forum types, so an item
			// with that name opens the love or general all-categories screen whatever its type;
			// is_storylove equal to 1 selects the love variant.
			if (item.getName().equals(Const.CATEGORY_ALL)) {
				if (item.getIs_storylove() == 1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
					GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 1");
					NavUtils.showCategoryAll(context, new CategoryLoveFragment(), bundle, false);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
					GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 1");
					NavUtils.showCategoryAll(context, new CategoryAllFragment(), bundle, false);
				}

			} else if (item.getType() == Const.CATEGORY_TYPE_CHANGE_GIFT) {

				// A signed-in user gets the points screen after a 200 ms delay; anyone else sees
				// the login prompt and reaches the same screen only if login succeeds.
				if (AccountUtil.getInstance().isLogin()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, MyPointActivity.class);
							Bundle bundle = new Bundle();
							// Login is checked again inside the delayed task, so if the user
							// signed out in the meantime the screen opens without a POINT extra.
							if (AccountUtil.getInstance().isLogin()) {
								bundle.putInt("POINT", AccountUtil.getInstance().getAccount().getPoint());
							}
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					}, 200);

				} else {

					WakaLoginImp.showLoginWelcome(context,
							"Tích Điểm Đổi Quà",
							new WakaLoginImp.LoginListen() {
								@Override
								public void onLoginFinish(boolean loginSuccess, int loginPlatform) {
									if (loginSuccess) {
										Intent intent = new Intent(context, MyPointActivity.class);
										Bundle bundle = new Bundle();
										if (AccountUtil.getInstance().isLogin()) {
											bundle.putInt("POINT", AccountUtil.getInstance().getAccount().getPoint());
										}
										intent.putExtras(bundle);
										context.startActivity(intent);
									}
								}
							});
				}

			} else if (item.getType() == Const.CATEGORY_TYPE_VIEW_TAROT) {

				// Requires setOnClickListener to have been called beforehand; the adapter does no
				// tarot navigation itself.
				onClickListener.onOpenTarot();

			} else if (item.getType() == Const.CATEGORY_TYPE_FORUM) {

				// The forum page opens after a 200 ms delay, and the menu flag is set again when
				// the task runs.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.isShowMenu = true;
						NavUtils.showWebFragment(activity,
								context.getString(R.string.url_forum_waka),
								context.getString(R.string.label_forum_waka));
					}
				}, 200);

			} else {

				// Any other child opens a subcategory screen, the love variant when is_storylove
				// is 1, and each is logged as a second-level category tap.
				if (item.getIs_storylove() == 1) {

					Bundle bundle = new Bundle();
					bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
					GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 2");
					NavUtils.showCategoryAll(context, new CategorySubLoveFragment(), bundle, false);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, item);
					GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Category 2");
					NavUtils.showCategoryAll(context, new CategorySubFragment(), bundle, false);
				}
			}
		}
	}

	// Removes the children listed right after the header, starting from the last one
	private void hideCurrentCategory(int currentHeaderPosition, Category currentSelected) {
		// Worked example: a header at index 4 with 3 children removes indices 7, 6 and 5 in that
		// order, then reports a removed range starting at 5 with count 3. The header must be open
		// with its children directly after it, or unrelated rows would be removed.
		int countHide = currentSelected.getChildrens().size();
		for (int i = 1; i <= currentSelected.getChildrens().size(); i++) {
			itemList.remove(currentHeaderPosition + countHide);
			countHide--;
		}
		notifyItemRangeRemoved(currentHeaderPosition + 1, currentSelected.getChildrens().size());
	}

	/**
	 * Root headers with children toggle open or closed; any other title closes the drawer and
	 * opens its screen by type. A negative position is ignored.
	 */
	public void onListTitleClicked(int position) {

		if (position < 0) return;

		Category currentSelected = itemList.get(position);
		MainActivity activity = (MainActivity) context;
		if (itemList.get(position).isRoot() && itemList.get(position).hasChildrent()) {

			if (!currentSelected.isCurrentlyOpen) {
				// Only one group stays open: the previously expanded header is collapsed first and
				// its flag flipped.
				if (currentPosition >= 0) {
					Category preList = itemList.get(currentPosition);
					hideCurrentCategory(currentPosition, preList);
					preList.isCurrentlyOpen = !preList.isCurrentlyOpen;
					notifyItemChanged(currentPosition);
					int cout = preList.getChildrens().size();
					// If the old group sat above the tapped header, removing its children moves
					// the tapped header up. Example: a header open at 2 with 3 children and a tap
					// at 8 leave the tapped header at 5, and its children are inserted after 5.
					if (currentPosition < position) {
						position -= cout;
					}
				}

				showCategory(position, currentSelected);
			} else {
				// Collapsing the tapped group leaves no group open, hence the reset to -2.
				hideCurrentCategory(position, currentSelected);
				currentPosition = -2;
			}
			// The flag flips after showCategory or hideCurrentCategory has run, and
			// notifyItemChanged uses the adjusted position so the header redraws in its new place.
			currentSelected.isCurrentlyOpen = !currentSelected.isCurrentlyOpen;
			notifyItemChanged(position);
		} else {

			activity.closeDrawer();
			if (currentSelected.getType() == Const.CATEGORY_TYPE_NEWS) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Tin tức");
				NavUtils.showCategoryAll(context, new NewListFragment(), null, false);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_COMBOEBOOK) {
				NavUtils.showDetailFragment(context, new ComboBookListFragment(), null);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_AUTHOR) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Tác giả");
				NavUtils.showCategoryAll(context, new AuthorListFragment(), null, false);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_COLLECTION) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Tuyển tập");
				NavUtils.showCategoryAll(context, new CollectionListFragment(), null, false);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_PUBLISHER) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Nhà xuất bản");
				NavUtils.showDetailFragment(context, new PublishingListFragment(), null);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_REVIEW) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Review truyện");
				NavUtils.showDetailFragment(context, new ReviewListFragment(), null);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_FANPAGE) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Fanpage");
				NavUtils.gotoFanPage(context);
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_PRIVACY) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Quy chế");
				try {
					// Opens the policy page in whichever app handles a view intent; a failure to
					// start, such as no app being able to handle it, is caught and printed.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookapp.example/policy-android-app"));
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_BOOKSTORE) {
				// The bookstore entry logs under the Home category rather than Menu, with its
				// label read from resources.
				GaUtils.getInstant(activity).sendEvent("Home", "Click Xem tất cả", activity.getResources().getString(R.string.label_book_list_store));
				NavUtils.showCategoryAll(activity, new BookStoreListFragment(), null, false);
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_SUPPORT) {
				GaUtils.getInstant(context).sendEvent("Menu", "Click button", "Gửi hỗ trợ");
				NavUtils.showWebFragment(activity, context.getString(R.string.url_category_suppor), context.getString(R.string.category_send_qa));
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_QAW) {
				NavUtils.showWebFragment(activity, context.getString(R.string.url_category_question), context.getString(R.string.category_question));
				activity.isShowMenu = true;
			} else if (currentSelected.getType() == Const.CATEGORY_TYPE_INFO) {
				((MainActivity) context).showDialog(new PopupInfoApp());
			}
		}
	}

	/**
	 * Records postion as the open header and inserts the children in order right after it.
	 * Example: a header at 5 with children A, B and C puts them at 6, 7 and 8 and reports 3 rows
	 * inserted from 6.
	 */
	private void showCategory(int postion, Category category) {
		currentPosition = postion;
		int countShow = 0;
		for (Category item : category.getChildrens()) {
			countShow++;
			itemList.add(postion + countShow, item);
		}
		notifyItemRangeInserted(postion + 1, countShow);
	}

}
