/*
 * Tests ParserEngine's JSON parsers directly, with callbacks that log into calls, so each test can
 * check which callbacks ran and in what order. It covers reading error bodies, the chapter list's
 * requirements, an empty recommended-course list, and which list pages still call back when they
 * have no items.
 */
package com.peldavan.net.engine;

import com.peldavan.net.abs.AbsGetAcademyFragmentData;
import com.peldavan.net.abs.AbsGetBannerListData;
import com.peldavan.net.abs.AbsGetCategoryDetailData;
import com.peldavan.net.abs.AbsGetCourseChapterListData;
import com.peldavan.net.abs.AbsGetCourseDetailData;
import com.peldavan.net.bean.AcademyFragmentDataBean;
import com.peldavan.net.bean.BannerListDataBean;
import com.peldavan.net.bean.CourseChapterBean;
import com.peldavan.net.bean.CourseChapterListBean;
import com.peldavan.net.bean.CourseDetailDataBean;
import com.peldavan.net.exception.ParserException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ParserEngineTest {

    /**
     * The parser is a shared singleton, while calls belongs to the test instance that JUnit
     * creates for each test, so every test starts with an empty log.
     */
    private final ParserEngine parser = ParserEngine.getInstance();
    private final List<String> calls = new ArrayList<>();

    /**
     * The callbacks log "courses N" on success and "err CODE MESSAGE URL" on error.
     */
    private final AbsGetCategoryDetailData category = new AbsGetCategoryDetailData() {
        public void getSuccData(ArrayList<CourseDetailDataBean> courses, String url) { calls.add("courses " + courses.size()); }
        public void getErrData(int code, String msg, String url) { calls.add("err " + code + " " + msg + " " + url); }
    };
    private final AbsGetCourseChapterListData chapters = new AbsGetCourseChapterListData() {
        public void getSuccData(CourseChapterListBean bean, String url) { calls.add("chapters " + bean.getChapterList().size()); }
    };

    @Test
    public void errorBodiesGiveTheirCodeAndMessageAndUnreadableOnesThrow() throws Exception {
        parser.parserErrData("{\"error_code\": 40400, \"error\": \"no such course: X\"}", "u", category);
        parser.parserErrData("{}", "u", category);
        // An error body gives its error_code and error. "{}" gives code 0 and an empty message,
        // which is why the second entry has two spaces.
        assertEquals(List.of("err 40400 no such course: X u", "err 0  u"), calls);
        // The impls report this as getParserErrData(700, ...): an error answer with no JSON body.
        assertThrows(JSONException.class, () -> parser.parserErrData("", "u", category));
    }

    @Test
    public void chapterListNeedsChaptersEachWithItsSequentials() throws Exception {
        // The impls report this as getParserErrData(607, ...).
        assertThrows(ParserException.class, () -> parser.parserCourseChapterListData("{\"chapters\": []}", chapters, "u"));
        // A chapter without a sequentials array throws JSONException rather than ParserException.
        assertThrows(JSONException.class, () -> parser.parserCourseChapterListData("{\"chapters\": [{\"id\": \"c1\"}]}", chapters, "u"));
        // Neither failure reached a callback.
        assertEquals(List.of(), calls);
        String json = "{\"chapters\": [{\"id\": \"c1\", \"display_name\": \"一\", \"sequentials\": []},"
                + " {\"id\": \"c2\", \"display_name\": \"二\", \"sequentials\": [{\"id\": \"s1\", \"display_name\": \"2.1\"}]}]}";
        // A one-slot array lets the anonymous callback hand the bean back to the test.
        CourseChapterListBean[] got = new CourseChapterListBean[1];
        parser.parserCourseChapterListData(json, new AbsGetCourseChapterListData() {
            public void getSuccData(CourseChapterListBean bean, String url) { got[0] = bean; }
        }, "u");
        // An empty chapter has an empty list (the syllabus counts and walks past it); the JSON kept reads back the same.
        for (ArrayList<CourseChapterBean> list : List.of(got[0].getChapterList(), parser.parserCourseChapterList(got[0].getStrChapterJson()))) {
            // Chapter c1 has no sequentials and chapter c2 has s1. Both the callback's bean and a
            // re-parse of the JSON it kept are checked.
            assertEquals(0, list.get(0).getSequentialsList().size());
            assertEquals("s1", list.get(1).getSequentialsList().get(0).getStrSequentialID());
        }
    }

    @Test
    public void aCourseWithoutRecommendedCoursesHasAnEmptyList() throws Exception {
        CourseDetailDataBean[] got = new CourseDetailDataBean[1];
        // The input has no recommended-courses key at all. The bean still carries an empty list,
        // and the JSON it keeps for them also parses to zero items.
        parser.parserCourseDetailData("{\"id\": \"JS401\", \"staff\": []}", new AbsGetCourseDetailData() {
            public void getSuccData(CourseDetailDataBean bean, String url) { got[0] = bean; }
        }, "u");
        assertEquals(0, got[0].getRecommendCourseList().size());
        assertEquals(0, parser.parserRecommendCourseJson(got[0].getStrRecommendCoursesJson()).size());
    }

    @Test
    public void pagesWithoutItemsGetEmptyListsButNoBannersCallNothing() throws Exception {
        // A body with no list key still reaches getSuccData, logged as "courses 0".
        parser.parserCategoryDetailData("{}", category, "u");
        parser.parserAcademyFragmentData("{}", new AbsGetAcademyFragmentData() {
            public void getSuccData(ArrayList<AcademyFragmentDataBean> academies, String url) { calls.add("academies " + academies.size()); }
        }, "u");
        // An empty banners array makes parserGetBannersData return null without calling
        // getSuccData, so the log has no "banners" entry.
        assertNull(parser.parserGetBannersData("{\"banners\": []}", new AbsGetBannerListData() {
            public void getSuccData(ArrayList<BannerListDataBean> banners, String url) { calls.add("banners"); }
        }, "u"));
        // The log keeps call order, so the category callback came before the academy one.
        assertEquals(List.of("courses 0", "academies 0"), calls);
    }
}
