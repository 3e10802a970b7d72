/*
 * Tests GTSpaceBll, which syncs space timelines from the server into local storage and reads them
 * back, and also handles zans, comments, deletion and header backgrounds. Each test logs in,
 * builds a fresh GTSpaceBll, pulls the first timeline page with getHttpSpaceData and stores it
 * with saveNewData before checking the local readers. A separate SpaceHttpDal with the same
 * access_token changes server state behind the bll's back. A later sync then shows how local rows
 * are updated, replaced or pruned. Seed spaces are 101 to 103; spaces made by publish get larger
 * ids and sort ahead of them.
 */
package com.dranovan.zhxy.bll;

import com.alibaba.fastjson.JSON;
import com.dranovan.baselib.DcAndroidContext;
import com.dranovan.zhxy.TestSupport;
import com.dranovan.zhxy.dbmodel.space.GTCommentDBModel;
import com.dranovan.zhxy.dbmodel.space.GTSpaceDBModel;
import com.dranovan.zhxy.dbmodel.space.GTZanDBModel;
import com.dranovan.zhxy.domain.JsonObjectResult;
import com.dranovan.zhxy.domain.space.SpaceDomain;
import com.dranovan.zhxy.httpdal.SpaceHttpDal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import server.StandInServer;

import static com.dranovan.zhxy.TestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTSpaceBllTest {

    /**
     * The image URL carried by seed space 101 and by T1001's header background.
     */
    private static final String START_PNG = "http://203.0.113.10/zhxy-resource-web/public/file/start.png";

    private GTSpaceBll bll;
    /**
     * Talks to the server directly, bypassing the bll's local storage, to change server state
     * between syncs.
     */
    private SpaceHttpDal server = new SpaceHttpDal();
    private String token;

    /**
     * The bll is built and the token read only after login, so both belong to the logged-in
     * identity.
     */
    private void login() throws Exception {
        TestSupport.login("wangfang");
        bll = new GTSpaceBll(app());
        token = (String) ((DcAndroidContext) app()).getParam("access_token");
    }

    private static List<Long> ids(List<GTSpaceDBModel> spaces) {
        List<Long> ids = new ArrayList<>();
        for (GTSpaceDBModel s : spaces) ids.add(s.getSpaceInfoid());
        return ids;
    }

    /**
     * Posts text with no images through the bll and returns the new space's id, parsed from the
     * SpaceDomain JSON in the result.
     */
    private long publish(String text) {
        JsonObjectResult r = bll.sendPublicSay("", text, new ArrayList<String>(), null);
        return Long.parseLong(JSON.parseObject(r.getResult(), SpaceDomain.class).getId());
    }

    @Test
    public void timelineSyncStoresConvertedSpacesAndReadsThemByPage() throws Exception {
        login();
        // Pages come newest first by id.
        List<GTSpaceDBModel> page = bll.getHttpSpaceData("", "", "0");
        assertEquals(Arrays.asList(103L, 102L, 101L), ids(page));
        GTSpaceDBModel s101 = page.get(2);
        assertEquals("T1001", s101.getIdenId());
        // Thumbnail URLs are joined with a trailing comma, so even a single image ends in ','.
        assertEquals(START_PNG + ",", s101.getThumImages());
        // Zans and comments arrive converted into their own models on the space; the second
        // comment on 101 is a reply addressed to P2001.
        assertEquals("P2001", s101.getZanDBModels().get(0).getIdenId());
        assertEquals("P2001", s101.getCommentDBModels().get(1).getToIdenId());

        // The local reads below see only what saveNewData stored.
        bll.saveNewData(page, "", "", 0);
        // The int argument caps the count: 2 gives the two newest stored spaces.
        assertEquals(Arrays.asList(103L, 102L), ids(bll.getMainLocalSpaceData(2)));
        // History reads return spaces whose ids are below the given one, here below 102.
        assertEquals(Arrays.asList(101L), ids(bll.getMainLocalHistorySpaceData(102, 10)));
        assertEquals(Arrays.asList(101L), ids(bll.getPersonLocalSpaceData("T1001", 10)));
        // T1001 has nothing older than 101.
        assertTrue(bll.getPersonLocalHistorySpaceData("T1001", 101, 10).isEmpty());
        assertEquals("0", bll.getBySpaceId("101").getVideoFlag());
        assertEquals("T1001", bll.getSpaceZans("103").get(0).getIdenId());
        List<GTCommentDBModel> comments = bll.getSpaceComments("101");
        // Comments come back in ascending id order.
        assertEquals(Arrays.asList(1001L, 1002L), Arrays.asList(comments.get(0).getId(), comments.get(1).getId()));
        assertEquals("孩子们玩得很开心", comments.get(0).getContent());

        // Filtering by sender type 1 and class C0101 leaves 102 and 101.
        assertEquals(Arrays.asList(102L, 101L), ids(bll.getHttpSpaceData("1", "C0101", "0")));
        // The HTTP history call takes a space id as its cursor and returns only older spaces.
        assertEquals(Arrays.asList(102L, 101L), ids(bll.getHttpHistorySpaceData("", "", 103)));
        assertEquals(Arrays.asList(102L), ids(bll.getPersonSpaceData("P2001", 0)));
        assertTrue(bll.getHistoryPersonSpaceData("T1001", 101).isEmpty());
    }

    @Test
    public void resyncUpdatesRowsInPlaceReplacesLikesAndCommentsAndDropsGoneSpaces() throws Exception {
        login();
        // Two new spaces, both with ids above the seed's. a is deleted on the server later; b
        // stays.
        long a = publish("A"), b = publish("B");
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);
        GTSpaceDBModel s103 = bll.getBySpaceId("103");
        // Sets local-only video fields on 103 so the test can check that the next sync keeps them.
        s103.setVideoFlag("1");
        s103.setVideoPath("/v.mp4");
        bll.saveOrUpdate(s103);

        // Three server changes made without the bll: a is deleted, T1001's zan on 103 is
        // withdrawn, and 102 gets a comment.
        assertTrue(server.delSpaceInfo(token, a));
        assertTrue(server.cancleZan(token, "103"));
        assertEquals("0", server.publishComment(token, "102", "新评论").getCode());
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);

        // a is pruned because the new page lacks it. With 0, every stored space comes back.
        assertEquals(Arrays.asList(b, 103L, 102L, 101L), ids(bll.getMainLocalSpaceData(0)));
        GTSpaceDBModel again = bll.getBySpaceId("103");
        // The local row id is unchanged, so the sync updated 103 in place rather than deleting and
        // re-inserting it, and the local video fields survive.
        assertEquals(s103.getId(), again.getId());
        assertEquals("1", again.getVideoFlag());
        assertEquals("/v.mp4", again.getVideoPath());
        // Zans are replaced by the server's list, so the withdrawn zan is gone.
        assertTrue(bll.getSpaceZans("103").isEmpty());
        assertEquals("新评论", bll.getSpaceComments("102").get(0).getContent());
        // Resyncing does not duplicate the two comments on 101.
        assertEquals(2, bll.getSpaceComments("101").size());

        // Logs in again with P2002 as the third argument; doLogin returns 1, and the bll below
        // syncs under that login.
        assertEquals(1, new GTLoginBll(app()).doLogin("wangfang", TestSupport.PASSWORD, "P2002", "Login"));
        GTSpaceBll other = new GTSpaceBll(app());
        other.saveNewData(other.getHttpSpaceData("", "", "0"), "", "", 0);
        // A sync of the same spaces under a second login must neither duplicate nor remove the
        // comment rows either reader sees.
        assertEquals(2, other.getSpaceComments("101").size());
        assertEquals(2, bll.getSpaceComments("101").size());
    }

    @Test
    public void personAndHistorySyncPruneOnlyTheirOwnRange() throws Exception {
        login();
        // Three new spaces by T1001; their ids rise from a to c.
        long a = publish("A"), b = publish("B"), c = publish("C");
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);

        // a is deleted on the server. The person sync of T1001's first page drops it locally and
        // keeps every other space in the main timeline.
        server.delSpaceInfo(token, a);
        bll.saveNewPersonData(bll.getPersonSpaceData("T1001", 0), "T1001", 0);
        assertEquals(Arrays.asList(c, b, 103L, 102L, 101L), ids(bll.getMainLocalSpaceData(0)));

        // After b is deleted, a history page below c is saved with c as its cursor. b is pruned,
        // while c, outside that range, survives.
        server.delSpaceInfo(token, b);
        bll.saveNewData(bll.getHttpHistorySpaceData("", "", c), "", "", c);
        assertEquals(Arrays.asList(c, 103L, 102L, 101L), ids(bll.getMainLocalSpaceData(0)));
        // T1001's history below c now holds only 101, since a and b are gone.
        assertEquals(Arrays.asList(101L), ids(bll.getPersonLocalHistorySpaceData("T1001", c, 10)));
    }

    @Test
    public void likesAndCommentsChangeLocallyOnlyAfterTheServerAccepts() throws Exception {
        login();
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);
        GTZanDBModel zan = new GTZanDBModel();
        zan.setSpaceInfoid("102");
        zan.setIdenId("T1001");
        // T1001 has no zan on 102 yet.
        assertFalse(bll.isZaned("102"));
        assertTrue(bll.dianZan(zan));
        assertTrue(bll.isZaned("102"));
        // A second dianZan is refused and leaves exactly one local zan.
        assertFalse(bll.dianZan(zan));
        assertEquals(1, bll.getSpaceZans("102").size());
        assertTrue(bll.cancleZan("102"));
        assertFalse(bll.isZaned("102"));
        // Cancelling again fails once the zan is already gone.
        assertFalse(bll.cancleZan("102"));

        JsonObjectResult r = bll.publishComment("102", "好");
        GTCommentDBModel mine = new GTCommentDBModel();
        // The new comment id comes from the result JSON under COMMENT_RESULT_SPCMID; the local row
        // is then stored separately by saveSpaceComment.
        mine.setId(JSON.parseObject(r.getResult()).getLongValue(SpaceHttpDal.COMMENT_RESULT_SPCMID));
        mine.setSpaceInfoid("102");
        mine.setUserid("T1001");
        mine.setContent("好");
        bll.saveSpaceComment(mine);
        assertEquals("好", bll.getSpaceComments("102").get(0).getContent());
        // A reply's result names its parent under COMMENT_RESULT_PARENT_SPCMID.
        assertEquals("1001", JSON.parseObject(bll.replyComment("101", "谢谢", "1001").getResult())
                .getString(SpaceHttpDal.COMMENT_RESULT_PARENT_SPCMID));
        // Replying to an unknown comment id gives code 1.
        assertEquals("1", bll.replyComment("101", "谢谢", "999").getCode());

        // Ids are comma-separated. One unknown id fails the whole call, and none of 101's local
        // comments is removed.
        assertFalse(bll.delCmtByCmtId("1001,999"));
        assertEquals(2, bll.getSpaceComments("101").size());
        // Deleting the caller's own comment succeeds and then removes the local row.
        assertTrue(bll.delCmtByCmtId(mine.getId() + ""));
        assertTrue(bll.getSpaceComments("102").isEmpty());
        // delLocalCmtByCmtId takes the same comma-separated ids; afterwards 101 has no local
        // comments.
        bll.delLocalCmtByCmtId("1001,1002");
        assertTrue(bll.getSpaceComments("101").isEmpty());
    }

    @Test
    public void spaceDeletionLookupAndBackgrounds() throws Exception {
        login();
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);
        // Deleting 103 is refused, and the local row keeps its text.
        assertFalse(bll.delSpaceInfo(103));
        assertEquals("数学组教研活动", bll.getBySpaceId("103").getText());
        // A successful delete removes 101 locally and from the server's timeline.
        assertTrue(bll.delSpaceInfo(101));
        assertNull(bll.getBySpaceId("101"));
        assertEquals(Arrays.asList(103L, 102L), ids(bll.getHttpSpaceData("", "", "0")));
        // getHttpSpacesByIdenId gives domain objects with string ids, not local models.
        assertEquals("102", bll.getHttpSpacesByIdenId("P2001", 0).get(0).getId());

        // T1001 has a stored background. T1002 has none and gets an empty string, not null.
        assertEquals(START_PNG, bll.getSpaceHeadBg("T1001"));
        assertEquals("", bll.getSpaceHeadBg("T1002"));
        File bg = new File(app().getCacheDir(), "bg.jpg");
        Files.write(bg.toPath(), new byte[] {1, 2, 3});
        // The upload returns the stored URL, which keeps the file's .jpg extension, and the next
        // read returns that URL.
        String url = bll.uploadSpaceHeadBg(bg);
        assertTrue(url.endsWith(".jpg"));
        assertEquals(url, bll.getSpaceHeadBg("T1001"));
    }

    @Test
    public void noAnswerChangesNothing() throws Exception {
        login();
        bll.saveNewData(bll.getHttpSpaceData("", "", "0"), "", "", 0);
        StandInServer.stop();
        List<GTSpaceDBModel> none = bll.getHttpSpaceData("", "", "0");
        // An empty result must not prune: saving it keeps all three stored spaces.
        assertTrue(none.isEmpty());
        bll.saveNewData(none, "", "", 0);
        assertEquals(3, bll.getMainLocalSpaceData(0).size());
        GTZanDBModel zan = new GTZanDBModel();
        zan.setSpaceInfoid("102");
        zan.setIdenId("T1001");
        // Failed calls leave local zans as they were: no zan appears on 102, and the one on 103
        // stays.
        assertFalse(bll.dianZan(zan));
        assertFalse(bll.isZaned("102"));
        assertFalse(bll.cancleZan("103"));
        assertTrue(bll.isZaned("103"));
        // Without an answer, publishComment returns null rather than a result.
        assertNull(bll.publishComment("102", "好"));
        assertFalse(bll.delCmtByCmtId("1001"));
        // A failed delete keeps the space and its comments.
        assertFalse(bll.delSpaceInfo(101));
        assertEquals("T1001", bll.getBySpaceId("101").getIdenId());
        assertEquals(2, bll.getSpaceComments("101").size());
        // Both background calls fall back to an empty string.
        assertEquals("", bll.getSpaceHeadBg("T1001"));
        File bg = new File(app().getCacheDir(), "bg.jpg");
        Files.write(bg.toPath(), new byte[] {1, 2, 3});
        assertEquals("", bll.uploadSpaceHeadBg(bg));
    }

    @Test
    public void showTimeLabels() {
        // Each age sits just past a label boundary, so time passing during the call cannot change
        // the label. The 119-minute case shows that hours are floored, giving 1.
        long now = System.currentTimeMillis(), min = 60000, hour = 60 * min;
        assertEquals("刚刚", GTSpaceBll.getShowTime(new Date(now - 30000)));
        assertEquals("5分钟前", GTSpaceBll.getShowTime(new Date(now - 5 * min - 1000)));
        assertEquals("1小时前", GTSpaceBll.getShowTime(new Date(now - 119 * min)));
        assertEquals("23小时前", GTSpaceBll.getShowTime(new Date(now - 23 * hour - min)));
        // From 24 hours the label becomes 昨天, and from 48 hours it counts days.
        assertEquals("昨天", GTSpaceBll.getShowTime(new Date(now - 24 * hour - min)));
        assertEquals("2天前", GTSpaceBll.getShowTime(new Date(now - 48 * hour - min)));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        assertEquals("3月前", GTSpaceBll.getShowTime(c.getTime()));
        c.add(Calendar.MONTH, -10);
        // More than a year back shows the full date with zero-padded month and day.
        assertEquals(String.format("%tY年%<tm月%<td日", c.getTime()), GTSpaceBll.getShowTime(c.getTime()));
        assertEquals("", GTSpaceBll.getShowTime(null));
        // The deprecated Date constructor counts years from 1900 and months from 0. getShowTime1
        // returns the year with 年, the month without a leading zero plus 月, and the bare day.
        assertArrayEquals(new String[] {"2024年", "1月", "5"}, GTSpaceBll.getShowTime1(new Date(124, 0, 5)));
    }
}
