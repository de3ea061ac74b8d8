/*
 * Sends requests through ExternalFactory's implementations to the API server that the TvTestCase
 * setup provides, after launching the app so a user is logged in. Each callback turns its outcome
 * into one string on a blocking queue. answer() waits for it and checks that no second answer is
 * already queued, so every request is checked before the next one starts. One test covers error
 * bodies reaching getErrData, the other covers offset, limit and id escaping.
 */
package com.peldavan.net.engine;

import com.peldavan.net.abs.AbsAcademyCourseListData;
import com.peldavan.net.abs.AbsCourseEnrollData;
import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.abs.AbsGetCourseDetailData;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.factory.ExternalFactory;
import com.peldavan.net.interf.ShowDialogInterf;
import com.peldavan.tv.FrameworkActivity;
import com.peldavan.tv.TvTestCase;
import com.peldavan.tv.user.UserUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import netutils.http.HttpHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's requests (through its factory's impls) as the stand-in API server answers them. */
public class RequestEngineTest extends TvTestCase {

    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final ExternalFactory factory = ExternalFactory.getInstance();

    /** The logged-in user's header, after the app's first start. */
    private HttpHeader login() {
        tv.launch();
        // This waits up to 20 s for the home activity before the access-token header is read.
        assertTrue(tv.waitFor(() -> tv.top() instanceof FrameworkActivity, 20000));
        return UserUtils.getAccessTokenHeader();
    }

    /** The one answer of the request started last: "ok ...", "err CODE MESSAGE" or "parser CODE". */
    private String answer() throws InterruptedException {
        // poll returns null after 20 s without an answer, and the caller's assertEquals then fails
        // on null.
        String answer = answers.poll(20, TimeUnit.SECONDS);
        // Only an extra answer that is already queued is caught here. One that arrives later shows
        // up at the next answer() call.
        assertEquals("one answer", 0, answers.size());
        return answer;
    }

    private static String ids(ArrayList<CourseDetailDataBean> courses) {
        StringBuilder sb = new StringBuilder("ok");
        for (CourseDetailDataBean c : courses) sb.append(' ').append(c.getStrCourseID());
        return sb.toString();
    }

    private final AbsGetCourseDetailData detail = new AbsGetCourseDetailData() {
        public void getSuccData(CourseDetailDataBean bean, String url) { answers.add("ok " + bean.getStrCourseID()); }
        public void getErrData(int code, String msg, String url) { answers.add("err " + code + " " + msg); }
        // Parser failures are logged as "parser CODE", which keeps them apart from server error
        // bodies.
        public void getParserErrData(int code, String msg, String url) { answers.add("parser " + code); }
    };
    private final AbsCourseEnrollData enrol = new AbsCourseEnrollData() {
        public void getSuccData(String url) { answers.add("ok"); }
        public void getErrData(int code, String msg, String url) { answers.add("err " + code + " " + msg); }
    };
    private final AbsGetCategoryDetailData category = new AbsGetCategoryDetailData() {
        public void getSuccData(ArrayList<CourseDetailDataBean> courses, String url) { answers.add(ids(courses)); }
        public void getErrData(int code, String msg, String url) { answers.add("err " + code + " " + msg); }
    };
    private final AbsAcademyCourseListData academy = new AbsAcademyCourseListData() {
        public void getSuccData(ArrayList<CourseDetailDataBean> courses, String url) { answers.add(ids(courses)); }
        public void getErrData(int code, String msg, String url) { answers.add("err " + code + " " + msg); }
    };
    private final AbsGetCourseChapterListData chapters = new AbsGetCourseChapterListData() {
        public void getSuccData(CourseChapterListBean bean, String url) { answers.add("ok " + bean.getChapterList().size()); }
        public void getErrData(int code, String msg, String url) { answers.add("err " + code + " " + msg); }
    };

    @Test
    public void errorBodiesReachGetErrDataWithTheirErrorCode() throws Exception {
        HttpHeader token = login();
        // The default header carries no access token, so the server answers 40100 with its
        // message.
        factory.createGetCourseDetail().getCourseDetail(UserUtils.getDefaultHttpHeader(), "JS401", null, detail);
        assertEquals("err 40100 access token required", answer());
        factory.createCourseEnroll().postCourseEnroll(token, "NOPE", enrol);
        assertEquals("err 40400 no such course: NOPE", answer());
        // The category request goes out with a null header, and the unknown id 999 yields 40400.
        factory.createCategoryDetail().getCategoryDetail(null, (ShowDialogInterf) null, 0, 100, "999", category);
        assertEquals("err 40400 no such category: 999", answer());
        factory.createAcademyCourseList().getAcademyCourseList(token, (ShowDialogInterf) null, 0, 100, "nope", academy);
        assertEquals("err 40400 no such partner: nope", answer());
        factory.createChapterList().getCourseChapterList(token, "NOPE", chapters);
        assertEquals("err 40400 no such course: NOPE", answer());
    }

    @Test
    public void requestsCarryTheirOffsetLimitAndEncodedIds() throws Exception {
        HttpHeader token = login();
        // Offset 1 with limit 1 skips one course of category 79 and returns a single course, which
        // the server gives as JS402.
        factory.createCategoryDetail().getCategoryDetail(null, (ShowDialogInterf) null, 1, 1, "79", category);
        assertEquals("ok JS402", answer());
        // Offset 0 with limit 2 returns exactly the partner's first two courses, in the server's
        // order.
        factory.createAcademyCourseList().getAcademyCourseList(token, (ShowDialogInterf) null, 0, 2, "beichen", academy);
        assertEquals("ok CY102 LS201", answer());
        // An id is sent whole, escaped: "JS401?x" is no course, not JS401 with a query.
        factory.createGetCourseDetail().getCourseDetail(token, "JS401?x", null, detail);
        assertEquals("err 40400 no such course: JS401?x", answer());
    }
}
