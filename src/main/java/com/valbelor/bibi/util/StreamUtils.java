/*
 * Reads an InputStream fully into a String or a byte array. The first three methods catch errors,
 * print them and return null, while readStreamToString and readStream2Byte let exceptions
 * propagate. They differ in how they decode bytes and in whether they close the source stream.
 */
package com.valbelor.bibi.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	static final int BUFFER_SIZE = 4096;
	
	public static String stream2String(InputStream is, String encode) {
		String code;
		// A null encoding falls back to UTF-8.
		if (encode != null)
			code = encode;
		else
			code = "UTF-8";
		
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, code));
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets "\n", so "a\r\nb" reads as "a\nb\n".
				// Closing the reader at the end also closes the input stream.
				sb.append(line + "\n");
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String stream2Str (InputStream is) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		
		try {
			int len;
			// Reads one byte per call and does not close the stream; toString decodes with the
			// platform default charset.
			while((len = is.read()) != -1) {
				bao.write(len);
			}
			return bao.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bao != null) {
				try {
					bao.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/** 将一个输入流转换成字符串 */
	public static String streamToString(InputStream is) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		int count = 0;
		byte[] buf = new byte[BUFFER_SIZE];
		try {
			while ((count = is.read(buf)) != -1)
			{
				bao.write(buf, 0, count);
			}
			bao.flush();
			return bao.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bao != null)
					bao.close();
				// Unlike stream2Str, this closes the input stream as well.
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return null;
	}
	
	/**
	 * 读取流中的数据转为指定编码的字符串
	 */
	public static String readStreamToString(InputStream inputStream, String chaneset) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		int len = 0;
		byte[] buffer = new byte[1024];
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// The stream is closed only when reading succeeds; on an exception it stays open for the
		// caller.
		inputStream.close();
		byte[] data = outStream.toByteArray();// 获取输出流中的数据
		return new String(data, chaneset);
	}
	
	/**
	 * 读取流中的数据为byte[]
	 */
	public static byte[] readStream2Byte(InputStream in) throws IOException{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		int len = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		while ((len = in.read(buffer)) != -1) { // -1表示读取完
			outStream.write(buffer, 0, len);
		}
		in.close();
		return outStream.toByteArray();// 获取输出流 内容
	}
}
