/*
 * isNotEmpty is true only for a string that is neither null nor empty.
 */
package br.com.velrerix.common.util

object StringUtils {
    fun isNotEmpty(text: String?) = !text.isNullOrEmpty()
}
