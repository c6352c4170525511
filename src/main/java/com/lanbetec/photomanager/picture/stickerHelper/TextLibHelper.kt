package com.lanbetec.photomanager.picture.stickerHelper

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lanbetec.photomanager.picture.R

/**
 * Puts typed text over the image being edited. The text views live in textViewContainer, which the
 * editor draws into the image on Done.
 */
class TextLibHelper {

    /**
     * Opens the text entry in the container with id fragmentContainerId. The typed text is placed
     * in the middle of textViewContainer, framed as the selected item.
     */
    fun addCanvasText(activity: FragmentActivity, textViewContainer: FrameLayout, fragmentContainerId: Int) {
        val canvasTextFragment = CanvasTextFragment()
        canvasTextFragment.onTextDone = { text, typeface, color ->
            val textView = TextView(activity)
            textView.text = text
            textView.typeface = typeface
            textView.setTextColor(color)
            textView.textSize = 30f
            textView.setBackgroundResource(R.drawable.border_background)
            textViewContainer.addView(
                textView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        activity.supportFragmentManager.beginTransaction()
            .add(fragmentContainerId, canvasTextFragment)
            .commit()
    }

    /**
     * Drops the selection frames, so only the text itself is drawn into the image.
     */
    fun onBackPressedForDecorateViewSelection(textViewContainer: FrameLayout) {
        for (i in 0 until textViewContainer.childCount) {
            textViewContainer.getChildAt(i).background = null
        }
    }

    fun onBackPressedForRemoveView(textViewContainer: FrameLayout) {
        textViewContainer.removeAllViews()
    }
}
