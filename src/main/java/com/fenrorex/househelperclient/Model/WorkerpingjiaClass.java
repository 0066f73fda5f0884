package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * GetWorkerEvaluateInfo reply (WorkerHandler). The rows' satisficing and msg keys are lower case,
 * as WorkerEvaluation reads them; Date is in seconds.
 */
public class WorkerpingjiaClass {
    private String errorCode;
    private String errorMsg;
    private List<Workerpj> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Workerpj> getRows() {
        return rows;
    }

    public class Workerpj {
        private String Valuer;
        private String satisficing;
        private String Date;
        private String msg;

        public String getValuer() {
            return Valuer;
        }

        public String getSatisficing() {
            return satisficing;
        }

        public String getDate() {
            return Date;
        }

        public String getMsg() {
            return msg;
        }
    }
}
