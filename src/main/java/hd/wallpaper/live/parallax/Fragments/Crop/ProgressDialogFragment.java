package hd.wallpaper.live.parallax.Fragments.Crop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The crop screen's busy dialog, shown under the tag "ProgressDialog" while a crop is saved and
 * removed by CropFragment.hideProgressDialog.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(hd.wallpaper.live.parallax.R.string.please_wait_crop));
        return dialog;
    }
}
