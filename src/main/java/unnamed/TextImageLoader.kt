/*
 * Holds a Glide target that sets a loaded bitmap as the top compound drawable of a TextView.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object TextImageLoader {
    /**
     * Shows the image that Glide loads above the text of [view].
     */
    class ImageTarget(private val view: TextView) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Wrapping the bitmap with the view's resources gives the drawable the screen density;
            // intrinsic bounds size it to match.
            view.setCompoundDrawablesWithIntrinsicBounds(null, BitmapDrawable(view.resources, resource), null, null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Called when Glide clears the request; the placeholder, possibly null, takes the
            // bitmap's place so the released bitmap is no longer drawn.
            view.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null)
        }
    }
}
