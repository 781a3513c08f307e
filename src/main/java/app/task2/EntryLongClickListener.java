/*
 * Forwards a long click on an entry's view to EntryAdapter.EntryActions.handleLongClick with the
 * captured entry, adapter and holder. It then returns true whatever kind holds, telling Android
 * the long click was consumed.
 */
package app.task2;

import android.view.View;

import java.util.Map;

public final class EntryLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Map.Entry entry;
    public final EntryAdapter adapter;
    public final EntryAdapter.EntryActions holder;

    public EntryLongClickListener(Map.Entry entry, EntryAdapter adapter, EntryAdapter.EntryActions holder, int kind) {
        this.kind = kind;
        this.entry = entry;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            default:
                EntryAdapter.EntryActions.handleLongClick(this.entry, this.adapter, this.holder, view);
                return true;
        }
    }
}
