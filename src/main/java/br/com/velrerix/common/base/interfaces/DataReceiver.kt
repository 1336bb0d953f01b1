/*
 * A contract for anything that takes a value of type T through setData.
 */
package br.com.velrerix.common.base.interfaces

interface DataReceiver<T> {
    fun setData(data: T)
}
