/*
 * Apply answer; its teacherId switches later submits from apply to modify.
 */
package com.elletra.edu.model.bean.resp

data class UpdateTeacherDataResp(val teacherId: Int)
