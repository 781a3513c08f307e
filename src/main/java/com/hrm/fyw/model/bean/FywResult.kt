/*
 * Sealed request result: Success holds the data and Error holds an HttpException, so a when over
 * both needs no else branch.
 */
package com.hrm.fyw.model.bean

import app.api.HttpException

/**
 * @description: 请求结果密封类
 **/
sealed class FywResult<out T : Any> {
    data class Success<out T : Any>(val data: T) : FywResult<T>()
    data class Error(val exception: HttpException) : FywResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
