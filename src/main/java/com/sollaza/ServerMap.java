/*
 * Looks up a short alias for an API host name in a static table, returning null for any host not
 * in the table.
 */
package com.sollaza;

import java.util.HashMap;
import java.util.Map;

public class ServerMap {

	/**
	 * The static table is filled only here, so lookups find nothing until some ServerMap has been
	 * constructed.
	 */
	public ServerMap(){
		
	aliases.put("mallapi.shop.example","mall");
	aliases.put("mall1api.shop.example","mall1");
	aliases.put("mall2api.shop.example","mall2");
	aliases.put("mall3api.shop.example","mall3");
	aliases.put("mall4api.shop.example","mall4");
	
	}
	
	private static Map<String,String> aliases = new HashMap<>();
	
	public static String getAlais(String domain){
		if(aliases.containsKey(domain)){
			return aliases.get(domain);
		}else{
			return null;
		}
	}
	
}
