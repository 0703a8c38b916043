/*
 * Rotates a view about its vertical centre line from mFromDegrees to mToDegrees with a Camera
 * projection, so the view appears to flip in 3D. Callers pick one of two presets to set duration,
 * fill and interpolator before starting it.
 */
package anim.dqh.tvw.tarot.custom

import android.graphics.Camera
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.Transformation

class Flip3dAnimation(view: View, private val mFromDegrees: Float, private val mToDegrees: Float) : Animation(){
    /**
     * The pivot comes from the view's size at construction, so the view must already be measured;
     * a zero size puts the pivot at the top-left corner.
     */
    private val mCenterX: Float = view.getWidth() / 2.0f
    private val mCenterY: Float = view.getHeight() / 2.0f
    private var mCamera: Camera? = null
    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        // The Camera is created here, so applyTransformation depends on initialize running first,
        // which the animation framework does before applying any frame.
        mCamera = Camera()
    }

    fun applyPropertiesInRotation2() {
        this.duration = 500
        this.fillAfter = true
        this.interpolator = BounceInterpolator()
    }

    fun applyPropertiesInRotation() {
        this.duration = 500
        this.fillAfter = true
        this.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear interpolation: going from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        val degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime
        val centerX = mCenterX
        val centerY = mCenterY
        val camera = mCamera
        val matrix = t.matrix
        camera!!.save()
        "" + degrees
        "" + centerX
        "" + centerY
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        // Moving the pivot to the origin before the camera matrix and back afterwards makes the
        // turn happen about the view's centre instead of its left edge.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
