/*
 * Adapts two nullable item lists and an ItemComparator to DiffUtil.Callback. A null list counts as
 * empty for sizes and makes every pair check report false. Null elements match only other nulls.
 * Non-null pairs go to the comparator for identity, content and payload.
 */
package widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ItemDiffCallback extends DiffUtil.Callback {
    @Nullable
    public final List<Object> newList;
    @Nullable
    public final List<Object> oldList;
    @NonNull
    public final ItemComparator callback;

    public ItemDiffCallback(
            @Nullable List<? extends Object> aNew,
            @Nullable List<? extends Object> old,
            @NonNull ItemComparator callback
    ) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The unchecked casts keep the caller's lists, not copies, so changing them while a diff
        // runs changes its result.
        this.newList = (List<Object>) aNew;
        this.oldList = (List<Object>) old;
        this.callback = callback;
    }

    @Override
    public int getOldListSize() {
        List<? extends Object> list = this.oldList;
        // For example, a null old list against three new items reports 0 here, so all three are
        // treated as inserted.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getNewListSize() {
        List<? extends Object> list = this.newList;
        return list == null ? 0 : list.size();
    }

    @NonNull
    public final ItemComparator getCallback() {
        return this.callback;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        List<? extends Object> oldList = this.oldList;
        if (oldList == null || this.newList == null) {
            // With a null list the reported size is 0, so this guard only matters if positions are
            // requested outside the reported sizes.
            return false;
        }
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = this.newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            // A null and a null are the same item, while null and a non-null item are not. The
            // comparator never receives null.
            return oldItem == null && newItem == null;
        }
        return this.callback.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        List<? extends Object> oldList = this.oldList;
        if (oldList == null || this.newList == null) {
            return false;
        }
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = this.newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            // Applies the same null rule as the identity check before consulting the comparator.
            return oldItem == null && newItem == null;
        }
        return this.callback.areContentsTheSame(oldItem, newItem);
    }

    //负载
    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object payload = null;
        List<? extends Object> oldList = this.oldList;
        if (oldList == null || this.newList == null) {
            return null;
        }
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = this.newList.get(newItemPosition);
        // If either item is null, the payload stays null and the comparator is not asked.
        if (oldItem != null && newItem != null) {
            payload = this.callback.getChangePayload(oldItem, newItem);
        }
        return payload;
    }
}
