/*
 * Describes one download item as Gson maps it from JSON. Every property is nullable, so a key
 * missing from the response leaves that property null. more_downloads nests further items of this
 * same type.
 */
package br.com.velrerix.data.network.model.download

import br.com.velrerix.data.network.model.subscription.SubscriptionResponse
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so a Kotlin name can differ from its key, as
 * subscriptionPlans reads plans.
 */
data class DownloadResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("total_actions") val totalActions: Int?,
    @SerializedName("total_records") val totalRecords: Int?,
    @SerializedName("file_name") val fileName: String?,
    @SerializedName("file_extension") val fileExtension: String?,
    @SerializedName("file") val file: String?,
    @SerializedName("download_type") val downloadType: String?,
    @SerializedName("main_color") val mainColor: String?,
    @SerializedName("categories") val categories: List<DownloadCategoryResponse>?,
    @SerializedName("more_downloads") val moreDownloads: List<DownloadResponse>?,
    @SerializedName("plans") val subscriptionPlans: List<SubscriptionResponse>?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
) {
    companion object {
        /**
         * A comma-separated list of JSON keys, which Downloads places inside braces after objects.
         */
        const val fields =
            "id,title,image,total_actions,total_records,file_name,file_extension,file,download_type,main_color,categories,more_downloads,plans,small_groups_names"
    }
}
