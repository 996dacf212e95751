/*
 * Upload answer; its url is kept as the teacher's photo value.
 */
package com.elletra.edu.model.bean.resp

data class OSSDataResp(val url: String)
