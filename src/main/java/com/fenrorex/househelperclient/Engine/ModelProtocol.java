/*
 * Typed result callback: onData gets an Entity, onError a failure; onParse returns null unless
 * overridden.
 */
package com.fenrorex.househelperclient.Engine;

import com.fenrorex.househelperclient.Entity.Entity;

public abstract class ModelProtocol <T extends Entity> {
    public abstract void onData(T data);
    public abstract void onError(ErrorInfo errorInfo);
    public T onParse(String data) { return null; }
}
