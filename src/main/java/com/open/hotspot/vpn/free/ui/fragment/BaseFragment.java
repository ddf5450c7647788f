/*
 * Shows a shared, non-cancelable loading dialog for subclasses that wraps an animated image.
 * showLoadingDialog builds the dialog and starts its frame animation on first use, and later calls
 * reuse the same dialog and restart the animation if it stopped. hideLoadingDialog and onDestroy
 * both dismiss the dialog, and each does so only while it is showing.
 */
package com.open.hotspot.vpn.free.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.open.hotspot.vpn.free.R;
import com.open.hotspot.vpn.free.util.DensityUtils;

public class BaseFragment extends Fragment {
    /**
     * Created lazily on the first showLoadingDialog call and kept for the fragment's lifetime, so
     * repeated shows reuse one instance.
     */
    private AlertDialog loadingDialog;
    private AnimationDrawable animationDrawable;


    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();

            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading, null);
            ImageView imgLoading = contentView.findViewById(R.id.img_loading);
            contentView.setVisibility(View.VISIBLE);
            // The image in layout_loading must hold an AnimationDrawable, or this cast throws
            // ClassCastException.
            animationDrawable = ((AnimationDrawable) imgLoading.getDrawable());
            animationDrawable.start();
            // Adds 66dp of spacing on the left and right of the content, converted to pixels for
            // the current screen density.
            loadingDialog.setView(contentView, DensityUtils.dipToPx(getActivity(), 66), 0, DensityUtils.dipToPx(getActivity(), 66), 0);

            // Not cancelable, so back presses and outside taps leave it open; only
            // hideLoadingDialog or onDestroy close it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            // Restarts the animation in case it stopped while the dialog was hidden.
            if(animationDrawable!=null&&!animationDrawable.isRunning()){
                animationDrawable.start();
            }
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still open when the fragment is destroyed, so it does not outlive the
        // fragment.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
