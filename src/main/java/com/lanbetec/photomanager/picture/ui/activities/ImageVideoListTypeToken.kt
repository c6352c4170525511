/*
 * Gson TypeToken that keeps the ArrayList<ImageVideoModel> element type for deserialising.
 */
package com.lanbetec.photomanager.picture.ui.activities

import com.lanbetec.photomanager.picture.models.ImageVideoModel
import com.google.gson.reflect.TypeToken

class ImageVideoListTypeToken : TypeToken<ArrayList<ImageVideoModel>>()
