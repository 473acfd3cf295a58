/*
 * Base for bottom-sheet dialogs that keeps the attaching context and a data binding inflated from
 * the subclass's getLayoutId. The framework calls onAttach, onCreateDialog, onCreateView and then
 * onViewCreated, so binding can be used from onViewCreated on. Every override except onViewCreated
 * is final, which leaves getLayoutId and onViewCreated as the subclass hooks.
 */
package com.zendavia.jedy_core_sdk.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.dialog.BottomSheetShowListener
import app.databinding.AppBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<V : ViewDataBinding> : BottomSheetDialogFragment() {

    internal lateinit var activityContext: Context
    internal lateinit var binding: ViewDataBinding

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        activityContext = context
    }

    fun getActivityContext(): Context {
        return activityContext
    }

    fun getBinding() = binding

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and
        // attaching the show listener here puts it in place before the sheet first appears.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(bottomSheetDialog))
        return bottomSheetDialog
    }

    abstract fun getLayoutId(): Int

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppBinding.inflate(inflater, getLayoutId(), container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties LiveData used in the layout to the view's lifecycle, not the fragment's, so updates
        // stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
    }
}
