/*
 * Compares two MaterialBean objects by one flag only, whether their material type is 2; every
 * other field is ignored, so items with the same flag tie.
 */
package app.social;

import com.hrm.fyw.model.bean.MaterialBean;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders materials of type 2 after all others.
 */
public final class MaterialTypeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Boolean false orders before true, so the result is negative when only the second item
        // has type 2, positive when only the first has it, and zero otherwise.
        return ComparisonsKt.compareValues(Boolean.valueOf(((MaterialBean) obj).getMaterialType() == 2), Boolean.valueOf(((MaterialBean) obj2).getMaterialType() == 2));
    }
}
