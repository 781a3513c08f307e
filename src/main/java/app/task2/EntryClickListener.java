/*
 * Forwards a click on an entry's view to EntryAdapter.EntryActions.handleClick, passing the map
 * entry, adapter and holder captured when the listener was built. The kind code is stored, but
 * every value takes the same path.
 */
package app.task2;

import android.view.View;

import java.util.Map;

public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final Map.Entry entry;
    public final EntryAdapter adapter;
    public final EntryAdapter.EntryActions holder;

    public EntryClickListener(Map.Entry entry, EntryAdapter adapter, EntryAdapter.EntryActions holder, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                EntryAdapter.EntryActions.handleClick(this.entry, this.adapter, this.holder, view);
                return;
        }
    }
}
