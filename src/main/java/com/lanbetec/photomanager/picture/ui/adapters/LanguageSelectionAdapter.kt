/*
 * Maps adapter positions to indices in languageList, skipping the ad row. It keeps the selected
 * model so that row shows a check icon. A tap stores that model and rebinds every row. The tap
 * also sets the shared languageSelectedType from the row's index, and other code reads that value
 * after the adapter is gone. setDefaultData can set the initial selection before binding.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calsavik.adsutils.AdsUtils
import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ItemNativeAdsBinding
import com.lanbetec.photomanager.picture.databinding.RecyclerviewLanguageItemLayoutBinding
import com.lanbetec.photomanager.picture.models.LANGUAGE_TYPE
import com.lanbetec.photomanager.picture.models.LanguageModel

/**
 * Language picker list in which adapter position 2 holds a native ad, between the second and the
 * third language.
 */
class LanguageSelectionAdapter(
    private val context: Context,
    private val activity: Activity,
    private val languageList: ArrayList<LanguageModel>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter is private, so other classes can read TYPE_ITEM but not change it. Its value must
     * stay different from TYPE_AD.
     */
    var TYPE_ITEM = 0
        private set
    /**
     * Reading languageList[0] needs a non-empty list. An empty list makes the constructor throw
     * IndexOutOfBoundsException.
     */
    private var languageSelectedItem = languageList[0]

    class LanguageSelectionViewHolder(var binding: RecyclerviewLanguageItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AdsViewHolder(var binding_Native: ItemNativeAdsBinding) :
        RecyclerView.ViewHolder(binding_Native.root)

    val TYPE_AD = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType only returns TYPE_ITEM or TYPE_AD, so the throwing branch is reached
        // only if those values change.
        return when (viewType) {
            TYPE_ITEM -> {
                val itemView = RecyclerviewLanguageItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                LanguageSelectionViewHolder(itemView)
            }

            TYPE_AD -> {
                val itemView = ItemNativeAdsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                AdsViewHolder(itemView)
            }

            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    /**
     * With a single language, getItemCount is 2, so position 2 never exists and no ad is shown.
     * From two languages on, the ad row appears.
     */
    override fun getItemViewType(position: Int): Int {
        // Only position 2 is an ad; the languages from languageList[2] on sit one position lower.
        return if (position == 2) {
            TYPE_AD
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions 0 and 1 map to indices 0 and 1. Position 3 maps to index 2. With eleven
        // languages the last position, 11, maps to index 10. At position 2 the index is computed
        // but not used.
        val index = if (position > 2) position - 1 else position
        // Any exception while binding, including while loading the ad, is logged. The row then
        // keeps whatever the holder showed before.
        try {
            when (getItemViewType(position)) {
                TYPE_ITEM -> {
                    val languageModel = languageList[index]
                    (holder as LanguageSelectionViewHolder).binding.txtLanguageName.text =
                        languageModel.name
                    val flagImage = languageModel.flagImage
                    // When a model has no flag, the image view keeps its current image.
                    if (flagImage != null) {
                        holder.binding.imgLanguageImage.setImageResource(
                            flagImage
                        )
                    }
                    // The comparison uses equals, so selection is matched by equality and not by
                    // identity. Both branches set white text, so only the check icon tells the
                    // selected row apart.
                    if (languageSelectedItem != languageModel) {
                        holder.binding.imgCheck.setImageResource(R.drawable.ic_circle)
                        holder.binding.txtLanguageName.setTextColor(
                            context.resources.getColor(R.color.white)
                        )
                    } else {
                        holder.binding.imgCheck.setImageResource(R.drawable.ic_done)
                        holder.binding.txtLanguageName.setTextColor(
                            context.resources.getColor(R.color.white)
                        )
                    }

                    holder.binding.root.setOnClickListener {
                        // The language type comes from the list index, not the model, so the order
                        // of languageList must follow this table. Indices past 10 fall back to
                        // ENGLISH.
                        languageSelectedType = when (index) {
                            0 -> LANGUAGE_TYPE.ENGLISH
                            1 -> LANGUAGE_TYPE.PORTUGUESE
                            2 -> LANGUAGE_TYPE.FRENCH
                            3 -> LANGUAGE_TYPE.SPANISH
                            4 -> LANGUAGE_TYPE.HINDI
                            5 -> LANGUAGE_TYPE.URDU
                            6 -> LANGUAGE_TYPE.RUSSIAN
                            7 -> LANGUAGE_TYPE.ITALIAN
                            8 -> LANGUAGE_TYPE.INDONESIAN
                            9 -> LANGUAGE_TYPE.AFRIKAANS
                            10 -> LANGUAGE_TYPE.ARABIC
                            else -> LANGUAGE_TYPE.ENGLISH
                        }
                        // Every row is rebound so the old selection loses its check icon and the
                        // new one gains it.
                        languageSelectedItem = languageModel
                        notifyDataSetChanged()
                    }
                }

                TYPE_AD -> {
                    // The ad is requested again each time position 2 is bound.
                    AdsUtils.checkAndLoadLanguageNativeAds(
                        activity,
                        (holder as AdsViewHolder).binding_Native.cardAdvertiseLayout,
                        holder.binding_Native.mShimmerViewContainer,
                        holder.binding_Native.frameNativeLayout
                    )
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("LanguageAdapter", "onBindViewHolder: $e")
        }

    }

    /**
     * Only languageSelectedItem changes here, and no rebind is triggered. Call this before the
     * list is shown, or refresh the list afterwards. languageSelectedType is left as it was.
     */
    fun setDefaultData(languageModel: LanguageModel) {
        this.languageSelectedItem = languageModel
    }

    override fun getItemCount(): Int {
        // The languages and the ad row.
        return languageList.size + 1
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances and outlives any one
         * adapter. It stays ENGLISH until a row is tapped.
         */
        var languageSelectedType: LANGUAGE_TYPE = LANGUAGE_TYPE.ENGLISH
    }
}
