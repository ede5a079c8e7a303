/*
 * Holds eight public TextView fields with no constructor or logic; every field stays null until a
 * caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class HistoryVideoHolder {
    public TextView txt_channelID;
    public TextView txt_beginTime;
    public TextView txt_alarmFlag;
    public TextView txt_endTime;
    public TextView txt_bitstream;
    public TextView txt_fileSize;
    public TextView txt_RAMType;
    public TextView txt_mediaType;
}
