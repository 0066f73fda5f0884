/*
 * Checks the Sec bean from BeanContainer in two ways. encrypt must give lowercase hex that decrypt
 * turns back into the input. getMD5FromMap must give a signature that ignores the order of
 * insertion but changes when a value changes or when the getRegulMap entries are removed.
 */
package com.fenrorex.househelperclient.Util;

import com.fenrorex.househelperclient.Base.BeanContainer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SecTest {
    private final Sec sec = (Sec) BeanContainer.getInstance().getBean("Sec");

    @Test
    public void encryptedBodyIsUrlSafeAndDecryptsBack() {
        String json = "{\"action\":\"QuickLogin\",\"ClientName\":\"张三\"}";
        String cipher = sec.encrypt(json);
        assertTrue(cipher.matches("[0-9a-f]+"));
        assertEquals(json, sec.decrypt(cipher));
    }

    @Test
    public void signCoversSecretAndValuesButNotOrder() {
        // Each call to getRegulMap returns a map the test fills on its own, on top of the base
        // entries it already holds.
        Map<String, Object> a = sec.getRegulMap();
        a.put("action", "GetAd");
        a.put("token", "t1");
        Map<String, Object> b = sec.getRegulMap();
        b.put("token", "t1");
        b.put("action", "GetAd");
        assertEquals(sec.getMD5FromMap(a), sec.getMD5FromMap(b));
        b.put("token", "t2");
        assertNotEquals(sec.getMD5FromMap(a), sec.getMD5FromMap(b));
        Map<String, Object> unsigned = new HashMap<String, Object>(a);
        // Removing every key a fresh getRegulMap holds leaves only the test's own entries, so a
        // differing signature shows that the base entries are signed.
        unsigned.keySet().removeAll(sec.getRegulMap().keySet());
        assertNotEquals(sec.getMD5FromMap(a), sec.getMD5FromMap(unsigned));
    }
}
