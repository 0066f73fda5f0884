/*
 * Base for the request classes: Post hands any HHEventEmpty to the default EventBus instance,
 * where subscribers receive request results.
 */
package com.fenrorex.househelperclient.Http;

import com.fenrorex.househelperclient.Base.BaseObject;
import com.fenrorex.househelperclient.Event.HHEvent;

import de.greenrobot.event.EventBus;

public class Exchange extends BaseObject {
    protected void Post(HHEvent.HHEventEmpty hhEventEmpty)
    {
        EventBus.getDefault().post(hhEventEmpty);
    }
}
