/*
 * Replaces the drawer-arrow animation with a fixed hamburger bitmap: draw skips the inherited
 * drawing and paints the resource image at left and top offsets read from integer resources. The
 * constructor prepares a red anti-aliased background paint and a white bold centred text paint,
 * but draw swaps the text paint for a plain red one that is used only to draw the bitmap.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import anim.dqh.tvw.R;

public class HamburgerDrawable extends DrawerArrowDrawable {

    private static final float HALF_SIZE_FACTOR = 15.0F / 100;
    private static final float SIZE_FACTOR = 30.0F / 100;

    private Context context;
    // Badge background paint
    private boolean enabled;
    private Paint backgroundPaint;
    // text
    private String text;
    private Paint textPaint;
    public HamburgerDrawable(Context context) {
        super(context);
        this.enabled = true;
        this.context = context;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 30% of the intrinsic height, e.g. 14.4 px for a height of 48.
        textPaint.setTextSize(this.getIntrinsicHeight() * SIZE_FACTOR);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The bitmap is decoded from resources again on every draw call.
        Bitmap mBitmapHamberger = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_hambuger);
        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        canvas.drawBitmap(mBitmapHamberger,
                context.getResources().getInteger(R.integer.size_padding_hamberger_left),
                context.getResources().getInteger(R.integer.size_padding_hamberger_top),
                textPaint);
    }

}
