package com.lanbetec.photomanager.picture.stickerHelper

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.GridView

import androidx.fragment.app.Fragment

import com.lanbetec.photomanager.picture.R
import com.lanbetec.photomanager.picture.databinding.ItemColorBinding
import com.lanbetec.photomanager.picture.databinding.ItemFontStyleLayoutBinding
import com.lanbetec.photomanager.picture.utils.Helper

/**
 * Text entry with a row of font styles and a row of colours. OK hands the text, its typeface and
 * colour to onTextDone; OK and cancel both close the entry.
 */
class CanvasTextFragment : Fragment(R.layout.fragment_canvas_text) {
    var onTextDone: ((text: String, typeface: Typeface?, color: Int) -> Unit)? = null

    private val typefaces = arrayOf(
        Typeface.DEFAULT,
        Typeface.DEFAULT_BOLD,
        Typeface.create(Typeface.DEFAULT, Typeface.ITALIC),
        Typeface.SERIF,
        Typeface.MONOSPACE
    )
    private val colors = intArrayOf(
        Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
    )
    private var selectedColorIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.text_lib_edittext)
        val gridViewFont = view.findViewById<GridView>(R.id.gridview_font)
        val gridViewColor = view.findViewById<GridView>(R.id.gridViewColor)
        editText.setTextColor(colors[selectedColorIndex])

        gridViewFont.adapter = object : BaseAdapter() {
            override fun getCount(): Int = typefaces.size
            override fun getItem(position: Int): Any = typefaces[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemBinding = ItemFontStyleLayoutBinding.inflate(layoutInflater, parent, false)
                itemBinding.itemText.typeface = typefaces[position]
                return itemBinding.root
            }
        }
        gridViewFont.setOnItemClickListener { _, _, position, _ -> editText.typeface = typefaces[position] }

        val colorAdapter = object : BaseAdapter() {
            override fun getCount(): Int = colors.size
            override fun getItem(position: Int): Any = colors[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemBinding = ItemColorBinding.inflate(layoutInflater, parent, false)
                itemBinding.ivColor.setBackgroundColor(colors[position])
                itemBinding.ivTick.visibility = if (position == selectedColorIndex) View.VISIBLE else View.GONE
                return itemBinding.root
            }
        }
        gridViewColor.adapter = colorAdapter
        gridViewColor.setOnItemClickListener { _, _, position, _ ->
            selectedColorIndex = position
            editText.setTextColor(colors[position])
            colorAdapter.notifyDataSetChanged()
        }

        view.findViewById<View>(R.id.text_lib_ok).setOnClickListener {
            if (editText.text.isNotEmpty()) {
                onTextDone?.invoke(editText.text.toString(), editText.typeface, colors[selectedColorIndex])
            }
            close()
        }
        view.findViewById<View>(R.id.text_lib_cancel).setOnClickListener { close() }
    }

    private fun close() {
        Helper.hideKeyboard(requireContext(), requireView())
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
