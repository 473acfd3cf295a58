/*
 * Base for plain dialog fragments that stores the attaching context and inflates the fixed layout
 * zendavia_dialog_fragment_rate_us_filter into a data binding for every subclass. onAttach and
 * onCreateView are final, so subclasses read binding from onViewCreated on, after calling super to
 * set its lifecycle owner.
 */
package com.zendavia.jedy_core_sdk.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import hd.wallpaper.live.parallax.R
import app.databinding.AppBinding

abstract class BaseDialogFragment<V : ViewDataBinding> : DialogFragment() {

    internal lateinit var activityContext: Context
    lateinit var binding: ViewDataBinding

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
    }

    fun getActivityContext(): Context {
        // Throws UninitializedPropertyAccessException if called before onAttach.
        return activityContext
    }


    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppBinding.inflate(inflater, R.layout.zendavia_dialog_fragment_rate_us_filter, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
