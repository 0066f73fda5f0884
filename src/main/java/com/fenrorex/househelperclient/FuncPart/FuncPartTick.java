/*
 * Drives once-a-second work on the handler's thread. A background thread sleeps a second and sends
 * a message to mHandler. The handler's callback calls Tick on every registered item, then counts
 * down each registered alert, firing and removing those whose time has run out. Init starts the
 * thread; Clear interrupts it and drops all tick items, but registered alerts stay in their map
 * across Clear.
 */
package com.fenrorex.househelperclient.FuncPart;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 时钟级别的事件Handler<br>
 * 1. 除去复杂的线程交互问题，简化状态<br>
 * 2. 100% 只会在UI线程中执行<br>
 * 3. 所有timer相关的处理都在这里进行<br>
 */
public class FuncPartTick extends FuncPart
{
    /**
     * Message code that marks a tick; handleMessage does no work for other codes.
     */
    private static final int TICK_TAG = 1000841;

    public interface TickItem
    {
        void Tick();
    }

    /**
     * The tick thread never touches this list; it only sends messages, and the list is read inside
     * the handler callback.
     */
    private List<TickItem> mTickItemList = new ArrayList<TickItem>();

    private Thread mTickThread;

    ////////////////////////////////////////////////////////////////////////////////
    // Generate
    ////////////////////////////////////////////////////////////////////////////////
    private FuncPartTick()
    {
        super();
    }

    @Override
    public void Init(FuncPartInitDesc desc)
    {
        super.Init(desc);

        // Sleeps one second, then posts a tick, so ticks drift by processing time. The loop
        // exits on interrupt, which Clear and a repeated Init send.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true)
                {
                    try {
                        Thread.sleep(1000); // 1 second
                        Message msg = android.os.Message.obtain(mHandler, TICK_TAG);
                        msg.sendToTarget();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });

        // Interrupting the old thread before starting the new one keeps a second Init from running
        // two tick loops at once.
        if (mTickThread != null)
        {
            mTickThread.interrupt();
        }
        mTickThread = t;
        t.start();
    }

    @Override
    public void Clear()
    {
        super.Clear();
        if (mTickThread != null)
        {
            mTickThread.interrupt();
            mTickThread = null;
        }
        // Registered tick items are dropped, so callers must register again after a new Init.
        mTickItemList.clear();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////
    public void registerTick(TickItem item)
    {
        mTickItemList.add(item);
    }

    public void unRegisterTick(TickItem item)
    {
        mTickItemList.remove(item);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // HandlerCallback
    ////////////////////////////////////////////////////////////////////////////////
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TICK_TAG)
            {
                // Iterated over a copy, so Tick may call registerTick or unRegisterTick.
                for (TickItem item : new ArrayList<TickItem>(mTickItemList))
                {
                    item.Tick();
                }

                //Alert Data Handler
                Iterator<Map.Entry<String, AlertData>> iterator = mAlertDataMap.entrySet().iterator();
                // iterator.remove is the only removal allowed during this loop. Alert callbacks
                // run after it, so they may call registerAlert.
                Map<String, AlertHandler> fired = new TreeMap<String, AlertHandler>();
                while (iterator.hasNext()) {
                    Map.Entry<String, AlertData> entry = iterator.next();

                    AlertData data = entry.getValue();
                    // An alert fires on the tick that takes TimeLeft below zero. Registered with
                    // 2, it reads 1 after the first tick, then 0, and fires on the third tick.
                    data.TimeLeft = data.TimeLeft - 1;
                    if (data.TimeLeft < 0)
                    {
                        fired.put(entry.getKey(), data.Handler);
                        iterator.remove();
                    }
                }
                // Fired alerts run in key order, because fired is a TreeMap keyed by alert code.
                for (Map.Entry<String, AlertHandler> f : fired.entrySet())
                {
                    f.getValue().Alert(f.getKey());
                }
            }
            return true;
        }
    });

    ////////////////////////////////////////////////////////////////////////////////
    // Timer Items
    ////////////////////////////////////////////////////////////////////////////////
    public interface AlertHandler {
        void Alert(String code);
    }

    /**
     * Non-static inner class, so creating an AlertData needs an enclosing FuncPartTick instance.
     */
    public class AlertData
    {
        public int TimeLeft;
        public AlertHandler Handler;

        public AlertData(int timeLeft, AlertHandler handler) {
            TimeLeft = timeLeft;
            Handler = handler;
        }
    }

    private Map<String, AlertData> mAlertDataMap = new TreeMap<String, AlertData>();

    public void registerAlert(String code, AlertData data)
    {
        // Registering an existing code replaces its data and restarts its countdown.
        mAlertDataMap.put(code, data);
    }
}
