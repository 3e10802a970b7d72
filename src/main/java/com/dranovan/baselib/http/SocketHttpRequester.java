/*
 * Sends HTTP POST requests and returns the raw response body. post encodes a map as URL-encoded
 * form data, while postFile builds a whole multipart/form-data body in memory from text fields and
 * files. Both then call open, which sets the method, timeouts and output mode, and write the body
 * in fixed-length mode. Both finish in readBody, which reads the reply or error stream and
 * disconnects. HttpURLConnection is used, so the system proxy settings apply.
 */
package com.dranovan.baselib.http;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单提交与文件上传（HttpURLConnection，遵循系统代理设置）
 */
public class SocketHttpRequester {

	/**
	 * Applied separately to connecting and to each read (30 000 ms), so a slow reply can take
	 * longer than 30 seconds in total.
	 */
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * 以 application/x-www-form-urlencoded 提交参数，返回应答内容
	 */
	public static byte[] post(String path, Map<String, String> params, String encoding) throws Exception {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The separator goes before every pair except the first, e.g. {a=1, b=2} gives
				// a=1&b=2. The order follows the map's iteration order.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=');
				// A null value still sends its key with an empty value, e.g. "key=".
				if (entry.getValue() != null) {
					body.append(URLEncoder.encode(entry.getValue(), encoding));
				}
			}
		}
		// The length is taken in encoded bytes because fixed-length mode must match exactly what
		// is written.
		byte[] data = body.toString().getBytes(encoding);

		HttpURLConnection conn = open(path);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
		// Fixed-length mode sends Content-Length and streams without buffering. Writing more or
		// fewer bytes than declared makes the request fail.
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(data);
			out.flush();
		} finally {
			out.close();
		}
		return readBody(conn);
	}

	/**
	 * 以 multipart/form-data 提交参数和文件，返回应答内容
	 */
	public static String postFile(String path, Map<String, String> params, FormFile[] files) throws Exception {
		// The timestamp suffix makes a collision with file content unlikely. The boundary is fixed
		// once and reused in every part and in the Content-Type header.
		String boundary = "----DcFormBoundary" + System.currentTimeMillis();
		String lineEnd = "\r\n";

		// The whole body is assembled in memory first so its exact length is known for
		// fixed-length mode. Files therefore cost their full size in heap.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				StringBuilder part = new StringBuilder();
				part.append("--").append(boundary).append(lineEnd);
				part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(lineEnd);
				part.append(lineEnd);
				// Null values are sent as empty fields.
				part.append(entry.getValue() == null ? "" : entry.getValue()).append(lineEnd);
				out.write(part.toString().getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (FormFile formFile : files) {
				// Null entries in files are skipped instead of failing.
				if (formFile == null) {
					continue;
				}
				StringBuilder head = new StringBuilder();
				head.append("--").append(boundary).append(lineEnd);
				head.append("Content-Disposition: form-data; name=\"").append(formFile.getParameterName())
						.append("\"; filename=\"").append(formFile.getFilename()).append("\"").append(lineEnd);
				head.append("Content-Type: ").append(formFile.getContentType()).append(lineEnd);
				head.append(lineEnd);
				out.write(head.toString().getBytes("UTF-8"));
				InputStream in = new FileInputStream(formFile.getFile());
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				// This CRLF ends the file part before the next boundary line.
				out.write(lineEnd.getBytes("UTF-8"));
			}
		}
		// The closing boundary carries the trailing two dashes that mark the end of the multipart
		// body.
		out.write(("--" + boundary + "--" + lineEnd).getBytes("UTF-8"));
		byte[] data = out.toByteArray();

		HttpURLConnection conn = open(path);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream connOut = conn.getOutputStream();
		try {
			connOut.write(data);
			connOut.flush();
		} finally {
			connOut.close();
		}
		// The reply is decoded as UTF-8 whatever charset the server declares.
		return new String(readBody(conn), "UTF-8");
	}

	private static HttpURLConnection open(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		return conn;
	}

	private static byte[] readBody(HttpURLConnection conn) throws Exception {
		// getInputStream throws for status codes of 400 and above, so the error stream is read
		// instead. The error stream can be null when there is no body, which yields an empty
		// array.
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
		}
		conn.disconnect();
		return body.toByteArray();
	}
}
