/*
 * Hands out two shared Manager objects, each built on its first request and reused afterwards. The
 * default one is created with 4 and 8 plus 60 seconds, and the serial one with 1, 1 and 60
 * seconds.
 */
package com.fenrorex.househelperclient.Engine;

import java.util.concurrent.TimeUnit;

public class Dispatcher {
    /**
     * Built when the class loads, so getInstance needs no null check.
     */
    private static Dispatcher ourInstance = new Dispatcher();
    public static Dispatcher getInstance() {
        return ourInstance;
    }
    Manager mDefaultManager = null;
    Manager mSerialManager = null;

    private static final int DEFAULT_MAX_NUMBER_OF_WORKERS = 8;
    private static final int DEFAULT_NUMBER_OF_WORKERS = 4;
    private Dispatcher() {}

    public Manager defaultManager() {
        if (mDefaultManager == null) {
            mDefaultManager = new Manager();
            mDefaultManager.create(DEFAULT_NUMBER_OF_WORKERS, DEFAULT_MAX_NUMBER_OF_WORKERS,
                    60L, TimeUnit.SECONDS);
        }

        return mDefaultManager;
    }

    public Manager serialManager() {
        if (mSerialManager == null) {
            mSerialManager = new Manager();
            mSerialManager.create(1, 1, 60L, TimeUnit.SECONDS);
        }

        return mSerialManager;
    }
}
