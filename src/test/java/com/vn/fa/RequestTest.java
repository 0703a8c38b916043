/*
 * Sends requests built by WakaRequestFactory and BaseRequest to StandInServer. It checks that
 * answers come back parsed into the app's model classes, or that an HTTP failure arrives as an
 * error. The send helper starts the server, turns its alternating arguments into ordered params,
 * and polls the main looper until a callback stores its outcome.
 */
package com.vn.fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anim.dqh.tvw.AppStart;
import anim.dqh.tvw.BaseRequest;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.object.WakaVegaObject;
import stubs.server.StandInServer;

/** Requests through the app's own request classes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /** Sends the request and waits on the main looper for onFinish's result or onError's throwable. */
    @SuppressWarnings("unchecked")
    private static <T> T send(FaRequest request, Type type, String... params) {
        StandInServer.start();
        Map<String, String> map = new LinkedHashMap<>();
        // Arguments are read as name, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // One slot holds either the parsed result or the Throwable, so the caller's T must match
        // the outcome. A mismatch fails with a ClassCastException at the assignment.
        Object[] out = new Object[1];
        request.params(map).dataType(type).callBack(new FaRequest.RequestCallBack<Object>() {
            public void onStart() {
            }

            public void onFinish(Object result) {
                out[0] = result;
            }

            public void onError(Throwable error) {
                out[0] = error;
            }
        }).doRequest();
        // There are at most 200 waits of 50 ms, about ten seconds; if no callback fires, send
        // returns null.
        for (int i = 0; i < 200 && out[0] == null; i++) {
            AppStart.idle(Duration.ofMillis(50));
        }
        return (T) out[0];
    }

    private static FaRequest request(DemoRequestType type) {
        return WakaRequestFactory.getInstance().getRequest(type);
    }

    @Test
    public void detailAndListComeBackParsedIntoTheModels() {
        // The TypeToken carries the full generic type, so the body is parsed into a VegaObject of
        // BookObj.
        VegaObject<BookObj> detail = send(request(DemoRequestType.GET_ITEMINFO),
                new TypeToken<VegaObject<BookObj>>() { }.getType(), "item_id", "102");
        assertEquals(0, detail.getCode());
        assertEquals("Những con đường mùa hạ", detail.getData().getTitle());

        WakaVegaObject<List<Author>> authors = send(request(DemoRequestType.GET_LISTAUTHOR),
                new TypeToken<WakaVegaObject<List<Author>>>() { }.getType(), "page_no", "1", "page_size", "2");
        assertEquals(2, authors.getData().size());
    }

    @Test
    public void anHttpErrorReachesOnError() {
        // A path the server has no file for yields a 404, which reaches onError as a
        // retrofit2.HttpException.
        Object answer = send(new BaseRequest().path("files/none.json"), new TypeToken<VegaObject<Object>>() { }.getType());
        assertTrue(String.valueOf(answer), answer instanceof retrofit2.HttpException);
        assertEquals(404, ((retrofit2.HttpException) answer).code());
    }
}
