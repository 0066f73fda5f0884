/*
 * Response to a set-password request that carries a token string beside the errorCode and errorMsg
 * fields inherited from Entity; toString prints all three on one line.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class EntitySetPassword extends Entity {

    @SerializedName("token")
    @Expose
    @Since(1.0)
    public String token;

    @Override
    public String toString() {
        return "EntitySetPassword{" +
                "errorCode=" + errorCode +
                "'errorMsg=" + errorMsg +
                "'token='" + token + '\'' +
                '}';
    }
}
