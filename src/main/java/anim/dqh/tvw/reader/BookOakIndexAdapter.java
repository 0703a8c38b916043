/*
 * Supplies the pages of a tabbed pager for one book: a chapter index, a bookmark list, a note list
 * and a comment tab, each a new fragment built from the book data, lists and ids given to the
 * constructor. Tab titles come from a string-array resource, and the page count is that array's
 * length, so the array's order must match the positions handled in getItem. Only the index page
 * receives the current chapter, through its argument bundle.
 */
package anim.dqh.tvw.reader;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.book.fragment.BookMarkFragment;
import anim.dqh.tvw.reader.book.fragment.BookNoteFragment;
import anim.dqh.tvw.reader.book.fragment.TabCommentFragment;
import anim.dqh.tvw.reader.bookOak.BookIndexOakFragment;

import java.util.List;

public class BookOakIndexAdapter extends FragmentPagerAdapter {
    private int count = 3;
    private BookObj bookObj;
    private BookChapter mBookChapter;
    private String mCurrentChaper;
    private List<BookmarkObj> mListBookmark;
    private List<BookmarkObj> mListBooknote;
    /**
     * Loaded once in the constructor; its length sets the page count and its entries are the tab
     * labels, indexed by page position.
     */
    public String[] titles;
    private int idBook;
    private String content_type;
    private Context context;

    public BookOakIndexAdapter(Context context, FragmentManager fm, BookObj bookObj, BookChapter bookChapter, String currentChaper, List<BookmarkObj> listBookmark, List<BookmarkObj> listBooknote, int idBook, String content) {
        super(fm);
        this.bookObj = bookObj;
        mBookChapter = bookChapter;
        mListBookmark = listBookmark;
        mListBooknote = listBooknote;
        mCurrentChaper = currentChaper;
        this.idBook = idBook;
        this.content_type = content;
        titles = context.getResources().getStringArray(R.array.list_index);
    }


    /**
     * The pager calls getItem only for pages it has not yet created, so a new chapter reaches only
     * index fragments built after this call.
     */
    public void setCurrentChaper(String currentChaper) {
        mCurrentChaper = currentChaper;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = new BookIndexOakFragment().setObject(mBookChapter, bookObj);
                // The index fragment reads this value back from its arguments under this exact
                // key.
                bundle.putString("bundle current chapter", mCurrentChaper);
                break;
            case 1:
                fragment = new BookMarkFragment().setData(mListBookmark);
                break;
            case 2:
                fragment = new BookNoteFragment().setData(mListBooknote);
                break;
            case 3:
                fragment = new TabCommentFragment().setData(idBook, content_type);
                break;
        }
        // Every page gets a bundle, but it is empty for all pages except the index page.
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
