/*
 * Holds one recorded-video entry read from JSON: channel, start and end times, alarm flag, media
 * type, stream type and file size. init reads each value by its JSON key through RequestFormatUtil
 * and keeps the raw times in the show fields. It then converts them from yyMMddHHmmss to
 * yyyy-MM-dd HH:mm:ss for beginTime and endTime. init never fills RAMType, so it is set only
 * through its setter.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import android.text.TextUtils;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 历史视频实体
 */

public class HistoryVideoBean extends BaseBean {

    public String channelID;
    public String beginTime;
    public String endTime;
    public String alarmFlag;
    public String mediaType;
    public String bitstream;

    public String getRAMType ( ) {
        return RAMType;
    }

    public void setRAMType ( String RAMType ) {
        this.RAMType = RAMType;
    }

    /**
     * init does not read this field.
     */
    public String RAMType;

    public String getFileSize ( ) {
        return fileSize;
    }

    public void setFileSize ( String fileSize ) {
        this.fileSize = fileSize;
    }

    public String fileSize;

    /**
     * These hold the times exactly as received, before any format change.
     */
    public String showBeginTime;
    public String showEndTime;

    public String getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }


    public String getShowBeginTime( ) {
        return showBeginTime;
    }

    public void setShowBeginTime ( String showBeginTime ) {
        this.showBeginTime = showBeginTime;
    }

    public String getChannelID( ) {
        return channelID;
    }

    public void setChannelID ( String channelID ) {
        this.channelID = channelID;
    }

    public String getBeginTime( ) {
        return beginTime;
    }

    public void setBeginTime ( String beginTime ) {
        this.beginTime = beginTime;
    }

    public String getEndTime( ) {
        return endTime;
    }

    public void setEndTime ( String endTime ) {
        this.endTime = endTime;
    }

    public String getAlarmFlag( ) {
        return alarmFlag;
    }

    public void setAlarmFlag ( String alarmFlag ) {
        this.alarmFlag = alarmFlag;
    }

    public String getMediaType( ) {
        return mediaType;
    }

    public void setMediaType ( String mediaType ) {
        this.mediaType = mediaType;
    }

    public String getBitstream( ) {
        return bitstream;
    }

    public void setBitstream ( String bitstream ) {
        this.bitstream = bitstream;
    }

    @Override
    public void init(JSONObject json) throws JSONException {
        // The JSON key logicalChn supplies the channel ID.
        this.channelID = RequestFormatUtil.formatString("logicalChn",json);
        this.showBeginTime = RequestFormatUtil.formatString("startTime",json);
        this.showEndTime = RequestFormatUtil.formatString("endTime",json);
        // The conversion runs only for a non-empty raw time. Otherwise beginTime keeps its earlier
        // value, which is null on a new bean. The conversion widens the two-digit year to four
        // digits and adds dashes, a space and colons.
        if(!TextUtils.isEmpty(showBeginTime)){
            this.beginTime = DateUtil.ChangeDatePattern(showBeginTime,"yyMMddHHmmss","yyyy-MM-dd HH:mm:ss");
        }
        // The end time follows the same rule as the start time.
        if(!TextUtils.isEmpty(showEndTime)){
            this.endTime = DateUtil.ChangeDatePattern(showEndTime,"yyMMddHHmmss","yyyy-MM-dd HH:mm:ss");
        }
        // warnMark maps to alarmFlag, resourceType to mediaType and streamType to bitstream, so
        // the JSON and field names differ.
        this.alarmFlag = RequestFormatUtil.formatString("warnMark",json);
        this.mediaType = RequestFormatUtil.formatString("resourceType",json);
        this.bitstream = RequestFormatUtil.formatString("streamType",json);
        this.fileSize = RequestFormatUtil.formatString("fileSize",json);
    }
}
