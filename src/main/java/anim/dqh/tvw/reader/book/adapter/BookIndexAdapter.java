/*
 * Supplies the pages of a tabbed index screen: contents, bookmarks, notes and comments, each built
 * as a new fragment from data handed to the constructor. The number of pages comes from the length
 * of the titles string array loaded from resources. Only the contents page receives the current
 * chapter, which it gets through its fragment arguments.
 */
package anim.dqh.tvw.reader.book.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.reader.book.fragment.BookIndexFrament;
import anim.dqh.tvw.reader.book.fragment.BookMarkFragment;
import anim.dqh.tvw.reader.book.fragment.BookNoteFragment;
import anim.dqh.tvw.reader.book.fragment.TabCommentFragment;

import java.util.List;

import vn.com.mimenix.reader.epub.nav.NavPoint;

public class BookIndexAdapter extends FragmentPagerAdapter {
    private Context context;
    private final NavPoint navPoint;
    private List<BookmarkObj> mListBookmark, mListBooknote;
    private String mCurrentChaper;
    private int count = 3;
    private int idBook;
    private String content_type;

    public BookIndexAdapter(Context context, FragmentManager fm, NavPoint navPoint, String chapter, List<BookmarkObj> mListBookmark, List<BookmarkObj> mListBooknote, int id, String content_type) {
        super(fm);
        this.navPoint = navPoint;
        this.mListBookmark = mListBookmark;
        this.mListBooknote = mListBooknote;
        mCurrentChaper = chapter;
        idBook = id;
        this.content_type = content_type;
        // The length of this resource array sets getCount, so the comments page at position 3
        // exists only when the array has four entries.
        titles = context.getResources().getStringArray(R.array.list_index);
    }

    /**
     * FragmentPagerAdapter reuses fragments it has already created and calls getItem only for
     * missing ones, so a new chapter reaches only contents pages built after this call.
     */
    public void setCurrentChaper(String chaper) {
        mCurrentChaper = chaper;
    }

    public String[] titles;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = new BookIndexFrament().setObject(navPoint);
                // The other pages get an empty bundle.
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
        // Only positions 0 to 3 are handled; any other position leaves fragment null here.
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

}
