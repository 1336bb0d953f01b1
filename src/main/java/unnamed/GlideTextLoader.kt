package unnamed

import android.widget.TextView

// Loads the given source with Glide into the target, using the view's context.
internal class GlideTextLoader(
    private val view: TextView,
    private val text: String,
    private val target: TextImageLoader.ImageTarget
) : Runnable {
    /**
     * Each call starts a fresh load; the view is used only for its context.
     */
    override fun run() {
        com.bumptech.glide.Glide.with(view.context)
            .asBitmap()
            .load(text)
            .into(target)
    }
}
