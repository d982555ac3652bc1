/*
 * Sends a signed GET to the phone callback path on port 7019 of the given host and returns the
 * response body as a string. The query carries state, orderid, the current local time as
 * yyyyMMddHHmmss, a sign from buildSign and a fixed err_msg. The sign, the state and the response
 * are also printed to standard output.
 */
package com.sollaza.utils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ApixMacro {

    public static String recharge_phone_call_back(String state,String orderid,String host) throws IOException {
        OkHttpClient client = new OkHttpClient();
        String mApixKey = "YOUR_APIX_KEY";
        Date nowTime = new Date();
        SimpleDateFormat timeTemp = new SimpleDateFormat("yyyyMMddHHmmss");
        String ordertime = timeTemp.format(nowTime);
        String sign = buildSign(mApixKey,orderid,ordertime);
        // Values are joined into the query exactly as given, with no URL encoding.
        String paramStr = "?state="+state+"&orderid="+orderid+"&ordertime="+ordertime+"&sign="+sign+"&err_msg=123";
        Request request = new Request.Builder()
                .url("http://"+host+":7019/ex/apix/callback/phone" + paramStr)
                .get()
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .build();

        Response response = client.newCall(request).execute();
        System.out.println(sign);
        System.out.println(state);
        System.out.println(response);
        return response.body().string();
    }

    /**
     * Lowercases MD5Util.build over key, orderid and ordertime concatenated in that order; the
     * same ordertime string also goes into the query.
     */
    private static String buildSign(String mApixKey,String orderid,String ordertime){
        String newSign = MD5Util.build(mApixKey + orderid + ordertime).toLowerCase();
        return newSign;
    }
}
