/*
 * A single key-value row whose value is stored as raw bytes, with an int tag recording how to
 * decode them. Each put overload sets the tag and encodes its argument. Each typed getter decodes
 * only when the tag matches its own type and returns null otherwise. This lets one table column
 * hold booleans, ints, longs, strings and Parcelables.
 */
package com.landaria.echatsdk.data;

import android.os.Parcelable;

import com.landaria.echatsdk.utils.EChatUtils;

import java.nio.ByteBuffer;

public class SaveKeyValue {

    /**
     * Type tags kept in valueType. TYPE_FLOAT and TYPE_STRING_SET have no put or getter in this
     * class.
     */
    public static final int TYPE_UNINITIALIZED = 0;

    public static final int TYPE_BOOLEAN = 1;

    public static final int TYPE_FLOAT = 2;

    public static final int TYPE_INT = 3;

    public static final int TYPE_LONG = 4;

    public static final int TYPE_STRING = 5;

    public static final int TYPE_STRING_SET = 6;

    public static final int TYPE_PARCELABLE = 7;

    private Long id;

    private String key;

    private byte[] value;

    /**
     * Starts uninitialized, so every typed getter returns null until a put or setter assigns a
     * type.
     */
    private int valueType = TYPE_UNINITIALIZED;

    public SaveKeyValue(Long id, String key, byte[] value, int valueType) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.valueType = valueType;
    }

    public SaveKeyValue() {
    }

    public SaveKeyValue(String key) {
        this.key = key;
    }

    public Boolean getBoolean() {
        if (valueType == TYPE_BOOLEAN) {
            // Booleans are stored as a 4-byte int. Any nonzero value reads as true, so the stored
            // bytes 00 00 00 01 decode to true.
            return ByteBuffer.wrap(value).getInt() != 0;
        }
        return null;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getInt() {
        if (valueType == TYPE_INT) {
            return ByteBuffer.wrap(value).getInt();
        }
        return null;
    }

    public String getKey() {
        return this.key;
    }

    public Long getLong() {
        if (valueType == TYPE_LONG) {
            // Reads the 8 big-endian bytes written by put(Long), which is ByteBuffer's default
            // order. For example, put(1L) stores seven zero bytes followed by 01.
            return ByteBuffer.wrap(value).getLong();
        }
        return null;
    }

    public <T> T getParcelable(Parcelable.Creator<T> dv) {
        if (valueType == TYPE_PARCELABLE) {
            // A Parcelable entry with no bytes yields null instead of calling the decoder.
            if (value != null) {
                return EChatUtils.bytes2Parcelable(value, dv);
            }
        }
        return null;
    }

    public String getString() {
        if (valueType == TYPE_STRING) {
            // Decodes with the platform default charset, the same one put(String) uses in
            // getBytes.
            return new String(value);
        }
        return null;
    }

    public byte[] getValue() {
        return this.value;
    }

    public int getValueType() {
        return this.valueType;
    }

    public SaveKeyValue put(Long v) {
        this.valueType = TYPE_LONG;
        value = ByteBuffer.allocate(8).putLong(v).array();
        return this;
    }

    public SaveKeyValue put(int v) {
        this.valueType = TYPE_INT;
        value = ByteBuffer.allocate(4).putInt(v).array();
        return this;
    }

    public SaveKeyValue put(boolean v) {
        this.valueType = TYPE_BOOLEAN;
        // Encodes true as the int 1 and false as the int 0, in 4 bytes to match getBoolean.
        value = ByteBuffer.allocate(4).putInt(v ? 1 : 0).array();
        return this;
    }

    public SaveKeyValue put(String v) {
        this.valueType = TYPE_STRING;
        value = v.getBytes();
        return this;
    }

    public SaveKeyValue put(Parcelable t) {
        this.valueType = TYPE_PARCELABLE;
        // Serialization is delegated to EChatUtils. getParcelable reverses it with
        // bytes2Parcelable and a caller-supplied Creator.
        value = EChatUtils.parcelable2Bytes(t);
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }


    public static void main(String[] args) {

        byte[] b1 = ByteBuffer.allocate(4).putInt(0).array();
        System.out.println(b1);
        System.out.println(ByteBuffer.wrap(b1).getInt() != 0);
    }
}
