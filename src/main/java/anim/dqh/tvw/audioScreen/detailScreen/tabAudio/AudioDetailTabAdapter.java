/*
 * Supplies the two pages of a detail pager: the chapter list at position 0 and the info tab at
 * position 1. Each page is created fresh with the same argument bundle, which carries the book,
 * the player height and the reload flag. The chapter fragment reads those values back under the
 * same keys. Restoring saved pager state swallows and logs an IllegalStateException instead of
 * letting it propagate.
 */
package anim.dqh.tvw.audioScreen.detailScreen.tabAudio;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import anim.dqh.tvw.model.AudioBookObj;

import timber.log.Timber;

public class AudioDetailTabAdapter extends FragmentStatePagerAdapter {


    private AudioBookObj mAudioObj;
    private int heightPlayer;
    private boolean isReload;

    public AudioDetailTabAdapter(AudioBookObj audioObj ,int height, boolean isReload,FragmentManager fm) {
        super(fm);
        mAudioObj = audioObj;
        heightPlayer = height;
        this.isReload = isReload;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment  = new AudioTabChapterFragment();
                break;
            case 1:
                fragment = new AudioTabInfoFragment();
                break;
            // Positions outside 0 and 1 fall back to the chapter list, though getCount limits the
            // pager to two pages.
            default:
                fragment = new AudioTabChapterFragment();
                break;
        }
        // These keys must match the ones AudioTabChapterFragment reads in initView.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle audio book intent", mAudioObj);
        bundle.putInt("bundle extra data", heightPlayer);
        bundle.putBoolean("bundle reload audio",isReload);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try{
            super.restoreState(state, loader);
        } catch (IllegalStateException e){
            Timber.e(e,"FragmentStatePagerAdapter");
        }
    }


    @Override
    public int getCount() {
        return 2;
    }
}
