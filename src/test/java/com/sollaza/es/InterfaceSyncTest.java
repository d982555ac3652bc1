/*
 * Runs the fetch, explain and push stages of the interface sync against the test database and the
 * mock log API on SERVER, and checks the files, es_* rows and outgoing requests each stage leaves.
 * Fetch pages the log API with the limit and day of 2 set for the test context, and saves each
 * page both as a file and as an es_fetch_record row. Explain turns the saved records into
 * es_system and es_request rows, and push sends today's requests and writes es_sync. Stages
 * started through the endpoints run in the background, so those tests poll with await; direct
 * service calls are checked right after they return.
 */
package com.sollaza.es;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollaza.ServerTestBase;
import com.sollaza.es.service.FetchInterfaces;
import com.sollaza.es.service.InterfacesExplainer;
import com.sollaza.es.service.PushInterfaces;
import com.sollaza.es.service.Thread.BaseThread;
import com.sollaza.es.service.Thread.FetchThread;
import com.sollaza.es.service.bean.EsRequestRegx;
import com.sollaza.es.service.impl.InterFacesExplainerImpl;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.util.FileSystemUtils;

class InterfaceSyncTest extends ServerTestBase {

    /**
     * Both are taken once at class load; fetch rows and folders use YESTERDAY, while explain rows
     * record TODAY.
     */
    static final String TODAY = LocalDate.now().toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    /**
     * Four log entries, making two pages at limit 2: two user.xyqb.com URIs that differ only in a
     * numeric segment, one example.com URI, and one entry with no extraInfo. The routerParameter
     * values are escaped so they stay JSON strings inside each record.
     */
    static final String[] RECORDS = {
            record("http://user.xyqb.com/user/10086/info", "{\\\"fields\\\":\\\"name\\\"}"),
            record("http://user.xyqb.com/user/10087/info", "{\\\"lang\\\":\\\"zh\\\"}"),
            record("http://www.example.com/search/index", "{\\\"q\\\":\\\"x\\\"}"),
            "{\"sys\":\"user\"}"};
    /** Reads the run flag that all three runs share. */
    static final BaseThread RUN = new FetchThread(null);

    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    FetchInterfaces fetcher;
    @Autowired
    InterfacesExplainer explainer;
    @Autowired
    PushInterfaces pusher;
    @Autowired
    ScheduledTaskHolder schedules;

    static String record(String uri, String routerParameter) {
        return "{\"sys\":\"user\",\"extraInfo\":{\"uri\":\"" + uri + "\",\"method\":\"GET\",\"contentType\":\"text/plain\","
                + "\"body\":\"{}\",\"routerParameter\":\"" + routerParameter + "\"}}";
    }

    static MockResponse page(int from, int to) {
        // total is always 4, the size of RECORDS, whatever slice is returned; page(2, 4) carries
        // the example.com record and the bare {"sys":"user"} entry.
        return new MockResponse().setBody("{\"code\":\"0000\",\"data\":{\"total\":" + RECORDS.length + ",\"result\":["
                + String.join(",", List.of(RECORDS).subList(from, to)) + "]}}");
    }

    /** The log API's answers to one fetch with limit 2: the total, then pages 1 and 2. */
    static void enqueuePages() {
        // Total 4 with limit 2 means two pages; the first reply serves the total, so reusing
        // page(0, 2) for it is enough.
        SERVER.enqueue(page(0, 2));
        SERVER.enqueue(page(0, 2));
        SERVER.enqueue(page(2, 4));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms for up to 20 s until the condition holds and no run is in progress,
        // then asserts both, so a timeout fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!(done.getAsBoolean() && !RUN.isRunning()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertThat(done.getAsBoolean() && !RUN.isRunning()).isTrue();
    }

    Map<String, Object> fetchRecord(int page) {
        return jdbc.queryForMap("select flow, status from es_fetch_record where fetch_day=? and page=?", YESTERDAY, page);
    }

    List<Map<String, Object>> requests() {
        return jdbc.queryForList("select * from es_request order by path");
    }

    /**
     * Each test starts with empty tables and no es folder, because fetch decides what to skip from
     * both the rows and the files.
     */
    @BeforeEach
    void clean() {
        for (String table : new String[]{"es_fetch_record", "es_request", "es_sync", "es_system"}) {
            jdbc.update("delete from " + table);
        }
        FileSystemUtils.deleteRecursively(new File("es"));
    }

    @Test
    void fetchSavesEachPageToAFileAndARecord() throws Exception {
        // A page file in a folder dated eight days back; the fetch is expected to delete that
        // whole folder.
        File old = new File("es/" + LocalDate.now().minusDays(8) + "/1-2-1");
        old.getParentFile().mkdirs();
        old.createNewFile();
        enqueuePages();
        // The endpoint answers 0000 at once and fetches in the background, so the checks wait on
        // the records.
        mvc.perform(post("/fetch/interface/list")).andExpect(status().isOk()).andExpect(jsonPath("$.code").value("0000"));
        await(() -> jdbc.queryForObject("select count(*) from es_fetch_record where flow=2 and status=1", Integer.class) == 2);

        // The last part of each file name is the page: page 1 holds both user.xyqb.com records,
        // and page 2 holds the example.com one.
        assertThat(Files.readString(new File("es/" + YESTERDAY + "/2-2-1").toPath())).contains("10086", "10087");
        assertThat(Files.readString(new File("es/" + YESTERDAY + "/2-2-2").toPath())).contains("example.com");
        assertThat(old.getParentFile()).doesNotExist();
        // The first request body carries day 2, the second (page 1) is skipped, and the third asks
        // for page 2 with limit 2 and day 2.
        assertThat(JSON.parseObject(SERVER.takeRequest().getBody().readUtf8())).containsEntry("day", 2);
        SERVER.takeRequest();
        assertThat(JSON.parseObject(SERVER.takeRequest().getBody().readUtf8()))
                .containsEntry("page", 2).containsEntry("limit", 2).containsEntry("day", 2);
    }

    @Test
    void fetchRerunSkipsSavedPagesAndRefetchesThoseWhoseFileIsGone() throws Exception {
        enqueuePages();
        fetcher.fetchInterfaces();
        int calls = SERVER.getRequestCount();
        // With only page 1's file deleted, the rerun makes one call, marks page 1 with status 2
        // and leaves page 2, whose file remains, at status 1.
        new File("es/" + YESTERDAY + "/2-2-1").delete();
        SERVER.enqueue(page(0, 2));
        fetcher.fetchInterfaces();
        assertThat(SERVER.getRequestCount()).isEqualTo(calls + 1);
        assertThat(fetchRecord(1)).containsEntry("flow", 2).containsEntry("status", 2);
        assertThat(fetchRecord(2)).containsEntry("flow", 2).containsEntry("status", 1);

        SERVER.enqueue(page(0, 2));
        SERVER.enqueue(page(0, 2));
        // The next run makes two calls, and page 1 is back at status 1.
        fetcher.fetchInterfaces();
        assertThat(SERVER.getRequestCount()).isEqualTo(calls + 3);
        assertThat(fetchRecord(1)).containsEntry("flow", 2).containsEntry("status", 1);
    }

    @Test
    void fetchMarksAPageWhoseCallFails() throws Exception {
        SERVER.enqueue(page(0, 2));
        SERVER.enqueue(page(0, 2));
        // the client retries once on a new connection
        SERVER.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        SERVER.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        // Page 1 succeeds, but both attempts for page 2 are cut off, so its record ends at status
        // 2 rather than 1.
        fetcher.fetchInterfaces();
        assertThat(fetchRecord(1)).containsEntry("flow", 2).containsEntry("status", 1);
        assertThat(fetchRecord(2)).containsEntry("flow", 2).containsEntry("status", 2);

        SERVER.enqueue(page(0, 2));
        // An HTML body instead of JSON also leaves page 2 at status 2.
        SERVER.enqueue(new MockResponse().setBody("<html>bad gateway</html>"));
        fetcher.fetchInterfaces();
        assertThat(fetchRecord(2)).containsEntry("flow", 2).containsEntry("status", 2);
    }

    @Test
    void explainStoresTheHostsUnderXyqbAndTheirTemplatedRequests() throws Exception {
        enqueuePages();
        fetcher.fetchInterfaces();
        mvc.perform(post("/explain/interface/list")).andExpect(status().isOk());
        // Explain runs in the background; the wait ends once any es_request row exists.
        await(() -> !requests().isEmpty());

        Map<String, Object> system = jdbc.queryForMap("select * from es_system");
        // The host becomes sys, and sys_alias is the same host with its dots removed.
        assertThat(system).containsEntry("sys", "user.xyqb.com").containsEntry("sys_alias", "userxyqbcom");
        List<Map<String, Object>> requests = requests();
        // Only one row: 10086 and 10087 collapse into one :rd1 template whose param_names merge
        // both routerParameter keys, and the example.com record yields no row.
        assertThat(requests).hasSize(1);
        assertThat(requests.get(0)).containsEntry("sys_id", system.get("id")).containsEntry("path", "/user/:rd1/info")
                .containsEntry("type", "GET").containsEntry("param_names", "[\"fields\",\"lang\"]")
                .containsEntry("is_change", 1).containsEntry("explain_day", TODAY);
    }

    @Test
    void explainRefreshesOnceADayAndMarksOnlyChangedNames() throws Exception {
        enqueuePages();
        fetcher.fetchInterfaces();
        explainer.explain();
        List<Map<String, Object>> first = requests();
        // A second run on the same day leaves every row unchanged.
        explainer.explain();
        assertThat(requests()).isEqualTo(first);

        // Back-dating explain_day makes the next run refresh the row; with the same names, it sets
        // is_change to 0.
        jdbc.update("update es_request set explain_day=?", YESTERDAY);
        explainer.explain();
        assertThat(requests().get(0)).containsEntry("is_change", 0).containsEntry("explain_day", TODAY);

        // Dropping lang from the stored names makes the refresh restore it and set is_change to 1.
        jdbc.update("update es_request set explain_day=?, param_names=?", YESTERDAY, "[\"fields\"]");
        explainer.explain();
        assertThat(requests().get(0)).containsEntry("is_change", 1).containsEntry("param_names", "[\"fields\",\"lang\"]");

        // While the static flag is set, explain reports itself busy; the flag is reset afterwards
        // because it outlives this test.
        InterFacesExplainerImpl.isExplain = true;
        explainer.explain();
        assertThat(explainer.isExplainIng()).isTrue();
        InterFacesExplainerImpl.isExplain = false;
    }

    @Test
    void explainRefreshesChangedNamesOfSamplesWithoutAContentType() throws Exception {
        for (MockResponse page : new MockResponse[]{page(0, 2), page(0, 2), page(2, 4)}) {
            // Strips contentType from each page before queueing, to check that samples without it
            // are still compared.
            SERVER.enqueue(page.setBody(page.getBody().readUtf8().replace("\"contentType\":\"text/plain\",", "")));
        }
        fetcher.fetchInterfaces();
        explainer.explain();
        jdbc.update("update es_request set explain_day=?, param_names=?", YESTERDAY, "[\"fields\"]");
        explainer.explain();
        assertThat(requests().get(0)).containsEntry("is_change", 1).containsEntry("param_names", "[\"fields\",\"lang\"]");
    }

    @Test
    void calcRegxTemplatesNumericAndIdLikeSegments() {
        InterFacesExplainerImpl explainer = new InterFacesExplainerImpl();
        // 10086 is numeric and a1b2c3d4e5f6 is id-like, so both become :rdN placeholders numbered
        // left to right, while info stays literal.
        EsRequestRegx regx = explainer.calcRegx("http://user.xyqb.com/user/10086/a1b2c3d4e5f6/info");
        assertThat(regx.getPath()).isEqualTo("http://user.xyqb.com/user/:rd1/:rd2/info");
        assertThat(regx.getRestfulParams()).containsEntry("rd1", "10086").containsEntry("rd2", "a1b2c3d4e5f6");
        // The template also matches another number and id under https, but not the word me in the
        // numeric slot.
        assertThat(InterFacesExplainerImpl.matchRegx("https://user.xyqb.com/user/7/f6e5d4c3b2a1/info", regx.getRegxPath())).isTrue();
        assertThat(InterFacesExplainerImpl.matchRegx("http://user.xyqb.com/user/me/f6e5d4c3b2a1/info", regx.getRegxPath())).isFalse();
        assertThat(explainer.isLikeid("a1b2c3d4e5f6")).isTrue();
        assertThat(explainer.isLikeid("ab12345")).isFalse();
        assertThat(explainer.isLikeid("info")).isFalse();
        // A name with parentheses and a dot still matches itself with 8 in place of 7, so those
        // characters are taken literally.
        assertThat(InterFacesExplainerImpl.matchRegx("http://user.xyqb.com/files/8/report(1).txt",
                explainer.calcRegx("http://user.xyqb.com/files/7/report(1).txt").getRegxPath())).isTrue();
    }

    @Test
    void pushSendsTodaysRequestsAndMarksTheDaySynced() throws Exception {
        enqueuePages();
        fetcher.fetchInterfaces();
        explainer.explain();
        // Clears the fetch calls from the server's record, so the next takeRequest gets the push.
        drainRequests();
        // A 255-character reply; es_sync.result stores the status code, two spaces and the whole
        // body.
        String reply = "r".repeat(255);
        SERVER.enqueue(new MockResponse().setBody(reply));
        mvc.perform(post("/push/interface/list")).andExpect(status().isOk());
        await(() -> jdbc.queryForObject("select count(*) from es_sync where is_sync=1", Integer.class) == 1);

        RecordedRequest request = SERVER.takeRequest(5, TimeUnit.SECONDS);
        assertThat(request.getPath()).isEqualTo("/atm/push");
        // The push body has one object per system, keyed by its sys_alias.
        JSONObject system = JSON.parseObject(request.getBody().readUtf8()).getJSONObject("userxyqbcom");
        assertThat(system.getIntValue("status")).isEqualTo(0);
        assertThat(system.getJSONObject("summary")).containsEntry("change_flag", 1).containsEntry("total_count", 1);
        JSONObject detail = system.getJSONArray("detail").getJSONObject(0);
        assertThat(detail.getString("path")).isEqualTo("/user/:rd1/info");
        assertThat(detail.getJSONArray("param_names")).containsExactly("fields", "lang");
        assertThat(jdbc.queryForMap("select `day`, `count`, result from es_sync"))
                .containsEntry("day", TODAY).containsEntry("count", 1).containsEntry("result", "200  " + reply);
    }

    @Test
    void scheduledPushStopsOnAChangeAndSkipsASyncedDay() throws Exception {
        enqueuePages();
        fetcher.fetchInterfaces();
        explainer.explain();
        int calls = SERVER.getRequestCount();
        // The scheduled push sends nothing while any request is marked as changed.
        pusher.pushInterfaces(true);
        assertThat(SERVER.getRequestCount()).isEqualTo(calls);

        jdbc.update("update es_request set is_change=0");
        jdbc.update("update es_sync set is_sync=1");
        // With no change but the day already synced, it still sends nothing.
        pusher.pushInterfaces(true);
        assertThat(SERVER.getRequestCount()).isEqualTo(calls);

        jdbc.update("update es_sync set is_sync=0");
        SERVER.enqueue(new MockResponse().setBody("ok"));
        // Unsynced and unchanged: one call, after which the day is marked as synced.
        pusher.pushInterfaces(true);
        assertThat(SERVER.getRequestCount()).isEqualTo(calls + 1);
        assertThat(jdbc.queryForObject("select is_sync from es_sync", Integer.class)).isEqualTo(1);
    }

    @Test
    void endpointsAnswer403WhileARunIsInProgress() throws Exception {
        // An empty result held back for 2 s keeps the fetch run going while the other endpoints
        // are tried.
        SERVER.enqueue(new MockResponse().setBody("{\"code\":\"0000\",\"data\":{\"total\":0,\"result\":[]}}")
                .setBodyDelay(2, TimeUnit.SECONDS));
        mvc.perform(post("/fetch/interface/list")).andExpect(status().isOk());
        long end = System.currentTimeMillis() + 5000;
        while (!RUN.isRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        mvc.perform(post("/explain/interface/list")).andExpect(status().isForbidden())
                .andExpect(content().string(containsString("其它操作在进行中"))).andExpect(jsonPath("$.code").value("0001"));
        mvc.perform(post("/fetch/interface/list")).andExpect(status().isForbidden());
        mvc.perform(post("/push/interface/list")).andExpect(status().isForbidden());
        // Waits for the run to end, so it cannot make later tests answer 403.
        await(() -> true);
    }

    @Test
    void theStartSchedulesFetchExplainAndPush() {
        // Spring cron fields are second, minute, hour, day of month, month and weekday: runs at
        // the top of hours 2 to 4 and hours 7 to 9, and each minute from 10:00 to 10:20.
        assertThat(schedules.getScheduledTasks().stream().map(task -> ((CronTask) task.getTask()).getExpression())
                .collect(Collectors.toList()))
                .containsExactlyInAnyOrder("0 0 2,3,4 ? * *", "0 0 7,8,9 ? * *", "0 0-20 10 ? * *");
    }
}
