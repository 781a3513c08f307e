/*
 * Shows one place in a list with its title and address, and marks it when its adapter position
 * equals the selected index passed to bind; a tap reports the row's position to the listener.
 */
package com.landaria.echatsdk.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landaria.echatsdk.R;

/** A place row of the map screen: title, address and a mark on the selected row. */
public class MapStringViewHolder extends ViewHolder {

    private final TextView title;
    private final TextView address;
    private final ImageView select;

    public MapStringViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        address = itemView.findViewById(R.id.address);
        select = itemView.findViewById(R.id.iv_select);
    }

    public void bind(String titleText, String addressText, int selectedIndex, final OnListItemClickListener listener) {
        title.setText(titleText);
        address.setText(addressText);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is marked;
        // the mark changes only when the adapter binds the row again.
        select.setVisibility(getAdapterPosition() == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so a row that moved since binding
                    // reports where it is now; during removal it can be RecyclerView.NO_POSITION
                    // (-1).
                    listener.onItemClick(getAdapterPosition());
                }
            }
        });
    }
}
