/*
 * Defines how two list items are compared for identity, for content, and for a change payload, and
 * exposes a shared DEFAULT comparator. DefaultItemComparator forwards each check to static helpers
 * in ItemComparatorDefaults. Those helpers reject null arguments and use equals for both the
 * identity and the content check. They never produce a payload.
 */
package widget;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Header：ItemComparator
 *
 * <p>Description：提供一个回调函数来比较新旧数据项，以便确定它们是否相同或发生变化。
 */
public interface ItemComparator {
    /**
     * Shared stateless comparator for callers that do not supply their own.
     */
    ItemComparator.DefaultItemComparator DEFAULT = ItemComparator.DefaultItemComparator.INSTANCE;

    /**
     * <p>Method：areItemsTheSame
     * <p>Description：比较两个数据项是否相同
     * <p>Parameters：[oldItem, newItem]
     * <p>oldItem：旧数据
     * <p>newItem：新数据
     * <p>Return：boolean
     * <p>true：比较的两个数据相同、false：不相同
     */
    boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem);

    /**
     * <p>Method：areContentsTheSame
     * <p>Description：比较两个数据内容是否相同
     * <p>Parameters：[oldItem, newItem]
     * <p>oldItem：旧数据
     * <p>newItem：新数据
     * <p>Return：boolean
     * <p>true：比较的两个数据相同、false：不相同
     */
    boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem);

    /**
     * <p>Method：getChangePayload
     * <p>Description：比较的内容有什么不同（不常用）
     * <p>Parameters：[oldItem, newItem]
     * <p>oldItem：旧的数据
     * <p>newItem：新的数据
     * <p>Return：java.lang.Object
     * <p>比较的内容有什么不同
     */
    Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem);

    /**
     * Header：DefaultItemComparator
     *
     * <p>Description：刷新数据，比较回调类单例
     */
    final class DefaultItemComparator implements ItemComparator {
        /**
         * Holds no state, so one instance serves every list.
         */
        public static final ItemComparator.DefaultItemComparator INSTANCE = new ItemComparator.DefaultItemComparator();

        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            // Passes itself as the receiver, which the helpers only null-check.
            return ItemComparator.ItemComparatorDefaults.areItemsTheSame(this, oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            return ItemComparator.ItemComparatorDefaults.areContentsTheSame(this, oldItem, newItem);
        }

        @Override
        public Object getChangePayload(@NonNull Object oldItem, @NonNull Object newItem) {
            return ItemComparator.ItemComparatorDefaults.getChangePayload(this, oldItem, newItem);
        }

    }

    /**
     * Header：ItemComparatorDefaults
     *
     * <p>Description：比较方法的默认实现
     */
    final class ItemComparatorDefaults {
        public static boolean areItemsTheSame(ItemComparator receiver, Object oldItem, Object newItem) {
            // Each check throws if any argument is null, even when called from Java.
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Uses null-safe equals, so two distinct objects that are equal count as the same
            // item.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public static boolean areContentsTheSame(ItemComparator receiver, Object oldItem, Object newItem) {
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // This matches areItemsTheSame, so a pair that passes the identity check always passes
            // this one. With the defaults, an edited item therefore shows up as a removal plus an
            // insertion, never as a change in place.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public static Object getChangePayload(ItemComparator receiver, Object oldItem, Object newItem) {
            Intrinsics.checkNotNullParameter(receiver, "this");
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Returning null means no partial-update data is offered for the pair.
            return null;
        }


    }
}
