/*
 * Exposes GET endpoints under /encrypt that build MD5 signatures, each mixing request values with
 * a key injected from Spring properties. /md5/t and /md5/a concatenate query parameters with a
 * key. /md5/f and /wx/mall/sign parse a JSON string, sort its keys in a TreeMap, drop the sign
 * entry and join the rest as key=value pairs before hashing.
 */
package com.sollaza.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sollaza.utils.MD5Util;
import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.hash.Hashing;

import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/encrypt")
@RestController
class EncryptController {
    @Value("${train.key}")
    private String trainKey;
    @Value("${apix.key}")
    private String apixKey;
    @Value("${fl.key}")
    private String flKey;
    @Value("${wx.mall.apikey}")
    private String wxmallapikey;
    @Value("${wx.btzt.apikey}")
    private String wxBtztApikey;
    @Value("${wx.bt.apikey}")
    private String wxBtApikey;
    @Value("${wx.xyqb.apikey}")
    private String wxXyqbApikey;

    EncryptController() {
        log.info("----EncryptController   init -------------");
    }

    static Logger log = LoggerFactory.getLogger(EncryptController.class);


    /**
     * Hashes method=M&param=P&md5key=K and upper-cases the hex. A parameter left out of the query
     * arrives as null and is concatenated as the text null.
     */
    @RequestMapping(value="/md5/t",method = RequestMethod.GET)
    public String muc(String method,String param){
        String sign = MD5Util.build("method="+method+"&param="+param+"&md5key="+trainKey).toUpperCase();
        log.info("/md5/t sign:{} method:{} param:{} ",sign,method,param);
        return sign;
    }

    /**
     * Uses the same scheme as ApixMacro.buildSign: key, orderid and ordertime joined with no
     * separator, giving lower-case hex.
     */
    @RequestMapping(value="/md5/a",method = RequestMethod.GET)
    @ResponseBody
    public String mlc(String orderid,String ordertime){
        String sign = MD5Util.build(apixKey+orderid+ordertime).toLowerCase();
        log.info("/md5/t sign:{} orderid:{} ordertime:{} ",sign,orderid,ordertime);
        return sign;
    }

    /**
     * For example, {"B":"2","a":"1","Sign":"x"} becomes a=1&b=2, and flKey is then appended
     * directly with no separator.
     */
    @RequestMapping(value="/md5/f",method = RequestMethod.GET)
    @ResponseBody
    public String mlf(String jsonsign){
        JSONObject jo = JSON.parseObject(jsonsign);
        TreeMap<String,Object> tree = new TreeMap<String, Object>(jo);
        TreeMap<String,Object> newtree = new TreeMap<String, Object>();

        // Lower-casing the keys into a second TreeMap re-sorts them. If two keys differ only in
        // case, the one that comes later in the case-sensitive order overwrites the other, so for
        // A and a the value of a wins.
        for (Map.Entry<String,Object> entry:tree.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            newtree.put(key.toLowerCase(),value);
        }

        // This runs after lower-casing, so Sign and SIGN are dropped too.
        newtree.remove("sign");
        String signStr = Joiner.on("&").withKeyValueSeparator("=").join(newtree);

        String sign = MD5Util.build(signStr+flKey).toLowerCase();
        log.info("/md5/f sign:{} signStr:{} ",sign,signStr);
        return sign;
    }


    /**
     * Unlike /md5/f, keys keep their case and sort case-sensitively, and only a key spelled
     * exactly sign is removed.
     */
    @RequestMapping(value="/wx/mall/sign",method = RequestMethod.GET)
    @ResponseBody
    public String mlc(String jsonsign){
        JSONObject jo = JSON.parseObject(jsonsign);
        Map<String,Object> map = new TreeMap<String, Object>(jo);
        map.remove("sign");
        return sign(map,wxmallapikey);
    }

    /**
     * Joins entries in the map's iteration order, so callers pass a TreeMap. For example,
     * {a=1,b=2} with key K hashes a=1&b=2&key=K as UTF-8, and the hex is upper-cased.
     */
    private String sign(Map<String ,Object> value,String apiKey){
        String signStr = Joiner.on("&").withKeyValueSeparator("=").join(value);
        return Hashing.md5().newHasher().putString(signStr+"&key="+apiKey,Charsets.UTF_8).hash().toString().toUpperCase();
    }


}
