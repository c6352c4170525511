/*
 * Language entry with id, name, flag image Int and code, all nullable.
 */
package com.lanbetec.photomanager.picture.models

data class LanguageModel(
    val id: Int? = 0,
    val name: String? = null,
    val flagImage: Int? = 0,
    val languageCode: String? = null
)
