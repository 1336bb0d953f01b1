package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/**
 * A file to upload: its name and its bytes in Base64.
 */
class UploadFileRequest(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("content") val content: String
)
