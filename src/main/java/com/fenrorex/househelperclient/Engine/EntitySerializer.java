/*
 * Contract for entities that save and restore themselves using a Context, each reporting success
 * as a boolean.
 */
package com.fenrorex.househelperclient.Engine;

import android.content.Context;

public interface EntitySerializer {
    boolean serialize(Context context);
    boolean deserialize(Context context);
}
