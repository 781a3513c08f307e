/*
 * Shows an AlertDialog list of two localized entries, cancel then save, and passes the tapped
 * entry's array index to the listener given at construction, so 0 means cancel and 1 means save.
 */
package com.landaria.echatsdk.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.landaria.echatsdk.utils.privacy.I18nUtils;

/**
 * The choice list shown over a video: choice 1 saves it, choice 0 cancels.
 */
public class ListFragmentDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onClick(int type);
    }

    private OnItemClickListener listener;

    /**
     * The fragment framework uses this constructor when it recreates the dialog, for example after
     * rotation; a dialog rebuilt that way has no listener, so taps only close it.
     */
    public ListFragmentDialog() {
    }

    public ListFragmentDialog(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        I18nUtils i18n = I18nUtils.getInstance(requireContext());
        String[] items = {i18n.getString("cancel"), i18n.getString("save")};
        return new AlertDialog.Builder(requireContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                })
                .create();
    }
}
