/*
 * Holds worker data fetched from the server: the online worker list, a total evaluation count and
 * a map of evaluations keyed by string. calWorkerEvaluationList copies the map's values into a
 * separate list in key order. After changing the map, callers must call it before reading
 * getWorkerEvaluationList.
 */
package com.fenrorex.househelperclient.FuncPart;

import com.fenrorex.househelperclient.Model.Worker;
import com.fenrorex.househelperclient.Model.WorkerEvaluation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 数据管理中心
 * 保存从服务器获取的活动在线工人的 信息<br>
 * 1. 能够对相应的数据性质进行处理<br>
 */
public class FuncPartWorker extends FuncPart
{
    ////////////////////////////////////////////////////////////////////////////////
    // Data
    ////////////////////////////////////////////////////////////////////////////////
    private List<Worker> mWorkerList = new ArrayList<Worker>();

    /**
     * 总评价数量
     */
    private int mTotalEvaluateCount = 0;

    /**
     * 评价表
     */
    private Map<String, WorkerEvaluation> mWorkerEvaluationMap = new TreeMap<String, WorkerEvaluation>();

    /**
     * WorkerEvaluationList(创建新的List)
     */
    private List<WorkerEvaluation> mWorkerEvaluationList = new ArrayList<WorkerEvaluation>();

    ////////////////////////////////////////////////////////////////////////////////
    // Public Data Access
    ////////////////////////////////////////////////////////////////////////////////

    public List<Worker> getWorkerList()
    {
        // Returns the live list; callers fill and change it in place.
        return mWorkerList;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Function
    ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void Init(FuncPartInitDesc desc)
    {
        super.Init(desc);
    }

    public int getTotalEvaluateCount() {
        return mTotalEvaluateCount;
    }

    public void setTotalEvaluateCount(int totalEvaluateCount) {
        this.mTotalEvaluateCount = totalEvaluateCount;
    }

    public Map<String, WorkerEvaluation> getWorkerEvaluationMap() {
        return mWorkerEvaluationMap;
    }

    public void calWorkerEvaluationList()
    {
        // The same list object is cleared and refilled, so callers already holding it see the new
        // contents without needing a new reference.
        mWorkerEvaluationList.clear();
        mWorkerEvaluationList.addAll(mWorkerEvaluationMap.values());
    }

    /**
     * Reflects the map as of the last calWorkerEvaluationList call, not its current contents.
     */
    public List<WorkerEvaluation> getWorkerEvaluationList() {
        return mWorkerEvaluationList;
    }
}
