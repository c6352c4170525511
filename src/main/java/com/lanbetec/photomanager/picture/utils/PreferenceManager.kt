/*
 * Keeps the app's settings in one private SharedPreferences file, with typed getters and setters
 * for booleans, strings, ints, string lists and string maps. Lists and maps are stored as JSON
 * strings through Gson and Helper's convertToJson and convertFromJson. Adding to or removing from
 * a list reads the whole stored list, changes it in memory and writes all of it back. Writes use
 * apply(), so a getter called right after a setter in the same process already sees the new value.
 */
package com.lanbetec.photomanager.picture.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.lanbetec.photomanager.picture.utils.Helper.Companion.convertFromJson
import com.lanbetec.photomanager.picture.utils.Helper.Companion.convertToJson

/**
 * App settings in one SharedPreferences file. JSON values are lists of strings ("favourite",
 * "uris") or single-entry sort maps ("sortImage", "sortAlbum", "sortVideo").
 */
object PreferenceManager {
    private const val PREF_NAME = "gallery_preferences"

    /**
     * Column count until the user picks one in the grid sheet.
     */
    private const val DEFAULT_GRID = 3

    /**
     * The file is looked up by name through the given context on every call; nothing is cached
     * here.
     */
    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun saveBooleanData(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBooleanData(context: Context, key: String): Boolean {
        // A key that was never saved reads as false.
        return getPreferences(context).getBoolean(key, false)
    }

    fun saveStringData(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    fun getStringData(context: Context, key: String): String? {
        // Null when the key was never saved.
        return getPreferences(context).getString(key, null)
    }

    fun saveIntData(context: Context, key: String, value: Int) {
        getPreferences(context).edit().putInt(key, value).apply()
    }

    fun getGridImageData(context: Context, key: String): Int {
        // The key says which screen the grid belongs to; the album tests read it back under
        // "gridAlbum".
        return getPreferences(context).getInt(key, DEFAULT_GRID)
    }

    fun getJsonValueFromPreference(context: Context, key: String): ArrayList<String> {
        // With no stored JSON the caller gets a new empty list, so adding to it works on first
        // use.
        val json = getPreferences(context).getString(key, null) ?: return ArrayList()
        return Gson().convertFromJson<ArrayList<String>>(json)
    }

    /**
     * Appends value to the list stored under key.
     */
    fun setJsonValueFromPreference(context: Context, value: String, key: String) {
        // There is no duplicate check: adding the same value twice stores it twice.
        val list = getJsonValueFromPreference(context, key)
        list.add(value)
        getPreferences(context).edit().putString(key, Gson().convertToJson(list)).apply()
    }

    fun removeJsonValueFromPreference(context: Context, value: String, key: String) {
        val list = getJsonValueFromPreference(context, key)
        // Only the first matching entry is dropped. An absent value leaves the list as it was, but
        // it is still written back.
        list.remove(value)
        getPreferences(context).edit().putString(key, Gson().convertToJson(list)).apply()
    }

    fun setHashMapJsonValueFromPreference(context: Context, map: HashMap<String, String>, key: String) {
        // Replaces any map stored under the key; it is not merged with it.
        getPreferences(context).edit().putString(key, Gson().convertToJson(map)).apply()
    }

    /**
     * With nothing stored, the screens sort by last updated, newest first.
     */
    fun getHashMapJsonValueFromPreference(context: Context, key: String): HashMap<String, String> {
        // The default map is built anew on each call, so callers may change it.
        val json = getPreferences(context).getString(key, null)
            ?: return hashMapOf("Last Updated" to "Descending")
        return Gson().convertFromJson<HashMap<String, String>>(json)
    }
}
