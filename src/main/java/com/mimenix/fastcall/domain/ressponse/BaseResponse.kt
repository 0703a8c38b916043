package com.mimenix.fastcall.domain.ressponse

/**
 * Envelope of the call-service API answers: a status ("0" or "Success" for success), a message
 * and the data.
 */
class BaseResponse<T>(
    val status: String? = null,
    val message: String? = null,
    val data: T? = null
)
