package br.com.velrerix.core.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] between items, [edge] before the first and after the last, and [vertical] above
 * and below each.
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val edge: Int,
    private val vertical: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else spacing
        outRect.right = if (position == state.itemCount - 1) edge else 0
        outRect.top = vertical
        outRect.bottom = vertical
    }
}
