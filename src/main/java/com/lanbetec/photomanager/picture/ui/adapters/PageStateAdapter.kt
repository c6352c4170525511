/*
 * Feeds a fixed list of fragments to a ViewPager2 by position, with optional page titles. The
 * secondary constructor runs the primary constructor and init first, then stores the titles.
 */
package com.lanbetec.photomanager.picture.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lanbetec.photomanager.picture.ui.base.BaseFragment

open class PageStateAdapter<E : BaseFragment?>(
    fragmentActivity: FragmentActivity,
    fragments: List<E>
) :
    FragmentStateAdapter(fragmentActivity) {
    private var items: List<E>
    private var titles: List<String>? = null

    constructor(
        fragmentActivity: FragmentActivity,
        titles: List<String>?,
        fragments: List<E>
    ) : this(fragmentActivity, fragments) {
        this.titles = titles
    }

    init {
        items = fragments
    }

    fun getItem(index: Int): E {
        return items[index]
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance instead of building a new one. The cast throws when the
        // element is null, which the nullable E allows.
        return items[position] as Fragment
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getTitle(position: Int): String? {
        // Returns an empty string when titles are missing or empty, or when the position is out of
        // range, so the result is never null in practice.
        return if (titles != null && !titles!!.isEmpty() && position >= 0 && position < titles!!.size) {
            titles!![position]
        } else ""
    }
}
