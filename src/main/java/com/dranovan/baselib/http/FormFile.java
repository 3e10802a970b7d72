/*
 * Immutable holder for one file part of a multipart form. It carries the file whose bytes are
 * streamed, the filename and Content-Type written in the part header, and the form field name;
 * SocketHttpRequester.postFile reads all four.
 */
package com.dranovan.baselib.http;

import java.io.File;

/**
 * 多部分表单中的一个文件
 */
public class FormFile {
	private String filename;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String filename, File file, String parameterName, String contentType) {
		this.filename = filename;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFilename() {
		return filename;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
