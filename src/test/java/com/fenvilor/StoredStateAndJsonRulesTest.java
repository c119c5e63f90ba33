/*
 * Checks three rules the screens share: what StatusRecordBiz stores, how HttpParameUttils builds
 * request maps, and how JsonTool parses. Each stored value is read back through a new
 * StatusRecordBiz instance, so a pass shows the values are kept outside the object that wrote
 * them. The token saved in one test is then seen by the request map that HttpParameUttils builds.
 */
package com.fenvilor;

import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.entity.TokenInfoVo;
import com.fenvilor.entity.UserInfoVo;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.StatusRecordBiz;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every screen rests on: the stored token and user, the request map, JSON parsing. */
public class StoredStateAndJsonRulesTest extends AppTest {
    @Test
    public void tokenAndUserAreKeptUntilCleared() {
        UserInfoVo user = new UserInfoVo();
        user.setUsername("车友");
        StatusRecordBiz biz = new StatusRecordBiz();
        biz.saveToken("tk1");
        biz.saveUserInfo(user);
        biz.saveUserName("车友");
        biz.saveUserImage("http://img.example/a.png");
        biz.savaIsBindedPhone(true);
        // A fresh instance reads what the first saved, so storage is shared, not per object.
        StatusRecordBiz later = new StatusRecordBiz();
        assertEquals("tk1", later.getToken());
        assertEquals("车友", later.getUserInfo().getUsername());
        assertTrue(later.isBinedPhone());

        // One clear on any instance empties every stored field for later instances; the
        // bound-phone flag falls back to false, not null.
        later.clearUserInfp();
        StatusRecordBiz cleared = new StatusRecordBiz();
        assertNull(cleared.getToken());
        assertNull(cleared.getUserInfo());
        assertNull(cleared.getUserName());
        assertNull(cleared.getUserImage());
        assertFalse(cleared.isBinedPhone());
    }

    @Test
    public void everyRequestMapCarriesTheStoredTokenAndNoneWithout() {
        // This runs before any token is saved: with none stored, the map has no "token" key at
        // all, not a null one.
        assertFalse(HttpParameUttils.creactParamMap().containsKey("token"));
        new StatusRecordBiz().saveToken("tk2");
        HashMap<String, Object> first = HttpParameUttils.creactParamMap();
        first.put("page", 1);
        // The "page" put into first must not show up here: each call returns a new map holding
        // only the token, hence the exact "{token=tk2}".
        HashMap<String, Object> second = HttpParameUttils.creactParamMap();
        assertEquals("tk2", first.get("token"));
        assertEquals("{token=tk2}", second.toString());
    }

    @Test
    public void jsonParsing() {
        // Null, empty and cut-off JSON all give null rather than throwing.
        assertNull(JsonTool.getMapObject(null));
        assertNull(JsonTool.getMapObject(""));
        assertNull(JsonTool.getMapObject("{\"code\":"));
        Map<String, Object> letters = JsonTool.getMapObject("{\"Z\":1,\"A\":2,\"M\":3}");
        // Keys come back in document order Z, A, M, not sorted, so the returned map keeps
        // insertion order.
        assertEquals(new ArrayList<>(List.of("Z", "A", "M")), new ArrayList<>(letters.keySet()));

        assertEquals("tk3", JsonTool.<TokenInfoVo>toJSONBean("{\"token\":\"tk3\"}", TokenInfoVo.class).getToken());
        // OkHttpRequest hands a missing "data" on as "": that is no bean.
        assertNull(JsonTool.toJSONBean("", TokenInfoVo.class));

        String body = "{\"code\":0,\"data\":[{\"title\":\"奥迪\"},{\"title\":\"汉\"}]}";
        // toJsonList takes the array under the named key of an object; toJSONList below takes a
        // bare array, and both yield the same two items.
        List<HotsearchListVo> words = JsonTool.toJsonList(body, "data", HotsearchListVo.class);
        assertEquals(2, words.size());
        assertEquals("汉", words.get(1).getTitle());
        assertEquals(words.size(), JsonTool.toJSONList("[{\"title\":\"奥迪\"},{\"title\":\"汉\"}]", HotsearchListVo.class).size());
    }
}
