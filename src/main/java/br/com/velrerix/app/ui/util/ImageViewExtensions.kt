package br.com.velrerix.app.ui.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Loads [url] into this view with Glide, showing [placeholder] until it arrives.
 */
fun ImageView.loadImage(url: String?, @DrawableRes placeholder: Int, diskCacheStrategy: DiskCacheStrategy) {
    Glide.with(this).load(url).placeholder(placeholder).diskCacheStrategy(diskCacheStrategy).into(this)
}
