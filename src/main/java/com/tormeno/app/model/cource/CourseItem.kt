/*
 * A course group parsed by Gson, holding an order, id, name and its list of Courses; every
 * property defaults to null.
 */
package com.tormeno.app.model.cource

import com.google.gson.annotations.SerializedName

data class CourseItem(

	@field:SerializedName("order")
    var order: Int? = null,

	@field:SerializedName("id")
    var id: String? = null,

	@field:SerializedName("courses")
    var courses: List<Courses>? = null,

	@field:SerializedName("name")
    var name: String? = null
)
