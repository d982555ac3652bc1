/*
 * Calls the web endpoints through MockMvc and checks each answer against a separate computation.
 * The signing endpoints are checked against fixed MD5 hex and the encoding endpoints against local
 * AES and GZIP decoding. The faker is checked with an ID-number checksum, and the recharge
 * callback through the request recorded on the mock server. The Hubei gateway tests post XML and
 * check the outSts values in the XML replies, including how they change over repeated calls with
 * one thirdSeq.
 */
package com.sollaza.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollaza.ServerTestBase;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class EndpointsTest extends ServerTestBase {

    /**
     * Sixteen UTF-8 bytes, so the local cipher runs AES-128 with this key.
     */
    static final String KEY = "1234567890abcdef";

    /**
     * Fails unless the status is 200, and decodes the body as UTF-8 so Chinese text compares
     * equal.
     */
    String call(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Cipher.getInstance("AES") takes the provider's default mode and padding, and no IV is given,
     * so decryption here works only if the server encrypts with the same defaults.
     */
    static byte[] aes(int mode, byte[] key, byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(content);
    }

    static String gunzip(byte[] gzip) throws Exception {
        return new String(new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void md5buildAnswersTheMd5() throws Exception {
        // The standard MD5 test value for "abc", in lower-case hex.
        assertThat(call(post("/md5build").param("content", "abc"))).isEqualTo("900150983cd24fb0d6963f7d28e17f72");
    }

    @Test
    void md5tSignsMethodParamAndTrainKeyInUpperCase() throws Exception {
        // The expected value is the upper-case MD5 of "method=query&param=123&md5key=" followed by
        // the endpoint's key.
        assertThat(call(get("/encrypt/md5/t").param("method", "query").param("param", "123")))
                .isEqualTo("CC78E9D0C84E280D9170710F5E87A900");
    }

    @Test
    void md5aSignsApixKeyOrderidAndOrdertime() throws Exception {
        assertThat(call(get("/encrypt/md5/a").param("orderid", "A100").param("ordertime", "20240101120000")))
                .isEqualTo("f9ae8b45d9ea7bb61d314f195f26b1b2");
    }

    @Test
    void md5fLowerCasesAndSortsTheKeysAndDropsTheSign() throws Exception {
        // Only the resulting hex is checked; the input mixes key cases and carries a Sign entry.
        assertThat(call(get("/encrypt/md5/f").param("jsonsign", "{\"b\":\"2\",\"A\":\"1\",\"Sign\":\"x\"}")))
                .isEqualTo("65a8ca66f0dd0d33f1f372ed11fa6c9f");
    }

    @Test
    void wxMallSignSortsTheKeysDropsTheSignAndAddsTheApiKey() throws Exception {
        assertThat(call(get("/encrypt/wx/mall/sign").param("jsonsign", "{\"b\":\"2\",\"a\":\"1\",\"sign\":\"x\"}")))
                .isEqualTo("E50274CCAAE538159E1C207A418BDA1A");
    }

    @Test
    void fakerAnswersANewPersonWithAValidIdNumber() throws Exception {
        JSONObject person = JSON.parseObject(call(get("/faker/a_person")));
        String idNo = person.getString("idNo");
        assertThat(idNo).matches("[0-9]{17}[0-9X]");
        // Checksum of an 18-character ID number: weight the first 17 digits, take the sum mod 11
        // and use it as an index into "10X98765432"; a sum of 35, for example, gives 35 % 11 = 2
        // and so the check character X.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        assertThat(idNo.charAt(17)).isEqualTo("10X98765432".charAt(sum % 11));
        assertThat(person.getString("userName")).isNotBlank();
        assertThat(person.getString("cellNo")).isNotBlank();
        // A second call must give different JSON, so each request builds a new person.
        assertThat(call(get("/faker/a_person"))).isNotEqualTo(person.toJSONString());
    }

    @Test
    void encryptAndBase64EncodeIsTheBase64OfTheAes() throws Exception {
        String encrypted = call(post("/encryptAndBase64Encode").param("content", "hello 你好").param("key", KEY));
        // Reverses the endpoint locally: Base64-decode the answer, then decrypt it with the same
        // key.
        byte[] plain = aes(Cipher.DECRYPT_MODE, KEY.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(encrypted));
        assertThat(new String(plain, StandardCharsets.UTF_8)).isEqualTo("hello 你好");
    }

    @Test
    void gzipbuildThenUngzipbuildGivesTheContentBack() throws Exception {
        String built = call(post("/gzipbuild").param("content", "hello 你好").param("key", KEY));
        byte[] gzip = aes(Cipher.DECRYPT_MODE, KEY.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(built));
        assertThat(gunzip(gzip)).isEqualTo("hello 你好");
        assertThat(call(post("/ungzipbuild").param("content", built).param("key", KEY))).isEqualTo("hello 你好");
    }

    @Test
    void r360BuildIsTheBase64OfTheGzip() throws Exception {
        String built = call(post("/r360_build").param("content", "hello 你好"));
        // No key here: the answer is only the Base64 of the gzip bytes.
        assertThat(gunzip(Base64.getDecoder().decode(built))).isEqualTo("hello 你好");
    }

    @Test
    void bairongAesIsTheHexOfTheAesWithTheHexKey() throws Exception {
        String hex = call(post("/bairong/aes/encrypt").param("content", "hello").param("aeskey", "31323334353637383930616263646566"));
        // "hello" is 5 bytes, padded to one 16-byte AES block, which prints as 32 upper-case hex
        // digits.
        assertThat(hex).matches("[0-9A-F]{32}");
        // Decrypting with KEY's bytes succeeds only if the hex aeskey parses to those same 16
        // bytes.
        byte[] plain = aes(Cipher.DECRYPT_MODE, KEY.getBytes(StandardCharsets.UTF_8), HexFormat.of().parseHex(hex));
        assertThat(new String(plain, StandardCharsets.UTF_8))
                .isEqualTo("hello");
    }

    @Test
    void phoneRechargeSendsTheSignedCallbackAndAnswersItsBody() throws Exception {
        // The callback goes to localhost:7019, which is SERVER, so this queued reply becomes the
        // endpoint's answer.
        SERVER.enqueue(new MockResponse().setBody("callback got it"));
        assertThat(call(post("/apix/phone_recharge").param("state", "1").param("orderid", "A100").param("host", "localhost")))
                .isEqualTo("callback got it");
        RecordedRequest request = SERVER.takeRequest(5, TimeUnit.SECONDS);
        assertThat(request.getMethod()).isEqualTo("GET");
        // getPath holds only the path and query, so a host is prefixed to let HttpUrl parse the
        // parameters.
        HttpUrl url = HttpUrl.parse("http://localhost" + request.getPath());
        assertThat(url.encodedPath()).isEqualTo("/ex/apix/callback/phone");
        assertThat(url.queryParameter("state")).isEqualTo("1");
        assertThat(url.queryParameter("orderid")).isEqualTo("A100");
        assertThat(url.queryParameter("ordertime")).matches("[0-9]{14}");
        // The sign must equal the answer of /encrypt/md5/a for the same order id and the order
        // time the callback actually sent.
        assertThat(url.queryParameter("sign")).isEqualTo(
                call(get("/encrypt/md5/a").param("orderid", "A100").param("ordertime", url.queryParameter("ordertime"))));

        // Each queued response serves one request, so the direct call needs a second one.
        SERVER.enqueue(new MockResponse().setBody("callback got it"));
        assertThat(utils.ApixMacro.recharge_phone_call_back("1", "A100", "localhost")).isEqualTo("callback got it");
    }

    @Test
    void fuluMockAnswersTheOrderItSets() throws Exception {
        mvc.perform(post("/mock/fulu/Interface/Method")).andExpect(status().isOk())
                .andExpect(jsonPath("$.status").value("成功"))
                .andExpect(jsonPath("$.orderId").value("123456"))
                .andExpect(jsonPath("$.purchasePrice").value("10"));
        // Calling the controller method directly, outside Spring, gives the same values through
        // the getters.
        utils.FuluQueryOrderResp earlier = new console.HandlerController().fulu_query();
        assertThat(earlier.getStatus()).isEqualTo("成功");
        assertThat(earlier.getOrderId()).isEqualTo("123456");
    }

    String hubei(String code, String thirdSeq) throws Exception {
        String xml = "<root><head><currentBusinessCode>" + code + "</currentBusinessCode></head>"
                + "<reqdata><thirdSeq>" + thirdSeq + "</thirdSeq></reqdata></root>";
        // The body is 91 '0' characters followed by the URL-encoded XML, sent as plain text.
        return call(post("/Gateway/servlet/OutsiteReqServlet").contentType(MediaType.TEXT_PLAIN)
                .content("0".repeat(91) + URLEncoder.encode(xml, StandardCharsets.UTF_8)));
    }

    @Test
    void hubeiLoanStatusIs04Then2Then04AgainForOneThirdSeq() throws Exception {
        // A fresh value on each run, so the sequence starts anew whatever earlier runs left
        // behind.
        String thirdSeq = UUID.randomUUID().toString();
        assertThat(hubei("CF002016", thirdSeq)).contains("<outSts>04</outSts>", "<loanContNo>" + thirdSeq + "</loanContNo>");
        assertThat(hubei("CF002016", thirdSeq)).contains("<outSts>2</outSts>");
        // The third call is back at 04, so the answers cycle for one thirdSeq.
        assertThat(hubei("CF002016", thirdSeq)).contains("<outSts>04</outSts>");
    }

    @Test
    void hubeiOtherCodesAnswerTheCodeResponseAlways2OrNothing() throws Exception {
        for (String code : new String[]{"CF001014", "CF004043", "CF004044", "CF001013"}) {
            assertThat(hubei(code, "T1")).contains("<ec>0</ec>", "<applCde>1002201610171002704</applCde>");
        }
        assertThat(hubei("CF002105", "T2")).contains("<outSts>2</outSts>");
        assertThat(hubei("CF002105", "T2")).contains("<outSts>2</outSts>");
        // An unknown code still gets status 200, with an empty body.
        assertThat(hubei("CF999999", "T3")).isEmpty();
    }
}
