package br.com.velrerix.ui.base.extensions

import androidx.lifecycle.MutableLiveData

/**
 * Sets the current value again, so that observers and mapped LiveData run once more.
 */
fun <T> MutableLiveData<T>.refresh() {
    value = value
}
