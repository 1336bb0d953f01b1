package br.com.velrerix.helper.android.resources

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/**
 * A string of the app's resources, looked up through the view model's application.
 */
fun getString(viewModel: AndroidViewModel, @StringRes resId: Int): String =
    viewModel.getApplication<Application>().getString(resId)
