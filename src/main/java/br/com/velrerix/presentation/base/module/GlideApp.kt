package br.com.velrerix.presentation.base.module

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's entry to Glide (no Glide annotation processor runs here to generate it).
 */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
