/*
 * Builds the text of a request that cancels a subscription. toString stores the parameter count
 * and message ID on the base bean, then appends subscribeContent; the two helpers can produce that
 * content in length#value# form for one ID or for a list of IDs.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import java.util.ArrayList;

/**
 * 取消订阅信息消息Bean
 */
public class UnSubscribeMessageBean extends BaseMessageBean{
    // 消息ID
    public static String MESSAGE_ID_KEY = "UP_UNSUBSCRIBE_TELMINAL_REQ";

    /**
     * Extra parameters beyond the four that toString always counts.
     */
    public int PARAMETER_COUNT = 0;
    public int getPARAMETER_COUNT() {
        return PARAMETER_COUNT;
    }
    public void setPARAMETER_COUNT(int PARAMETER_COUNT) {
        this.PARAMETER_COUNT = PARAMETER_COUNT;
    }

    // 订阅内容
    private String subscribeContent;

    public String getSubscribeContent() {
        return subscribeContent;
    }

    public void setSubscribeContent(String subscribeContent) {
        this.subscribeContent = subscribeContent;
    }

    @Override
    public String toString() {
        // These are set on every call so that super.toString reads current values; with
        // PARAMETER_COUNT at 2 the count becomes 6.
        setParameterCount(4+PARAMETER_COUNT);
        setMsgID(MESSAGE_ID_KEY);
        return super.toString()+this.subscribeContent;
    }

    /**
     * 取消订阅多个车辆
     */
    public String moreTerminalToString(ArrayList<CarIDBean> list){
        // A null list returns null, and an empty list returns "".
        if(list != null){
            StringBuilder temp = new StringBuilder();
            for (int i=0;i<list.size();i++) {
                CarIDBean carIDBean = list.get(i);
                // "AB12" becomes "4#AB12#"; each further ID is appended the same way.
                temp.append(carIDBean.getCarID().length());
                temp.append("#");
                temp.append(carIDBean.getCarID());
                temp.append("#");
            }
            return temp.toString();
        }
        return null;
    }

    /**
     * 取消订阅单个车辆
     */
    public String terminalToString(String terminalID){
        StringBuilder temp = new StringBuilder();
        // A null terminalID throws NullPointerException here.
        temp.append(terminalID.length());
        temp.append("#");
        temp.append(terminalID);
        temp.append("#");
        return temp.toString();
    }
}
