/*
 * Pairs a function name with a value of generic type T, built by the factories or parsed from JSON
 * through Model.
 */
package com.landaria.echatsdk.model;

public class EchatMessage<T> extends Model {
    public String functionName;
    public T value;

    public EchatMessage() {

    }

    public EchatMessage(String functionName, T value) {
        this.functionName = functionName;
        this.value = value;
    }

    public static EchatMessage of(String functionName, String value) {
        return new EchatMessage(functionName, value);
    }

    public static EchatMessage of(String functionName) {
        return new EchatMessage(functionName, null);
    }

    /**
     * Passes the raw class, so the parse is given no type for T.
     */
    public static EchatMessage parseObject(String jsonString) {
        return Model.parseObject(jsonString, EchatMessage.class);
    }
}
