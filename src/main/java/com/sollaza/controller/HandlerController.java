/*
 * Provides POST endpoints that turn request parameters into encoded strings by delegating to
 * AESUtil, GZipUtil and MD5Util, printing inputs and outputs to standard output. Other endpoints
 * forward to ApixMacro to fire a signed callback, return a fixed mock order, or produce hex AES
 * output with a hex key.
 */
package com.sollaza.controller;

import com.sollaza.utils.AESUtil;
import com.sollaza.utils.ApixMacro;
import com.sollaza.utils.FuluQueryOrderResp;
import com.sollaza.utils.GZipUtil;
import com.sollaza.utils.MD5Util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HandlerController {
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerController.class);

    @RequestMapping(value = "/encryptAndBase64Encode", method = RequestMethod.POST)
    public String encryptAndBase64Encode(@RequestParam String content,
                        @RequestParam String key) throws Exception {
        System.out.println(content);
        // The content is encrypted as UTF-8 bytes, and the cipher bytes come back as Base64.
        String _content = AESUtil.encryptAndBase64Encode(content,key);
        System.out.println(_content);
        return _content;
    }

    @RequestMapping(value = "/ungzipbuild", method = RequestMethod.POST)
    public String ungzipbuild(@RequestParam String content,
                        @RequestParam String key) throws Exception {
        System.out.println(content);
        // Undoes gzipbuild in reverse order: Base64 decode, AES decrypt, then gunzip. It only
        // works with the same key that encrypted the content.
        String _content = GZipUtil.uncompressToString(AESUtil.decryptAfterBase64DecodeToByte(content, key));
        System.out.println(_content);
        return _content;
    }

    @RequestMapping(value = "/gzipbuild", method = RequestMethod.POST)
    public String gzipbuild(@RequestParam String content,
                          @RequestParam String key) throws Exception {
        System.out.println(content);
        // Compresses before encrypting, because cipher output does not compress.
        byte[] gzipContent = GZipUtil.compressToByte(content);
        String aes_str = AESUtil.encryptAndBase64Encode(gzipContent, key);
        System.out.println(aes_str);
        return aes_str;
    }

    /**
     * Base64 of gzipped content, without encryption. Any Throwable is swallowed, and the method
     * then returns the empty initial value instead of an error.
     */
    @RequestMapping(value = "/r360_build", method = RequestMethod.POST)
    public String r360_build(@RequestParam String content) throws Exception {
        String base64_str = "";
        try{
            System.out.println(content);
            byte[] gzipContent = GZipUtil.compressToByte(content);
            base64_str = new String(Base64.getEncoder().encode(gzipContent),"utf-8");
            System.out.println(base64_str);
        }catch (Throwable e){

        }
        return base64_str;
    }

    @RequestMapping(value = "/md5build", method = RequestMethod.POST)
    public String handle(@RequestParam String content) throws Exception {
        // Hashes the content as given, with no key and no change of case.
        String ret_str = MD5Util.build(content);
        System.out.println(ret_str);
        return ret_str;
    }

    @RequestMapping(value = "/apix/phone_recharge", method = RequestMethod.POST)
    public String apix_phone_call_back(@RequestParam("state") String state, @RequestParam("orderid") String orderid, @RequestParam("host") String host) throws Exception {
        // Sends ApixMacro's signed GET to port 7019 of host and returns that server's response
        // body.
        return ApixMacro.recharge_phone_call_back(state, orderid, host);
    }

    @RequestMapping(value = "/mock/fulu/Interface/Method", method = RequestMethod.POST)
    public FuluQueryOrderResp fulu_query() throws Exception {
        // Returns the same fixed values on every call. Cards is never set, so it stays null.
        FuluQueryOrderResp resp = new FuluQueryOrderResp();
        resp.setStatus("成功");
        resp.setOrderId("123456");
        resp.setProductId("1000");
        resp.setBuyNum("1");
        resp.setCreateTime("20170101120000");
        resp.setFinishTime("20170101120000");
        resp.setStatusMsg("success");
        resp.setPurchasePrice("10");
        return resp;
    }

    @RequestMapping(value = "/bairong/aes/encrypt", method = RequestMethod.POST)
    public String bairongAes(@RequestParam String content,@RequestParam String aeskey)throws Exception{
        // The key is hex-decoded rather than taken as UTF-8 text as AESUtil.cipher does, so 32 hex
        // digits give a 16-byte AES key. An odd-length or non-hex string makes HexFormat throw
        // IllegalArgumentException.
        byte[] key = AESUtil.parseHexStr2Byte(aeskey);
        SecretKeySpec sKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);// 初始化
        byte[] encryptBytes = cipher.doFinal(content.getBytes("utf-8"));
        // The cipher bytes come back as upper-case hex, two digits per byte.
        return AESUtil.parseByte2HexStr(encryptBytes);
    }


}
