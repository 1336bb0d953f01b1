package br.com.velrerix.presentation.event.model

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to a file upload: the file it stored.
 */
class FileResponse(@SerializedName("data") private val data: StoredFile?) {
    fun getData() = data

    class StoredFile(@SerializedName("name") private val name: String?) {
        fun getName() = name
    }
}
