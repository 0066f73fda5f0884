/*
 * Job with an optional init check (true by default), a required running step returning R, and an
 * end hook that does nothing by default.
 */
package com.fenrorex.househelperclient.Engine;

public abstract class Task<P, R>
{
    public boolean init()
    {
        return true;
    }

    public abstract R running(P params);

    public void end(R result)
    {

    }
}
