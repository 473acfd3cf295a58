package app.ui.dispatch

import android.text.Editable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
/* library internals, not app code: kept out of the build
import base.AbstractPlayer
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.MaterialDatePicker
*/
import com.zendavia.jedy_core_sdk.ui.ExitDialogFragment
import com.zendavia.jedy_core_sdk.ui.RateUsDialogFragment
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity
import hd.wallpaper.live.parallax.R
/* library internals, not app code: kept out of the build
import playback.PlaybackPlayerImpl
*/
import app.ads.AdsAnalyticsManager
/* library internals, not app code: kept out of the build
import tasks.ActionTask
import textfield.ClearableInput
import textfield.InputController
import textfield.PasswordToggleHolder
import trackselection.TrackSelectionSettingsBuilder
*/

/**
 * Shared click listener: [action] selects which handler runs against [target].
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * The action value fixed at construction picks the branch, and each branch casts target to its
     * own type, so a mismatched pair throws ClassCastException. Any action outside 0–12 falls
     * through to the password toggle.
     */
    override fun onClick(v: View) {
        when (action) {
            /* library internals, not app code: kept out of the build
            0 -> BackPressedHandler.handleClick(target as BackPressedHandler)
            1 -> {
                val vm = target as TrackSelectionHolder
                val player = vm.controlView.player
                // Without a player or command 29, the click does nothing and the settings window
                // stays open.
                if (player != null && (player as AbstractPlayer).isCommandAvailable(29)) {
                    val currentParameters = (vm.controlView.player as PlaybackPlayerImpl).getTrackSelectionParameters()
                    val targetPlayer = vm.controlView.player
                    val builder = TrackSelectionSettingsBuilder(currentParameters)
                    // Clearing the type-1 overrides and re-enabling that type returns it to
                    // automatic selection, which is why the subtitle below is set to "auto".
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    val trackSelectionParameters = builder.build()
                    (targetPlayer as PlaybackPlayerImpl).setTrackSelectionParameters(trackSelectionParameters)
                    vm.controlView.settingsAdapter.subTexts[1] =
                        vm.controlView.resources.getString(R.string.exo_track_selection_auto)
                    vm.controlView.settingsWindow.dismiss()
                }
            }
            2 -> {
                val vm = target as OptionViewHolder
                // Row 0 opens the speed list and row 1 the audio list. Any other row, including
                // RecyclerView's -1 for no position, only closes the window.
                val currentPosition = vm.adapterPosition
                val adapter = vm.controlView
                when (currentPosition) {
                    0 -> adapter.displaySettingsWindow(adapter.playbackSpeedAdapter, adapter.settingsButton)
                    1 -> adapter.displaySettingsWindow(adapter.audioTrackAdapter, adapter.settingsButton)
                    else -> adapter.settingsWindow.dismiss()
                }
                return
            }
            3 -> {
                val vm = target as CheckUserErrorListener
                val player = vm.controlView.player
                // This uses the same guard as action 1, so the click is ignored when the command
                // is unavailable.
                if (player != null && (player as AbstractPlayer).isCommandAvailable(29)) {
                    val currentParameters = (vm.controlView.player as PlaybackPlayerImpl).getTrackSelectionParameters()
                    val targetPlayer = vm.controlView.player
                    val builder = TrackSelectionSettingsBuilder(currentParameters)
                    builder.clearOverridesOfType(3)
                    // -3 has every bit set except the bit for value 2.
                    builder.ignoredTextSelectionFlags = -3
                    val trackSelectionParameters = builder.build()
                    (targetPlayer as PlaybackPlayerImpl).setTrackSelectionParameters(trackSelectionParameters)
                    vm.controlView.settingsWindow.dismiss()
                }
            }
            4 -> VideoWallpaperViewHolder.onItemClicked(target as VideoWallpaperViewHolder, v)
            */
            5 -> {
                val fragment = target as ExitDialogFragment
                fragment.requireActivity().finish()
                AdsAnalyticsManager.logEvent(Bundle().apply { putString("type", "BANNER") }, "exit_dialog_button_clicked")
                return
            }
            6 -> {
                val fragment = target as RateUsDialogFragment
                fragment.dismiss()
                AdsAnalyticsManager.logEvent(Bundle().apply { putString("mode", "RATE_US_FILTER") }, "rateus_dismissed_clicked")
                return
            }
            /* library internals, not app code: kept out of the build
            7 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            8 -> {
                (target as MaterialDatePicker<*>).c()
                // This handler always ends in a NullPointerException.
                throw NullPointerException()
            }
            9 -> (target as ActionTask).execute()
            */
            10 -> {
                val activity = target as ChargingLiveActivity
                // No interstitial is shown once the activity is finishing.
                if (!activity.isFinishing) {
                    AdsAnalyticsManager.instance.showInterstitial(activity, false)
                }
            }
            /* library internals, not app code: kept out of the build
            11 -> {
                val input = target as ClearableInput
                val editText = input.editText
                // With no EditText, nothing is cleared and the icon is not refreshed.
                if (editText != null) {
                    val text: Editable? = editText.text
                    text?.clear()
                    input.refreshIconState()
                }
            }
            12 -> (target as InputController).handleEndIconClick()
            else -> {
                val holder = target as PasswordToggleHolder
                val editText = holder.editText
                if (editText != null) {
                    // The cursor is read before the transformation method changes so it can be put
                    // back afterwards. A value of -1 means there is no cursor, so it is not
                    // restored.
                    val selectionEnd = editText.selectionEnd
                    val current = holder.editText
                    // Masked text becomes plain; anything else becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        holder.editText.transformationMethod = null
                    } else {
                        holder.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        holder.editText.setSelection(selectionEnd)
                    }
                    holder.refreshIconState()
                }
            }
            */
        }
    }
}
