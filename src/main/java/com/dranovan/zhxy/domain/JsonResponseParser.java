/*
 * xUtils response parser that turns the whole reply text into the requested class with fastjson;
 * the hooks before and after the request do nothing.
 */
package com.dranovan.zhxy.domain;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 用fastjson把应答文本解析为结果类
 */
public class JsonResponseParser implements ResponseParser<String> {

	@Override
	public void beforeRequest(UriRequest request) throws Throwable {
	}

	@Override
	public void afterRequest(UriRequest request) throws Throwable {
	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		// Only resultClass is used, so a generic target such as List<T> loses its element type.
		// Keeping the payload as text in JsonObjectResult avoids this.
		return JSON.parseObject(result, resultClass);
	}
}
