/*
 * Envelope that xUtils fills through JsonResponseParser. code is compared with a success constant,
 * msg carries the server's text, and result stays raw JSON text so each caller can parse it into
 * its own type.
 */
package com.dranovan.zhxy.domain;

import org.xutils.http.annotation.HttpResponse;

/**
 * 接口应答：code、msg，result 为应答中 "result" 的JSON文本
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JsonObjectResult {
	private String code;
	private String msg;
	/**
	 * Kept as a String so one envelope class serves every reply. AppHttpDal parses it with
	 * JSON.parseArray only after checking code.
	 */
	private String result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
