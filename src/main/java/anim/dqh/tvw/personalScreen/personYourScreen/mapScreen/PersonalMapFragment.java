/*
 * Shows a tabbed pager of map pages and lets the user share a snapshot of the pager as an image.
 * initView builds the adapter from the fragment arguments, links the tabs to the pager, then hides
 * the toolbar line on MainActivity. The share menu item checks write permission first. With
 * permission, the pager's drawing cache becomes a bitmap that ShareUtils turns into a Uri for an
 * ACTION_SEND chooser; without it, permission is requested instead.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.share.ShareUtils;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

public class PersonalMapFragment extends BaseFragment {
  @BindView(R.id.tab_persional)
  TabLayout tabPersional;
  @BindView(R.id.pager_persional)
  ViewPager pagerPersional;
  private PersonalMapAdapter adapter;
  /**
   * Prefix for shared snapshot names; genFileNameShare appends the time and extension.
   */
  public static final String FILE_NAME = "waka_share_map";

  public PersonalMapFragment() {
    // Required empty public constructor
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_personal;
  }

  @Override public void updateTitle() {
    nameFragment = getString(R.string.label_waka_map);
    super.updateTitle();
  }
  @Override protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setHasOptionsMenu(true);
    Bundle bundle =getArguments();
    // Without arguments no adapter is set, so the pager and tabs stay empty.
    if(bundle!=null) {
      adapter = new PersonalMapAdapter(getChildFragmentManager(),bundle);
      pagerPersional.setAdapter(adapter);
      tabPersional.setupWithViewPager(pagerPersional);
    }
    // The cast assumes the host activity is MainActivity.
    if (getActivity() != null) {
      ((MainActivity) getActivity()).showViewLineToolbar(false);
    }
  }
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_share, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_share:
        // In the else branch only permission is requested; no image is shared there.
        if(((MainActivity)getActivity()).checkWriteExternalPermission()) {
          shareImage(loadBitmapFromView());
        }else {
          ((MainActivity)getActivity()).checkRequestPermission();
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void shareImage(Bitmap bitmap) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/*");

    // tạo đối tượng Uri - Đây là mấu chốt.
    Uri uri;
    // A NullPointerException from getImageUri ends the share silently, with no chooser shown.
    try {
      uri = ShareUtils.getImageUri(getActivity(), bitmap, genFileNameShare(FILE_NAME));
    } catch (NullPointerException e) {
      return;
    }

    // Thiết lập Uri
    share.putExtra(Intent.EXTRA_STREAM, uri);
    try{
      // If no app can handle the chooser, the exception is swallowed and nothing is shown.
      startActivity(Intent.createChooser(share, getResources().getString(R.string.label_share_image)));
    } catch (ActivityNotFoundException ex){

    }
  }

  /**
   * For example, FILE_NAME at time 12345 gives FILE_NAME followed by _12345.jpeg. The millisecond
   * stamp keeps repeated shares from reusing a name.
   */
  public static String genFileNameShare(String nameFileWithOutExtension) {
    return nameFileWithOutExtension + "_" + System.currentTimeMillis() + ".jpeg";
  }
  /**
   * Destroys any old cache before rebuilding, so the bitmap reflects the pager's current state.
   * The bitmap comes from the view's own cache and can be null if the cache cannot be built.
   */
  public Bitmap loadBitmapFromView() {
    pagerPersional.destroyDrawingCache();
    pagerPersional.setDrawingCacheEnabled(false);
    pagerPersional.buildDrawingCache(false);
    Bitmap returnedBitmap = pagerPersional.getDrawingCache(false);
    return returnedBitmap;
  }
}
