/*
 * Turns a string into a list heading: its first character uppercased if it is an ASCII letter,
 * otherwise one of two fixed labels.
 */
package com.rendavo.app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 
 *  首位拼音工具类
 *
 */
public class PinyinUtils {

	/**
	 * 返回拼音首字母，如果是1,则返回 热门，如果是0或其他字符，就返回定位
	 * 
	 * @param pinyin
	 * @return
	 */
	public static String getFirstLetter(String pinyin) {
		String fristPinyin;
		// A null or empty input gives "定位".
		if (TextUtils.isEmpty(pinyin)) {
			fristPinyin = "定位";
		}else{
			fristPinyin = pinyin.substring(0, 1);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$"); // 字母正则
			if (pattern.matcher(fristPinyin).matches()) { // 如果匹配
				fristPinyin = fristPinyin.toUpperCase();
			} else {
				// "1" gives "热门". "0", other digits and non-Latin characters give "定位". For
				// example, "beijing" gives "B".
				if("0".equals(fristPinyin)){
					fristPinyin = "定位";
				}else if("1".equals(fristPinyin)){
					fristPinyin = "热门";
				}else{
					fristPinyin = "定位";
				}
			}
		}
		
		return fristPinyin;

	}

}
