/*
 * Holds a list of download items with its meta block.
 */
package br.com.velrerix.data.network.model.download

import br.com.velrerix.models.Meta
import com.google.gson.annotations.SerializedName

data class Downloads(
    @SerializedName("meta") val meta: Meta,
    @SerializedName("objects") val objects: List<DownloadResponse>
) {
    companion object {
        /**
         * Nested keys go in braces, giving meta,objects{id,title,...}.
         */
        const val fields = "meta,objects{${DownloadResponse.fields}}"
    }
}
