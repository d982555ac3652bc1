/*
 * Holds what one request URL turns into: a regex that matches URLs of the same shape, a path with
 * placeholder segments, and the values those segments had.
 */
package com.sollaza.es.service.bean;

import java.util.HashMap;
import java.util.Map;

public class EsRequestRegx {
	String regxPath;
	String path;
	/**
	 * Keys are rd1, rd2 and so on, in segment order; put adds to this map and setRestfulParams
	 * replaces it.
	 */
	Map<String,Object> restfulParams = new HashMap<String,Object>();

	public String getRegxPath() {
		return regxPath;
	}

	public void setRegxPath(String regxPath) {
		this.regxPath = regxPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Map<String, Object> getRestfulParams() {
		return restfulParams;
	}

	public void setRestfulParams(Map<String, Object> restfulParams) {
		this.restfulParams = restfulParams;
	}

	public void put(String k,Object v) {
		this.restfulParams.put(k, v);
	}
	
}
