/*
 * Starts and stops the set of function parts as one unit, fetching each by its simple class name
 * through getBean and calling Init or Clear on it. Init passes the same description to every part.
 * A new part has to be added to both methods, or it is either never started or never stopped.
 */
package com.fenrorex.househelperclient.FuncPart;

import com.fenrorex.househelperclient.Base.BaseObject;

/**
 * FuncPart容器<br>
 * 负责所有FuncPart的初始化和释放<br>
 */
public class FuncPartContainer extends BaseObject
{
    private FuncPartContainer()
    {

    }

    ////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////
    public void Init(FuncPartInitDesc desc)
    {
        FuncPart part = (FuncPart) getBean(FuncPartTick.class.getSimpleName());
        part.Init(desc);
        // Order matters where an Init body acts at once: FuncPartLogin may send a token verify
        // request while the parts after it have not yet been started.
        part = (FuncPart) getBean(FuncPartLogin.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartWorker.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartImageFromWeb.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartPlaceSuggestion.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartAddress.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartMap.class.getSimpleName());
        part.Init(desc);
        part = (FuncPart) getBean(FuncPartClientInfo.class.getSimpleName());
        part.Init(desc);

        //TODO:Add new FuncPart here.
    }

    public void Clear()
    {
        // Clear walks the parts in the same order as Init rather than in reverse, so FuncPartTick
        // stops before the others.
        FuncPart part = (FuncPart) getBean(FuncPartTick.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartLogin.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartWorker.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartImageFromWeb.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartPlaceSuggestion.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartAddress.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartMap.class.getSimpleName());
        part.Clear();
        part = (FuncPart) getBean(FuncPartClientInfo.class.getSimpleName());
        part.Clear();

        //TODO:Add new FuncPart here.
    }
}
