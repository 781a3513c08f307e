/*
 * Single-method contract for binding a view holder, given the RecyclerView, an EntryAdapter, its
 * EntryActions and an int i.
 */
package widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task2.EntryAdapter;

public interface ViewHolderBinder {
    void onBindViewHolder(@NonNull RecyclerView recyclerView, @NonNull EntryAdapter adapter, @NonNull EntryAdapter.EntryActions actions, int i);
}
