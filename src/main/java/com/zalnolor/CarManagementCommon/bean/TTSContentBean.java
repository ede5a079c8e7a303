/*
 * Holds one TTSContent string read from a database row by the Cursor constructor. It does not
 * extend BaseBean, so it has no JSON init.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

public class TTSContentBean {
	public static String TTS_CONTENT_KEY = "TTSContent";
	public String TTSContent;

	public String getTTSContent() {
		return TTSContent;
	}

	public void setTTSContent(String tTSContent) {
		TTSContent = tTSContent;
	}

	public TTSContentBean() {
		super();
	}

	public TTSContentBean(Cursor c) {
		// The cursor must already be on a row, and the query must select the TTSContent column.
		setTTSContent(c.getString(c.getColumnIndex(TTSContentBean.TTS_CONTENT_KEY)));
	}
}
