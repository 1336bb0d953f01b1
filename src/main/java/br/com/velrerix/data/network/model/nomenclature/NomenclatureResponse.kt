/*
 * One nomenclature entry from the backend: a key and its text value.
 */
package br.com.velrerix.data.network.model.nomenclature

import com.google.gson.annotations.SerializedName

data class NomenclatureResponse(@SerializedName("key") val key: String, @SerializedName("value") val value: String)
