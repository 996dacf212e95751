/*
 * Throwable that carries the failure text handed to EDUNetCallback.onFailed.
 */
package com.elletra.edu.model.remote

class EDUNetThrowable(message: String?) : Throwable(message)
