/*
 * Writes a 4x4 PNG to a temp file and runs GlideTextLoader with its path and an ImageTarget for a
 * TextView. It then waits until the image is set as the view's top compound drawable, which is
 * index 1 in the order left, top, right, bottom.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import br.com.velrerix.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GlideTextLoaderTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun runLoadsSourceIntoTextView() {
        val view = TextView(getApplicationContext())
        val file = File.createTempFile("img", ".png")
        // PNG is lossless, so the quality of 100 is ignored and any bitmap works here.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        GlideTextLoader(view, file.path, TextImageLoader.ImageTarget(view)).run()
        waitUntil { view.compoundDrawables[1] is BitmapDrawable }
    }
}
