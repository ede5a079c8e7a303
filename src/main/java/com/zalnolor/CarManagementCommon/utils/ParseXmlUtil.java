/*
 * Turns an XML list of history video records into HistoryVideoBean objects using a pull parser.
 * The two pullxml overloads run the same loop and differ only in input: a byte stream decoded as
 * GB2312, or an XML string. A channelID start tag opens a new bean, and the recognised child tags
 * that follow fill it in. The closing "value" tag appends the bean to the list and clears it. Each
 * record is therefore expected to be a value element whose first recognised child is channelID.
 * Unrecognised tags are passed over.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.util.Xml;

import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ParseXmlUtil {
	/**
	 * Errors from the pull parser propagate to the caller instead of producing a partial list.
	 */
	public static ArrayList<HistoryVideoBean> pullxml(InputStream is) throws Exception{
		HistoryVideoBean historyVideoBean = null;
		// 由android.util.Xml创建一个XmlPullParser实例   
		XmlPullParser  parser = Xml.newPullParser();   
		// 设置输入流 并指明编码方式   
		parser.setInput(is, "GB2312");  
		ArrayList<HistoryVideoBean> historyVideoBeans =null;
		// 产生第一个事件   
        int eventType = parser.getEventType();   
        // The first event is START_DOCUMENT, which creates the list, so a document with no records
        // returns an empty list rather than null.
        while (eventType != XmlPullParser.END_DOCUMENT) {  
            switch (eventType) {   
            case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件   
            	historyVideoBeans = new ArrayList<HistoryVideoBean>();   
                break;   
            case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件   
                String name = parser.getName();// 获取解析器当前指向的元素的名称   
                if (name.equals("channelID")) {// 判断解析器当前指向的元素名称是否是"channelID"        解析参数  
                	// channelID must come first in a record; fields seen before it are dropped
                	// because historyVideoBean is still null.
                	historyVideoBean = new HistoryVideoBean(); // 实例化一个HistoryVideoBean类对象   
                	// nextText reads the element's text and leaves the parser on its END_TAG, so
                	// the next() at the bottom of the loop moves past the whole element. name
                	// still holds "channelID", so none of the field checks below match.
                	historyVideoBean.setChannelID(parser.nextText());
                    }
                // If a field tag repeats within one record, its setter runs again and the later
                // value replaces the earlier one.
                if (historyVideoBean != null) { 
                    if (name.equals("beginTime")) {   
                        historyVideoBean.setBeginTime(parser.nextText()); // 取出标签beginTime中文本的值  
                    }if (name.equals("endTime")) {   
                    	historyVideoBean.setEndTime(parser.nextText()); // 取出标签endTime中文本的值   
                    }if (name.equals("alarmFlag")) { 
                    	historyVideoBean.setAlarmFlag(parser.nextText());  //解析alarmFlag
                    }if (name.equals("mediaType")) { 
                    	historyVideoBean.setMediaType(parser.nextText()); 
                    }if (name.equals("bitstream")) { 
                        historyVideoBean.setBitstream(parser.nextText());
                    }
                    if (name.equals("RAMType")) { 
                    	historyVideoBean.setRAMType(parser.nextText());
                    }
                    if (name.equals("fileSize")) { 
                    	historyVideoBean.setFileSize(parser.nextText());
                    }

                    //解析参数结束
                    
                }   
                break;   
            case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件   
	            // Only the end of a value element commits a record. If a value element closes with
	            // no channelID seen since the last commit, null is added to the list.
	            if (parser.getName().equals("value")  ) {    
	            	historyVideoBeans.add(historyVideoBean); 
	                // With the bean cleared, field tags that fall between records are ignored
	                // until the next channelID.
	                historyVideoBean = null;   
	            }   
	            break;    
            }   
            eventType = parser.next();// 进入下一个元素并触发相应事件   
        }   
        return historyVideoBeans; 
	}
	/**
	 * Runs the same loop as the stream overload. The XML comes in as characters through a
	 * StringReader, so no encoding is given.
	 */
	public static ArrayList<HistoryVideoBean> pullxml(String parm_xml) throws Exception{
		HistoryVideoBean historyVideoBean = null;
		// 由android.util.Xml创建一个XmlPullParser实例   
		XmlPullParser  parser = Xml.newPullParser();   
		// 设置输入   
		parser.setInput(new StringReader(parm_xml));
		ArrayList<HistoryVideoBean> historyVideoBeans =null;
		// 产生第一个事件   
        int eventType = parser.getEventType();   
        while (eventType != XmlPullParser.END_DOCUMENT) {  
            switch (eventType) {   
            case XmlPullParser.START_DOCUMENT:// 判断当前事件是否是文档开始事件   
            	historyVideoBeans = new ArrayList<HistoryVideoBean>();   
                break;   
            case XmlPullParser.START_TAG:// 判断当前事件是否是标签元素开始事件   
                String name = parser.getName();// 获取解析器当前指向的元素的名称   
                if (name.equals("channelID")) {// 判断解析器当前指向的元素名称是否是"channelID"        解析参数  
                	historyVideoBean = new HistoryVideoBean(); // 实例化一个HistoryVideoBean类对象   
                	historyVideoBean.setChannelID(parser.nextText());
                    }
                if (historyVideoBean != null) { 
                    if (name.equals("beginTime")) {   
                        historyVideoBean.setBeginTime(parser.nextText()); // 取出标签beginTime中文本的值  
                    }if (name.equals("endTime")) {   
                    	historyVideoBean.setEndTime(parser.nextText()); // 取出标签endTime中文本的值   
                    }if (name.equals("alarmFlag")) { 
                    	historyVideoBean.setAlarmFlag(parser.nextText());  //解析alarmFlag
                    }if (name.equals("mediaType")) { 
                    	historyVideoBean.setMediaType(parser.nextText()); 
                    }if (name.equals("bitstream")) { 
                        historyVideoBean.setBitstream(parser.nextText());
                    }
                    if (name.equals("RAMType")) { 
                    	historyVideoBean.setRAMType(parser.nextText());
                    }
                    if (name.equals("fileSize")) { 
                    	historyVideoBean.setFileSize(parser.nextText());
                    }
                    //解析参数结束
                    
                }   
                break;   
            case XmlPullParser.END_TAG:// 判断当前事件是否是标签元素结束事件   
	            if (parser.getName().equals("value")  ) {    
	            	historyVideoBeans.add(historyVideoBean); 
	                historyVideoBean = null;   
	            }   
	            break;    
            }   
            eventType = parser.next();// 进入下一个元素并触发相应事件   
        }   
        return historyVideoBeans; 
	}
}
