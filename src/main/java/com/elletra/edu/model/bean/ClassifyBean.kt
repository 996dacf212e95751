/*
 * Class type with an id, sent by the teacher form as classTypeId, and a name shown in its subject
 * picker.
 */
package com.elletra.edu.model.bean

data class ClassifyBean(val id: Int, val name: String)
