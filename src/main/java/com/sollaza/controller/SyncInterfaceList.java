/*
 * Exposes three POST endpoints that each start a background job, to fetch, explain or push the
 * interface list, on a new thread and answer at once with a JSON status string. Each one wraps an
 * injected service in a BaseThread subclass and asks isRunning first. When it reports true, the
 * reply is 403 with code 0001 and no thread starts. Otherwise the reply is 200 with code 0000. The
 * job's outcome never appears in these responses.
 */
package com.sollaza.controller;

import com.sollaza.es.service.FetchInterfaces;
import com.sollaza.es.service.InterfacesExplainer;
import com.sollaza.es.service.PushInterfaces;
import com.sollaza.es.service.Thread.BaseThread;
import com.sollaza.es.service.Thread.ExplainThread;
import com.sollaza.es.service.Thread.FetchThread;
import com.sollaza.es.service.Thread.PushThread;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SyncInterfaceList {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncInterfaceList.class);

    /**
     * Spring injects these services, and each endpoint wraps one of them in its own thread object.
     */
    @Autowired
    FetchInterfaces fif;
    
    @Autowired
    InterfacesExplainer Ife;
    
    @Autowired
    PushInterfaces pi;

    //同步接口列表数据
    @RequestMapping(value = "/fetch/interface/list", method = RequestMethod.POST)
    @ResponseBody
    public Object fetchInterfaceList(HttpServletResponse response) throws Exception{
    	
    	// isRunning is asked on a newly built instance, so the refusal depends on running state
    	// kept outside this single object.
    	BaseThread bt = new FetchThread(fif);
    	
    	if(bt.isRunning()){
    		response.setStatus(403);
    		return "{\"code\":\"0001\",\"message\":\"其它操作在进行中，请稍后操作\"}";
    	}
        // The thread is neither kept nor joined, so the response goes out before the fetch
        // finishes.
        new Thread(bt).start();
        response.setStatus(200);
        return "{\"code\":\"0000\",\"message\":\"同步更新开始\"}";
    }

    
    //解析接口列表数据
    @RequestMapping(value = "/explain/interface/list", method = RequestMethod.POST)
    @ResponseBody
    public Object explainInterfaceList(HttpServletResponse response) throws Exception{
    	
    	BaseThread bt = new ExplainThread(Ife);
    	
    	if(bt.isRunning()){
    		response.setStatus(403);
    		return "{\"code\":\"0001\",\"message\":\"其它操作在进行中，请稍后操作\"}";
    	}
    	
    	// Here the status is set before the thread starts, the reverse of the other endpoints,
    	// which does not change the reply.
    	response.setStatus(200);
        new Thread(bt).start();
        return "{\"code\":\"0000\",\"message\":\"解析更新开始\"}";
    }
    
    
  //推送接口列表数据
    @RequestMapping(value = "/push/interface/list", method = RequestMethod.POST)
    @ResponseBody
    public Object pushInterfaceList(HttpServletResponse response) throws Exception{
    	// The false flag goes to PushThread unchanged; what it selects is decided inside that
    	// class.
    	BaseThread bt = new PushThread(pi,false);
    	if(bt.isRunning()){
    		response.setStatus(403);
    		return "{\"code\":\"0001\",\"message\":\"其它操作在进行中，请稍后操作\"}";
    	}
        // As with the other jobs, failures inside the push thread do not reach this response.
        new Thread(bt).start();
        response.setStatus(200);
        return "{\"code\":\"0000\",\"message\":\"推送开始\"}";
    }


}
