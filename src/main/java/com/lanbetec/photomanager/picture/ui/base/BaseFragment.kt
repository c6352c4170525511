/*
 * Shared base for fragments: it stores the host as a plain Context, as a BaseActivity, and as a
 * HomeActivity when it is one. It also re-applies the stored language on creation and keeps the
 * fragment instance across configuration changes. The typed host fields are lateinit, so reading
 * one whose type the host lacks throws.
 */
package com.lanbetec.photomanager.picture.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.lanbetec.photomanager.picture.ui.activities.HomeActivity

import kotlinx.coroutines.Job

abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context
    lateinit var activity: BaseActivity
    lateinit var homeActivity: HomeActivity

    var rootView: View? = null

    private val parentJob = Job()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is BaseActivity) activity = context
        if (context is HomeActivity) homeActivity = context

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With retainInstance true, onDestroy is skipped on configuration changes, so parentJob
        // survives rotation and is cancelled only on final destruction.
        retainInstance = true
        setHasOptionsMenu(true)
        // Requires the host to be a BaseActivity; otherwise the field set in onAttach is still
        // uninitialized and this line throws.
        activity.changeLanguage(activity)

    }


    open fun onBackPressed() = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
    }

    override fun onDestroy() {
        super.onDestroy()
        parentJob.cancel()
    }


}

fun BaseFragment.getHomeActivity(): HomeActivity = homeActivity
