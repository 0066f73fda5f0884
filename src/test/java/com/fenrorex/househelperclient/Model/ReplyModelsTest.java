/*
 * Parses sample JSON replies with a plain `Gson` into the reply models, to pin down fields whose
 * JSON keys are not PascalCase: a capital `Result`, lower-case row keys and snake_case APK keys.
 */
package com.fenrorex.househelperclient.Model;

import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The reply keys whose case differs from the PascalCase rule. */
public class ReplyModelsTest {
    private final Gson gson = new Gson();

    @Test
    public void verifyTokenResultIsReadFromCapitalResult() {
        // `errorCode` and `errorMsg` are lower camel case while `Result` is capitalised, and both
        // spellings have to reach the model.
        Deletebean reply = gson.fromJson("{\"errorCode\":\"0\",\"errorMsg\":\"\",\"Result\":\"False\"}", Deletebean.class);
        assertEquals("False", reply.getResult());
    }

    @Test
    public void evaluationRowsReadLowerCaseSatisficingAndMsg() {
        WorkerpingjiaClass reply = gson.fromJson("{\"errorCode\":\"0\",\"errorMsg\":\"\",\"rows\":[{\"Valuer\":\"138****0001\","
                + "\"ServType\":\"保洁\",\"satisficing\":\"4.5\",\"Date\":\"1700000000\",\"msg\":\"很好\"}]}", WorkerpingjiaClass.class);
        WorkerpingjiaClass.Workerpj row = reply.getRows().get(0);
        assertEquals("4.5", row.getSatisficing());
        assertEquals("很好", row.getMsg());
        // The date stays the raw epoch-seconds string from the reply.
        assertEquals("1700000000", row.getDate());
    }

    @Test
    public void versionReplyReadsLowerCaseApkKeys() {
        Versonclass reply = gson.fromJson("{\"errorCode\":\"0\",\"apk_version\":\"13\",\"apk_path\":\"http://127.0.0.1:18080/a.apk\",\"apk_size\":2048}", Versonclass.class);
        assertEquals("13", reply.getApk_version());
        // `apk_size` is a JSON number, 2048, yet the getter returns the string "2048", because
        // Gson reads a number into a `String` field as its text.
        assertEquals("2048", reply.getApk_size());
    }
}
