/*
 * Plain holder for a post's text and a list of image URLs; it has no JSON parsing and no BaseBean
 * parent.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

public class PostBean {
	private String mContent;
	private List<String> mImgUrlList;

	public PostBean() {
	}

	public PostBean(String mContent, List<String> mImgUrlList) {
		this.mContent = mContent;
		// The list reference is kept as passed, so later changes to the caller's list show through
		// getImgUrlList.
		this.mImgUrlList = mImgUrlList;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public List<String> getImgUrlList() {
		return mImgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.mImgUrlList = imgUrlList;
	}
}
