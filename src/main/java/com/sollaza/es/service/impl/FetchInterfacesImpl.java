/*
 * Downloads paged request records from a remote endpoint and saves each page as a JSON file under
 * yesterday's date. Every page is tracked in a fetch-record table, so a rerun that day skips pages
 * already saved. fetchInterfaces resets the paging state, deletes the folder from eight days ago,
 * walks pages 1 up to the computed total, then checks that each saved page still has its file. The
 * paging state (fetchDay, page, totalPage, ef) lives in instance fields shared by these steps, and
 * the static isFetch guard keeps runs apart.
 */
package com.sollaza.es.service.impl;

import com.alibaba.fastjson.JSON;
import com.sollaza.es.bean.EsFetchRecord;
import com.sollaza.es.dao.EsFetchRecordDao;
import com.sollaza.es.service.FetchInterfaces;
import com.sollaza.es.service.bean.EsData;
import com.sollaza.es.service.bean.EsResponse;
import com.sollaza.utils.file.PersistenceUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository
public class FetchInterfacesImpl extends BaseImpl implements FetchInterfaces {

    private static final Logger LOGGER = LoggerFactory.getLogger(FetchInterfacesImpl.class);

    private static final AtomicBoolean isFetch = new AtomicBoolean(false);

    @Value("${es_apis_url}")
    private String esApisUrl;
    @Value("${page}")
    private int page;
    @Value("${limit}")
    private int limit;
    @Value("${day}")
    private int day;
    private String fetchDay;
    private int totalPage;

    OkHttpClient client = new OkHttpClient();

    @Autowired
    EsFetchRecordDao efrImpl;

    EsFetchRecord ef;


    @Override
    public void fetchInterfaces() {
        // isFetch is static, so a call on any instance while a fetch runs fails the compareAndSet
        // and returns without doing anything.
        if (isFetch.compareAndSet(false, true)) {
            fetchDay = getDate(-1);
            // page is injected from configuration but is overwritten here, so every run starts at
            // page 1.
            page = 1;
            totalPage = 0;
            try {
                // Removes es/ plus the date eight days back, one day older than the seven days the
                // explainer reads.
                clear(getDate(-8));
                fetch();
                checkInterfaces();
            } catch (Exception e) {
                LOGGER.error("", e);
            } finally {
                isFetch.set(false);
            }
        }
    }

    private void clear(String clearDay) {
        PersistenceUtil pu = new PersistenceUtil();
        pu.rmDir(PersistenceLocation + clearDay);
    }

    private void fetch() throws Exception {
        PersistenceUtil pu = new PersistenceUtil();
        // Asks for page 1 once just to learn the total; a total of 0 gives zero pages and the loop
        // does nothing.
        totalPage = fetchTotal();
        while (page <= totalPage) {
            // There is one record per fetchDay and page. A missing record is created with a random
            // id and the file name day-limit-page, for example 1-100-3 for day 1, limit 100, page
            // 3.
            ef = efrImpl.select(fetchDay, page);
            if (ef == null) {
                ef = new EsFetchRecord(fetchDay, page, limit, day, totalPage, 0, 0);
                ef.setId(UUID.randomUUID().toString());
                ef.setPersistence(day + "-" + limit + "-" + page);
                efrImpl.insert(ef);
            } else {
                // Flow 2 with status 1 is the state a page reaches once its file is written, so
                // such a page is skipped.
                if (ef.getFlow() == 2 && ef.getStatus() == 1) {
                    LOGGER.info("{}====================fetch page {} ,limit {},day {} [last total:{}]======exist",
                            fetchDay, page, limit, day, totalPage);
                    page++;
                    continue;
                }
            }
            String response = null;
            EsResponse esResponse = null;
            try {
                response = http(page, limit, day, totalPage);
                esResponse = JSON.parseObject(response, EsResponse.class);
            } catch (Exception e) {
                LOGGER.error("fetch", e);
                // A failed call or an unparsable reply marks the page failed and moves on, not
                // stopping the run.
                ef.setFlow(2);
                ef.setStatus(2);
                efrImpl.update(ef);
                page++;
                continue;
            }
            // Status 1 marks a reply that came back and parsed; if the reply carries data, the
            // steps below overwrite it.
            ef.setStatus(1);
            efrImpl.update(ef);

            // A reply counts as data only with code 0000, a positive total and a non-empty result
            // list. Otherwise it is logged and the page moves on without a file.
            if (esResponse != null && esResponse.getCode() != null && esResponse.getCode().equals("0000") && esResponse.getData().getTotal() > 0
                    && esResponse.getData().getResult() != null && esResponse.getData().getResult().size() > 0) {


                EsData esData = esResponse.getData();
                ef.setFlow(2);
                // Status 0 is stored before the write, so a write that throws leaves the record
                // short of the skip state, and a later run that day fetches the page again.
                ef.setStatus(0);
                efrImpl.update(ef);
                // Writes the result list as JSON to es/<fetchDay>/<persistence name>; the boolean
                // outcome sets status 1 for saved or 2 for failed.
                boolean isPer = pu.persistence(PersistenceLocation + ef.getFetchDay(), ef.getPersistence(),
                        JSON.toJSONString(esData.getResult()));
                if (isPer)
                    ef.setStatus(1);
                else
                    ef.setStatus(2);
                efrImpl.update(ef);
            } else {
                LOGGER.error("@@@@@@@@@@ fetch data error -> {}", response);
            }
            page++;
        }
    }

    private String http(int page, int limit, int day, int total) throws Exception {
        LOGGER.info("{}====================fetch page {} ,limit {},day {} [last total:{}]", fetchDay, page, limit, day,
                total);
        Map<String, Integer> param = new HashMap<String, Integer>();
        param.put("page", page);
        param.put("limit", limit);
        param.put("day", day);
        // Sends page, limit and day as a JSON body; total is only logged. The reply body comes
        // back as text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(param));

        Request request = new Request.Builder().url(esApisUrl).addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache").post(body).build();

        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    private int fetchTotal() throws Exception {
        String response = http(1, limit, day, 0);
        EsResponse esResponse = JSON.parseObject(response, EsResponse.class);
        // Rounds up, so a total of 250 with limit 100 gives 2 + 1 = 3 pages. A limit of 0 throws,
        // and fetchInterfaces catches and logs it.
        int pageSize = esResponse.getData().getTotal() / limit
                + (esResponse.getData().getTotal() % limit > 0 ? 1 : 0);
        return pageSize;
    }

    public void checkInterfaces() {
        LOGGER.info("=========Fetch  - check start {}=========", fetchDay);
        // Takes the records in the skip state and sets status 2 on any whose file is gone, so a
        // later run that day fetches that page again.
        List<EsFetchRecord> efrl = efrImpl.select(fetchDay, 2, 1);
        efrl.forEach(ef -> {
            String path = PersistenceLocation + fetchDay + File.separator + ef.getPersistence();
            File file = new File(path);
            if (!file.exists()) {
                LOGGER.error(file.getPath() + "File Not Exist");
                ef.setStatus(2);
                efrImpl.update(ef);
            }
        });
        LOGGER.info("=========Fetch  - check end {}=========", fetchDay);
    }

    @Override
    public boolean isFetchIng() {
        return isFetch.get();
    }
}
