/*
 * Builds a JSON report of each system's recorded requests for the current day and POSTs it to the
 * configured push URL, keeping the day's outcome in a sync row. pushInterfaces holds a static flag
 * for the whole run, sets the shared day field and calls push. push finds or creates that day's
 * sync row, groups requests by system alias with a per-system change flag, and then either stops
 * or hands the JSON to http. http posts it and writes the attempt back to the same row, so push
 * must have run for that day before http.
 */
package com.sollaza.es.service.impl;

import com.alibaba.fastjson.JSON;
import com.sollaza.es.bean.EsRequest;
import com.sollaza.es.bean.EsSync;
import com.sollaza.es.bean.EsSystem;
import com.sollaza.es.dao.EsRequestDao;
import com.sollaza.es.dao.EsSyncDao;
import com.sollaza.es.dao.EsSystemDao;
import com.sollaza.es.service.PushInterfaces;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository
public class PushInterfacesImpl extends BaseImpl implements PushInterfaces {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushInterfacesImpl.class);
    /**
     * Static, so one flag covers every instance in the JVM; it is true from the moment a run
     * claims it until that run's finally block clears it.
     */
    private static final AtomicBoolean isPush = new AtomicBoolean(false);
    @Value ("${atm_push_url}")
    String atmPushUrl;
    @Autowired
    EsRequestDao erdImpl;
    @Autowired
    EsSystemDao esdImpl;
    @Autowired
    EsSyncDao esnImpl;

    /**
     * Written only by the run that holds isPush, then read by push and http so both work on the
     * same day's row.
     */
    private String day;
    OkHttpClient client = new OkHttpClient();

    public PushInterfacesImpl() {

    }

    @Override
    public void pushInterfaces(boolean isSheduler) {
        // A caller that finds a run in progress returns at once without pushing; nothing is queued
        // or retried.
        if (isPush.compareAndSet(false, true)) {
            day = getDate();
            try {
                push(isSheduler);
            } catch (Exception e) {
                LOGGER.error("=======push ", e);
            } finally {
                // Cleared even when push throws; otherwise every later call would see true and
                // skip.
                isPush.set(false);
            }
        }
    }

    private void push(boolean isSheduler) {
        EsSync esync = esnImpl.select(day);
        // The first run of a day inserts a row with isSync 0 and count 0, so the select in http
        // finds a row to update.
        if (esync == null) {
            esync = new EsSync();
            esync.setDay(day);
            esync.setIsSync(0);
            esync.setCount(0);
            esync.setResult("never push");
            esnImpl.insert(esync);
        } else {
            // 定时任务已经推送过默认不做任何处理
            if (isSheduler && esync.getIsSync() == 1) {
                LOGGER.warn(" *********** scheduler:{} push {} is alerday sync ", isSheduler, day);
                return;
            }
        }
        List<EsSystem> essl = esdImpl.selectAll();
        Map<String, Object> content = new HashMap<>();

        int changeTotalCount = 0;
        for (EsSystem es : essl) {
            List<EsRequest> esrl = erdImpl.selectByExplainDay(day, es.getId());
            Map<String, Object> system = new HashMap<>();
            List<Map<String, Object>> detail = new ArrayList<>();
            int changeCount = 0;
            for (EsRequest er : esrl) {
                Map<String, Object> erm = new HashMap<>();
                erm.put("request_url", er.getRequestUrl());
                erm.put("class_name", es.getSysAlias());
                erm.put("content_type", er.getContentType());
                erm.put("path", er.getPath());
                erm.put("type", er.getType());
                // Stored JSON strings become nested objects in the payload: restful_params as a
                // JSON object, body and route_params as maps, param_names as a list.
                erm.put("restful_params", JSON.parseObject(er.getRestfulParams()));
                erm.put("body", JSON.parseObject(er.getBody(), HashMap.class));
                erm.put("route_params", JSON.parseObject(er.getRouterParams(), HashMap.class));
                erm.put("param_names", JSON.parseObject(er.getParamNames(), ArrayList.class));
                erm.put("timestamp", er.getTimestamp());
                // Sums isChange over the system's requests, so isChange values 1, 0, 1 give
                // changeCount 2.
                changeCount = changeCount + er.getIsChange() ;

                detail.add(erm);
            }
            Map<String, Object> summary = new HashMap<>();
            // 如果已经有成功推送的记录则change_flag始终是0
            if(esync.getIsSync()==1){
                summary.put("change_flag",0);
            }else {
                summary.put("change_flag",changeCount > 0 ? 1 : 0);
            }
            summary.put("total_count",esrl.size());
            system.put("detail",detail);

            system.put("status",0);
            system.put("summary",summary);

            content.put(es.getSysAlias(), system);

            changeTotalCount += changeCount;

        }
        LOGGER.warn(" *********** scheduler:{} push {} is total count is 0 ", isSheduler, day, changeTotalCount);
        // A scheduled run with any change posts nothing and leaves the sync row as it is; for
        // example, two systems with changeCount 0 and 2 total 2 and return here. A call with
        // isSheduler false posts whatever the totals are.
        if (isSheduler && changeTotalCount > 0) {
            LOGGER.warn(" *********** stop push ");
            return;
        }
        http(JSON.toJSONString(content));
    }

    private void http(String body) {
        try {
            EsSync esync = esnImpl.select(day);
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestbody = RequestBody.create(mediaType, body);
            Request request = new Request.Builder()
                    .url(atmPushUrl)
                    .addHeader("content-type", "application/json")
                    .addHeader("cache-control", "no-cache")
                    .post(requestbody)
                    .build();
            Response response = client.newCall(request).execute();
            String responseBody = response.body().string();
            LOGGER.info("====================push {} result {} ", day, responseBody);

            // Only HTTP 200 marks the day as synced, which makes later scheduled runs return early
            // in push; every completed call still adds one to count.
            if (response.code() == 200) {
                esync.setIsSync(1);
            }
            esync.setCount(esync.getCount() + 1);
            // Bodies of up to 255 characters are stored whole; longer ones keep only their first
            // 200, so a 300-character body leaves 200.
            esync.setResult(response.code() + "  " + (responseBody.length() > 255 ? responseBody.substring(0, 200) : responseBody));
            esnImpl.update(esync);
        } catch (Exception ex) {
            LOGGER.error("", ex);
        }

    }

    @Override
    public boolean isPushIng() {
        return isPush.get();
    }
}
