/*
 * Hosts a titled horizontal list of small groups and rebuilds it on each setup call. setup builds
 * a fresh SmallGroupAdapter, clears and re-adds the spacing decoration, sets a horizontal layout
 * manager and attaches the adapter. The list stays empty until setup or setupEmptyComponent has
 * run.
 */
package br.com.velrerix.presentation.smallgroup.widgets.exclusive_component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.apostfontedavida.R
import br.com.velrerix.core.ui.decoration.SpacingItemDecoration
import br.com.velrerix.app.ui.util.ViewUtils
import br.com.velrerix.databinding.SmallGroupExclusiveComponentBinding
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class SmallGroupExclusiveComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: SmallGroupExclusiveComponentBinding
    /**
     * Replaced on every setup call; the previous adapter is dropped along with it.
     */
    private var adapter: SmallGroupAdapter? = null

    init {
        binding = SmallGroupExclusiveComponentBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }


    fun setup(
        smallGroups: List<SmallGroup>,
        margin: Int? = null,
        padding: Int? = null,
        condensed: Boolean? = false,
        collapsed: Boolean? = false
    ) {
        adapter = SmallGroupAdapter(
            smallGroups,
            collapsed,
            condensed
        )

        // Earlier decorations are cleared first because each setup call adds its own
        // SpacingItemDecoration.
        binding.smallGroupExclusiveComponentRecyclerView.let { recyclerView ->
            for (i in 0 until recyclerView.itemDecorationCount) {
                recyclerView.removeItemDecorationAt(i)
            }

            recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

            // Only a null margin or padding falls back to the normal and small dimension
            // resources, so an explicit 0 is kept. getDimension returns pixels as a float, and
            // toInt truncates them.
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    margin ?: recyclerView.context.resources.getDimension(
                        R.dimen.padding_or_margin_normal
                    ).toInt(),
                    padding ?: recyclerView.context.resources.getDimension(
                        R.dimen.padding_or_margin_small
                    ).toInt(),
                    0
                )
            )

            recyclerView.adapter = adapter

            // The title is hidden here but never shown again, so a later non-condensed setup on
            // the same view leaves it hidden.
            if (condensed == true) ViewUtils.hide(binding.smallGroupExclusiveComponentTitle)
        }
    }

    /**
     * Builds a placeholder list holding one group, with zero margin and padding; collapsed keeps
     * its default of false.
     */
    fun setupEmptyComponent(condensed: Boolean? = false) {
        setup(listOf(SmallGroup(null, "", null, null)), 0, 0, condensed)
    }
}
