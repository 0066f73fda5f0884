package com.fenrorex.househelperclient.FuncPart;

import android.content.Context;

/**
 * FuncPart Init need infomation
 */
public class FuncPartInitDesc
{
    /**
     * Application Context
     */
    public Context CContext;
}
