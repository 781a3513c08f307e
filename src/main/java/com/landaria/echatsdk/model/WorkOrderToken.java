/*
 * Pairs a token string with a nonce in public fields; both are set by the constructor but can be
 * reassigned directly.
 */
package com.landaria.echatsdk.model;

public class WorkOrderToken{
    public String token;
    public String nonce;

    public WorkOrderToken(String token, String nonce) {
        this.token = token;
        this.nonce = nonce;
    }

    /**
     * Prints both values in full.
     */
    @Override
    public String toString() {
        return "WorkOrderToken{" +
                "token='" + token + '\'' +
                ", nonce='" + nonce + '\'' +
                '}';
    }
}
