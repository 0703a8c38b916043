/*
 * An abstract fragment that runs the avatar change flow. updateAvatar opens the Crop image picker.
 * onActivityResult sends the picked image to a square crop in the cache directory, then uploads
 * the cropped file with PhotoMultipartRequest under a fixed tag. A cancellable progress dialog
 * cancels that tag. Subclasses supply the upload URL and handle a successful reply.
 */
package vn.com.mimenix.projectbase.uploadavatar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.android.volley.Response;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import vn.com.mimenix.projectbase.FragmentBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.network.ErrorCode;
import vn.com.mimenix.projectbase.network.VegaJson;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public abstract class UploadAvarFragment extends FragmentBase {

  public static final String UPLOAD_AVATAR_TAG = "avatar_upload";

  public static final int    ACTION_PICK_IMAGE = 125;

  public static final int    CROP_IMAGE        = 126;

  public void updateAvatar() {
    // On versions older than Ice Cream Sandwich nothing happens and no picker is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      Crop.pickImage(getActivity(), this);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent result) {
    // A pick is acted on only with RESULT_OK, so a cancelled pick is ignored. A crop result goes
    // to handleCrop whatever its result code is.
    if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
      beginCrop(result.getData());
    } else if (requestCode == Crop.REQUEST_CROP) {
      handleCrop(resultCode, result);
    }
  }

  private void beginCrop(Uri source) {
    // Every crop writes to the same avatar.jpeg file in the cache directory, so each crop replaces
    // the previous one.
    Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "avatar.jpeg"));

    // The output is square and at most 300 by 300 pixels.
    Crop.of(source, outputUri).asSquare().withMaxSize(300, 300).start(getActivity(), this);

  }

  private void handleCrop(int resultCode, Intent result) {
    if (resultCode == Activity.RESULT_OK) {
      Uri uri = Crop.getOutput(result);
      File file = new File(uri.getPath());
      uploadAvartar(file);
    } else if (resultCode == Crop.RESULT_ERROR) {
      getActivityBase().showToast(R.string.have_something_wrong);
    }
  }

  private void uploadAvartar(File file) {
    if (file == null) {
      return;
    }
    // The user id passed is always 0.
    String uploadUrl = getUrlPostAvar(0);

    Response.Listener<VegaJson> uploadListener = new Response.Listener<VegaJson>() {
      @Override
      public void onResponse(VegaJson response) {
        getActivityBase().hideProgressDialog();
        // A null response means a failed request, which skips this branch and shows the generic
        // connection toast. A nonzero server error shows the server's message. An error equal to
        // SUCCESS still needs isSuccess to be true before the callback runs.
        if (response != null && response.error != ErrorCode.SUCCESS) {
          getActivityBase().showToast(response.getErrorMessage());
          return;
        }
        if (response != null && response.isSuccess()) {
          onUploadAvarCallBack(response);
        } else {
          getActivityBase().showToast(R.string.have_error_when_connect_server);
        }
      }
    };

    PhotoMultipartRequest uploadRequest = new PhotoMultipartRequest(getActivity(), uploadUrl,
        uploadListener, file);

    RequestUtil.getInstant().addRequestQueue(uploadRequest, getActivity(),
        UploadAvarFragment.UPLOAD_AVATAR_TAG);

    // Cancelling the dialog cancels every queued request tagged UPLOAD_AVATAR_TAG, not only this
    // one.
    getActivityBase().showProgressDialog(getString(R.string.updating_avartar), true,
        new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            RequestUtil.getInstant().cancelRequest(UploadAvarFragment.UPLOAD_AVATAR_TAG);
          }
        });
  }

  public abstract void onUploadAvarCallBack(VegaJson response);

  public abstract String getUrlPostAvar(int user_id);
}
