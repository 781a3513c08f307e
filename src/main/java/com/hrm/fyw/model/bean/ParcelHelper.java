package com.hrm.fyw.model.bean;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

/** Reads a string from a parcel and fails if it is null. */
public final class ParcelHelper {
    /**
     * Consumes the next string in the parcel, so calls must follow the order used when writing.
     */
    public static String readNonNullString(Parcel parcel, String fieldName) {
        String str = parcel.readString();
        Intrinsics.checkNotNull(str);
        Intrinsics.checkNotNullExpressionValue(str, fieldName);

        return str;
    }
}
