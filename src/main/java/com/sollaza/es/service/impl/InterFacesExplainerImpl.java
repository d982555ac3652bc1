/*
 * Turns the pages saved over the last seven days into one stored row per request pattern. read
 * groups raw entries by method, domain and path, merging their body and router parameter maps.
 * filter folds each URL that matches an earlier URL's regex into that group, with numeric or
 * id-like segments turned into :rdN placeholders. compareWithBefore saves each group whose domain
 * passes isXyqbDomain, and flags isChange when the sorted parameter names differ from the stored
 * row. day is set at the start of each run and becomes the explain day of every row written.
 */
package com.sollaza.es.service.impl;

import com.alibaba.fastjson.JSON;
import com.sollaza.es.bean.EsFetchRecord;
import com.sollaza.es.bean.EsRequest;
import com.sollaza.es.bean.EsSystem;
import com.sollaza.es.dao.EsFetchRecordDao;
import com.sollaza.es.dao.EsRequestDao;
import com.sollaza.es.dao.EsSystemDao;
import com.sollaza.es.service.InterfacesExplainer;
import com.sollaza.es.service.bean.EsRequestRegx;
import com.sollaza.es.service.bean.EsResult;
import com.sollaza.utils.file.PersistenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class InterFacesExplainerImpl extends BaseImpl implements InterfacesExplainer {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(InterFacesExplainerImpl.class);
	
	/**
	 * Reset in finally after every run.
	 */
	public static boolean isExplain = false;

	@Autowired
	EsFetchRecordDao efrImpl;
	@Autowired
	EsRequestDao erdImpl;
	@Autowired
	EsSystemDao esdImpl;

	final static String RESTFUL_PARAMS = "restful_params";
	final static String BODY = "body";
	final static String ROUTER_PARAMS = "router_params";
	final static String SYS = "sys";
	final static String REQUEST_URL = "request_url";
	final static String PATH = "path";
	final static String CONTENT_TYPE = "content_type";
	final static String TYPE = "type";
	String day;

	Map<String, String> sysMap = new HashMap<String, String>();
	
	/**
	 * Looks the domain up; if it is absent, inserts it with its dots removed as the alias
	 * (api.a.com becomes apiacom), then reads it back to get the stored id.
	 */
	private String getSysId(String doamin) {
		EsSystem es =esdImpl.selectBySys(doamin);
		if(es==null) {
			es = new EsSystem();
			es.setSys(doamin);
			es.setSysAlias(doamin.replace(".", ""));
			esdImpl.insert(es);
			es =esdImpl.selectBySys(doamin);
		}
		return es.getId();
	}

	@Override
	public void explain() {
		// Order: read seven days of files, group URLs into patterns, then store or update each
		// pattern. A call made while a run is in progress returns and leaves the guard set.
		if(isExplain) return;
		try {
			isExplain = true;
			day=getDate();
			String[] dates = getLast7Dates();
			Map<String, Object> maps = read(dates);
			Map<String, Object> mapf = filter(maps);
			compareWithBefore(mapf);
			
		} catch (Exception e) {
			LOGGER.error("",e);
		}finally {
			isExplain = false;
		}
	}

	public Map<String, Object> read(String[] dates) {
		Map<String, Object> maps = new HashMap<String, Object>();
		PersistenceUtil pu = new PersistenceUtil();
		LOGGER.info("Explain={}",JSON.toJSONString(dates));
		List<EsFetchRecord>efrl = new ArrayList<EsFetchRecord>();
		for(String date:dates) {
			// Only records in flow 2 with status 1, the state of a page whose file was written,
			// are read.
			List<EsFetchRecord>efrs = efrImpl.select(date,2,1);
			efrl.addAll(efrs);
		}
		for(EsFetchRecord efr:efrl) {
			String data = pu.load(PersistenceLocation + efr.getFetchDay(),
					efr.getPersistence());
			// A page whose file loads as empty text is passed over.
			if (data.length() == 0)
				continue;
			List<EsResult> ler = JSON.parseArray(data, EsResult.class);
			LOGGER.info("===day:{} page:{} limit:{} total:{} actual:{}",efr.getFetchDay(),efr.getPage(),efr.getLimit(),efr.getTotal(),ler.size());
			for (EsResult er : ler) { 
				
				// Entries without sys, extra info or a URI cannot form a key and are skipped.
				if(er.getSys()==null) continue;
				if(er.getExtraInfo()==null) {
					LOGGER.warn("not exist ExtraInfo");
					continue;
				}
				if(er.getExtraInfo().getUri()==null) {
					LOGGER.warn("not exist uri");
					continue;
				}
				// The domain comes from the raw URI and the path from the decoded one, so a
				// percent-encoded path and its plain form share a key.
				String key = getRequestKey(er.getExtraInfo().getMethod(), getDomain(er.getExtraInfo().getUri()), urlDecode(er.getExtraInfo().getUri()));
				if (maps.containsKey(key)) {
					Map<String, Object> esreq = (Map<String, Object>) maps.get(key);
					// A repeated key keeps the first entry's URL, sys and content type and only
					// adds parameters; for the same name, the later value replaces the earlier
					// one.
					Map<String, Object> body = mergetMap((Map<String, Object>) esreq.get(BODY),
							JSON.parseObject(er.getExtraInfo().getBody(), HashMap.class));
					Map<String, Object> routerParameter = mergetMap((Map<String, Object>) esreq.get(ROUTER_PARAMS),
							JSON.parseObject(er.getExtraInfo().getRouterParameter(),HashMap.class));
					esreq.put(BODY, body);
					esreq.put(ROUTER_PARAMS, routerParameter);
					maps.put(key, esreq);
				} else {
					Map<String, Object> esreq = new HashMap<String, Object>();
					esreq.put(SYS, er.getSys());
					esreq.put(REQUEST_URL, urlDecode(er.getExtraInfo().getUri()));
					esreq.put(CONTENT_TYPE, er.getExtraInfo().getContentType());
					esreq.put(TYPE, er.getExtraInfo().getMethod());
					esreq.put(BODY, JSON.parseObject(er.getExtraInfo().getBody(), HashMap.class));
					esreq.put(ROUTER_PARAMS, JSON.parseObject(er.getExtraInfo().getRouterParameter(), HashMap.class));
					maps.put(key, esreq);
				}
			}
			LOGGER.info("maps.size :{}",maps.size());
		}
		return maps;
	}
	
	private void compareWithBefore(Map<String, Object> maps) {
		maps.forEach((k, v) -> {
			Map<String, Object> esreq = (Map<String, Object>)v;
			String requestUrl = (String)esreq.get(REQUEST_URL);
			String domain = getDomain(requestUrl);
			// Groups on any other domain are not stored.
			if(isXyqbDomain(domain)) {
				String sysId = getSysId(domain);
				String path = getPath((String)esreq.get(PATH));
				String type = (String)esreq.get(TYPE);
				String contentType = (String)esreq.get(CONTENT_TYPE);
				String restfulParams = JSON.toJSONString(esreq.get(RESTFUL_PARAMS));
				Map<String, Object> body = (Map<String, Object>) esreq.get(BODY);
				Map<String, Object> routerparamter = (Map<String, Object>)esreq.get(ROUTER_PARAMS);
				// Body and router keys are merged and sorted, so paramsStr is a JSON array such as
				// ["id","name"] that compares equal whatever order the maps held.
				Map<String, Object> paramnames = mergetMap(body,routerparamter);
				List<String> paramsL = getMapKey(paramnames);
				Object[] params = paramsL.toArray();
				Arrays.sort(params);
				String paramsStr = JSON.toJSONString(params);
				EsRequest er = erdImpl.select(sysId,path,type);
				if(er==null) {
					er = new EsRequest();
					er.setSysId(sysId);
					er.setRequestUrl(requestUrl);
					er.setType(type);
					er.setContentType(contentType);
					er.setPath(path);
					er.setRestfulParams(restfulParams);
					er.setBody(JSON.toJSONString(body));
					er.setRouterParams(JSON.toJSONString(routerparamter));
					er.setParamNames(paramsStr);
					er.setExplainDay(day);
					er.setTimestamp(System.currentTimeMillis());
					// A new row is flagged as changed; an insert that throws is logged and the
					// loop goes on.
					er.setIsChange(1);
					try{
						erdImpl.insert(er);
					}catch(Exception e){
						LOGGER.error("INSERT {} ====",JSON.toJSONString(er),e);
					}
				}else {
					// Only a change in the sorted parameter names rewrites body, router params and
					// timestamp; a different content type is logged but not saved.
					if(!paramsStr.equals(er.getParamNames())) {
						if(!Objects.equals(contentType, er.getContentType())) {
							LOGGER.warn("=======CONTENT-TYPE NOT EQUAL {} : {}",er.getContentType(),contentType);
						}
						er.setBody(JSON.toJSONString(body));
						er.setRouterParams(JSON.toJSONString(routerparamter));
						er.setParamNames(paramsStr);
						er.setTimestamp(System.currentTimeMillis());
						er.setExplainDay(day);
						er.setIsChange(1);
					}else
					{
						// Unchanged names still update the explain day and clear the change flag.
						er.setExplainDay(day);
						er.setIsChange(0);
					}
					try {
						erdImpl.refresh(er);
					}catch(Exception e){
						LOGGER.error("UPDATE {} ====",JSON.toJSONString(er),e);
					}
				}
			}
		});
	}

	/**
	 * Each URL is tested against the regexes made so far, and the last one that matches wins. A
	 * match merges the URL's parameters into that group's first entry, and no match makes the URL
	 * a new group. HashMap order decides which URL starts each group.
	 */
	public Map<String, Object> filter(Map<String, Object> maps) {
		Map<String, Object> mapRegx = new HashMap<String, Object>();
		List<String> regxL = new ArrayList<String>();
		maps.forEach((k, v) -> {
			LOGGER.info("{}",k);
			Map<String, Object> esreq = (Map<String, Object>)v;
			String newRegx = null;
			String requestUrl =(String) esreq.get(REQUEST_URL);
			for(String regx:regxL) {
				if(matchRegx(requestUrl,regx))
					newRegx = regx;
			}
			if(newRegx!=null) {
				Map<String, Object> mapRegxEr = (Map<String, Object>)mapRegx.get(newRegx);
				Map<String, Object> body = mergetMap((Map<String, Object>)mapRegxEr.get(BODY),
						(HashMap<String, Object>) esreq.get(BODY));
				Map<String, Object> routerParameter = mergetMap((Map<String, Object>) mapRegxEr.get(ROUTER_PARAMS),
						(HashMap<String, Object>) esreq.get(ROUTER_PARAMS));
				mapRegxEr.put(BODY, body);
				mapRegxEr.put(ROUTER_PARAMS, routerParameter);
			}else {
				// The first entry of a group gains its placeholder path and segment values, and
				// the result map is keyed by its regex.
				EsRequestRegx err = calcRegx(requestUrl);
				esreq.put(PATH, err.getPath());
				esreq.put(RESTFUL_PARAMS, err.getRestfulParams());
				mapRegx.put(err.getRegxPath(), esreq);
				regxL.add(err.getRegxPath());
				
			}
		});
		
		return mapRegx;
	}
	
	public EsRequestRegx calcRegx(String path){
		EsRequestRegx err = new EsRequestRegx();
		int index=1;
		String paths[] = path.split("/");
		String patho[] = new String[paths.length];
		int length= paths.length;
		StringBuffer pathRegx = new StringBuffer("");
		StringBuffer pathOri = new StringBuffer("");
		for(int i=0;i<length;i++){
			patho[i] = paths[i];
			// Only path segments are tested; the number check runs before the id check, and each
			// hit takes the next rdN name.
			if(i>=3){
				if(NumberUtils.isNumber(paths[i])){
					patho[i] = ":rd"+index;
					err.put("rd"+index, paths[i]);
					// Numbers and id-like parts get different patterns: digits only, or letters,
					// digits and hyphens at least five long.
					paths[i] ="([0-9]){1,}";
					index++;
				}else if(isLikeid(paths[i])){
					patho[i] = ":rd"+index;
					err.put("rd"+index, paths[i]);
					paths[i]="([a-zA-Z0-9-]){5,}";
					index++;
				}
			}
			// The scheme becomes an unquoted choice, so http and https forms of a URL fall into
			// one group.
			if(i==0)
				paths[0]="(http:|https:)";
			// A segment kept as is is quoted, so its dots, brackets and quantifiers match themselves.
			pathRegx.append(paths[i].equals(patho[i]) ? Pattern.quote(paths[i]) : paths[i]).append(i>=0&&i<length-1?"/":"");
			pathOri.append(patho[i]).append(i>=0&&i<length-1?"/":"");
		}
		err.setRegxPath(pathRegx.toString());
		err.setPath(pathOri.toString());
		LOGGER.info("{} {} {} {}",path,err.getRegxPath(),err.getPath(),JSON.toJSONString(err.getRestfulParams()));
		
		return err;
	}
	
	public static boolean matchRegx(String url, String regx) {
		// Compiles the regex on each call and requires the whole URL to match.
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(url);

		return matcher.matches();
	}

	public  boolean isLikeid(String temp) {
		int count = 0;
		int maxSquence = 0;
		int lastIndex = -1;
		char[] chars = temp.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (Character.isDigit(chars[i])) {
				count++;
				if (i - 1 == lastIndex) {
					maxSquence++;
					lastIndex = i;
				} else {
					maxSquence = 0;
				}
			}
		}
		// maxSquence grows only on a digit, so it never exceeds count, and the result is true just
		// when more than five digits appear. For example, ab1234c56 gives true and abc12345 gives
		// false.
		return (count > 5 || maxSquence > 5);
	}

	@Override
	public	boolean isExplainIng() {
		return isExplain;
	}
	
}
