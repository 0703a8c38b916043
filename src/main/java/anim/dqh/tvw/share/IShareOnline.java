/*
 * Contract for sharing a note from either a rendered View or a ready Bitmap.
 */
package anim.dqh.tvw.share;

import android.graphics.Bitmap;
import android.view.View;

public interface IShareOnline {
    int FACEBOOK = 1;
    void shareContent(NoteShare noteShare, View draw);
    void shareContentBitmap(NoteShare noteShare, Bitmap bitmap);
}
