/*
 * Gives the SDK a concrete RecyclerView.ViewHolder that holds only its row view; create is a
 * static shortcut for the constructor.
 */
package com.landaria.echatsdk.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The SDK's list row holder. */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }
}
