/*
 * An activity with no members of its own; all of its behavior comes from BaseActivity.
 */
package anim.dqh.tvw.bookStoreScreen.detailScreen;

import anim.dqh.tvw.BaseActivity;

public class BookStoreDetailActivity extends BaseActivity {
}
