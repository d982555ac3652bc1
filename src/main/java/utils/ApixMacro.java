/*
 * Sends a signed GET callback to port 7019 of the given host and returns the reply body as text.
 * The sign is the lower-case MD5 of the fixed key, the order id and an order time read from the
 * clock. The receiver can therefore rebuild the sign from the query values alone.
 */
package utils;

import com.sollaza.utils.MD5Util;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ApixMacro {

    public static String recharge_phone_call_back(String state, String orderid, String host) throws IOException {
        OkHttpClient client = new OkHttpClient();
        String mApixKey = "APIX_KEY_PLACEHOLDER";
        Date nowTime = new Date();
        SimpleDateFormat timeTemp = new SimpleDateFormat("yyyyMMddHHmmss");
        // Uses the JVM's default time zone and gives 14 digits, such as 20240101120000.
        String ordertime = timeTemp.format(nowTime);
        String sign = buildSign(mApixKey, orderid, ordertime);
        String paramStr = "?state=" + state + "&orderid=" + orderid + "&ordertime=" + ordertime
                + "&sign=" + sign + "&err_msg=123";
        Request request = new Request.Builder()
                .url("http://" + host + ":7019/ex/apix/callback/phone" + paramStr)
                .get()
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .build();
        Response response = client.newCall(request).execute();
        System.out.println(sign);
        System.out.println(state);
        System.out.println(response);
        // execute() blocks until the reply arrives; a connection failure reaches the caller as an
        // IOException.
        return response.body().string();
    }

    private static String buildSign(String mApixKey, String orderid, String ordertime) {
        String newSign = MD5Util.build(mApixKey + orderid + ordertime).toLowerCase();
        return newSign;
    }

}
