/*
 * Inflates a share bar layout into itself and keeps one ShareConfiguration in two places. One is a
 * LiveData that outside observers read, and the other is the data binding the layout renders from.
 * setConfiguration is the only writer, so the two stay in step.
 */
package br.com.velrerix.presentation.share.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.databinding.ShareBottomViewBinding
import br.com.velrerix.presentation.share.model.ShareConfiguration

@SuppressLint("ViewConstructor")
class ShareBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts with no value, so observers receive nothing until setConfiguration runs. Assigning
     * value must happen on the main thread.
     */
    private val _configuration: MutableLiveData<ShareConfiguration?> = MutableLiveData()
    val configuration: LiveData<ShareConfiguration?> = _configuration

    var binding: ShareBottomViewBinding

    init {
        binding = ShareBottomViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setConfiguration(configuration: ShareConfiguration) {
        _configuration.value = configuration
        binding.setConfiguration(configuration)
    }
}
