/*
 * Envelope of each server answer: code 200 is success, msg carries the error text and data the
 * payload.
 */
package com.elletra.edu.model.bean

data class EDUResponse<T>(val code: Int, val msg: String?, val data: T?)
