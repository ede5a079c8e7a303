/*
 * Turns one pushed vehicle record into the latest state of that vehicle, for the subscription
 * table, and copies that state into a CarThreadBean. The record is a list of string fields at
 * fixed positions. setSubscribeCarInfoData parses the list, using resolveStatusInfo and
 * resolveWarmToArray to turn packed integer words into '-'-joined Chinese status and alarm text.
 * The Cursor constructor rebuilds an instance from a stored row using the static column-name keys.
 * changeToCarThreadBean merges the status and alarm text into one alert string on the target bean.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.baseproject.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 从间推来的车辆信息中，获取所需信息，处理成此类以存储到车辆订阅表中，此表用来存储最新参数的车辆
 */
public class SubscribeCarInfoBean implements Serializable{
	/**车辆ID*/
	public int CarID;
	/**主状态*/
	public String CarStatus;
	/**警告类型，以“-”隔开 */
	public String WarmType;
	/**终端时间*/
	public String TerminalTime;
	/**经度*/
	public double Lon;
	/**纬度*/
	public double Lat;
	/**GPS速度*/
	public int GpsSpeed;
	/**速度*/
	public int DeviceSpeed;
	/**里程*/
	public int Mile;
	/**油耗*/
	public int Oil;
	/**车头方向*/
	public int Angle;
	/**已读*/
	public int isRead;
	/**
	 * Neither setSubscribeCarInfoData nor the Cursor constructor fills this field; it changes only
	 * through setLocation, and CarMark likewise only through setCarMark.
	 */
	private String Location;

	/**
	 * isRead stays 0 on beans built by setSubscribeCarInfoData; only the Cursor constructor loads
	 * it, from the IS_READ column.
	 */
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	private String CarMark;
	public String getCarMark() {
		return CarMark;
	}
	public void setCarMark(String carMark) {
		CarMark = carMark;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getCarStatus() {
		return CarStatus;
	}
	public void setCarStatus(String carStatus) {
		CarStatus = carStatus;
	}
	/**警告类型，以“-”隔开 */
	public String getWarmType() {
		return WarmType;
	}
	public void setWarmType(String warmType) {
		WarmType = warmType;
	}
	public String getTerminalTime() {
		return TerminalTime;
	}
	public void setTerminalTime(String terminalTime) {
		TerminalTime = terminalTime;
	}
	public int getCarID() {
		return CarID;
	}
	public void setCarID(int carID) {
		CarID = carID;
	}
	public double getLon() {
		return Lon;
	}
	public void setLon(double lon) {
		Lon = lon;
	}
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public int getGpsSpeed() {
		return GpsSpeed;
	}
	public void setGpsSpeed(int gpsSpeed) {
		GpsSpeed = gpsSpeed;
	}
	public int getDeviceSpeed() {
		return DeviceSpeed;
	}
	public void setDeviceSpeed(int deviceSpeed) {
		DeviceSpeed = deviceSpeed;
	}
	public int getMile() {
		return Mile;
	}
	public void setMile(int mile) {
		Mile = mile;
	}
	public int getOil() {
		return Oil;
	}
	public void setOil(int oil) {
		Oil = oil;
	}
	public int getAngle() {
		return Angle;
	}
	public void setAngle(int angle) {
		Angle = angle;
	}

	/**
	 * 获取转换成自身bean的对象
	 * @param params 车辆信息参数
	 */
	public static SubscribeCarInfoBean setSubscribeCarInfoData(ArrayList<String> params){
		// Positions are fixed, and the list needs at least 21 entries because index 20 is read.
		// Any non-numeric entry among those parsed throws NumberFormatException before a bean is
		// returned. Longitude comes from index 13 and latitude from index 14.
		SubscribeCarInfoBean cxBean = new SubscribeCarInfoBean();
		cxBean.setCarID(Integer.parseInt(params.get(4)));
		// Status text comes from the words at indexes 7 and 8, and alarm text from the words at
		// indexes 10 and 11.
		cxBean.setCarStatus(resolveStatusInfo(params));
		cxBean.setWarmType(resolveWarmToArray(params));
		cxBean.setGpsSpeed(Integer.parseInt(params.get(15)));
		cxBean.setDeviceSpeed(Integer.parseInt(params.get(16)));
		// Mile is the only value scaled on the way in; speeds, oil and angle are stored exactly as
		// parsed.
		cxBean.setMile(parseMileToInt(params.get(19)));
		cxBean.setLat(Double.parseDouble(params.get(14)));
		cxBean.setLon(Double.parseDouble(params.get(13)));
		cxBean.setOil(Integer.parseInt(params.get(20)));
		cxBean.setAngle(Integer.parseInt(params.get(18)));
		// TerminalTime keeps whatever string DateUtil.stampToDate returns for the raw value at
		// index 12.
		cxBean.setTerminalTime(DateUtil.stampToDate(params.get(12)));
		return cxBean;
	}
		
	/**
	 * 里程：除以1000取整
	 * @param mile
	 * @return
	 */
	private static int parseMileToInt(String mile){
		// Integer division truncates toward zero, so "12345" gives 12 and "999" gives 0.
		return Integer.parseInt(mile) / 1000;
	}
		
		//主状态
		public static String CAR_STATUS = "CarStatus";
		//车辆ID
		public static String CAR_ID = "CarID";
		//具体信息
		public static String DEVICE_SPEED = "DeviceSpeed";
		public static String GPS_SPEED = "GpsSpeed";
		public static String ANGLE = "Angle";
		public static String LAT = "Lat";
		public static String LON = "Lon";
		public static String MILE = "Mile";
		public static String OIL = "Oil";
		public static String WARM_TYPE = "WarmType";
		public static String TERMINAL_TIME = "TerminalTime";
		//已读
		public static String IS_READ="isRead";
		
		public SubscribeCarInfoBean(){
			
		}
		/**
		 * Reads the row the cursor is already positioned on; the caller must move the cursor
		 * first. Location and CarMark are not read and stay null.
		 */
		public SubscribeCarInfoBean(Cursor cursor){
			CarID=cursor.getInt(cursor.getColumnIndex(CAR_ID));
			CarStatus=cursor.getString(cursor.getColumnIndex(CAR_STATUS));
			// This column holds the '-'-joined alarm text, which is an empty string when no alarm
			// bit was set.
			WarmType=cursor.getString(cursor.getColumnIndex(WARM_TYPE));
			TerminalTime=cursor.getString(cursor.getColumnIndex(TERMINAL_TIME));
			Lon=cursor.getDouble(cursor.getColumnIndex(LON));
			Lat=cursor.getDouble(cursor.getColumnIndex(LAT));
			GpsSpeed=cursor.getInt(cursor.getColumnIndex(GPS_SPEED));
			DeviceSpeed=cursor.getInt(cursor.getColumnIndex(DEVICE_SPEED));
			Mile=cursor.getInt(cursor.getColumnIndex(MILE));
			Oil=cursor.getInt(cursor.getColumnIndex(OIL));
			isRead=cursor.getInt(cursor.getColumnIndex(IS_READ));
		}
		
		/**
		 * Splits the integers at indexes 7 and 8 into bytes and bits, then appends one Chinese
		 * label, followed by '-', for each checked flag, and finally drops the trailing dash. The
		 * first four checks always append one of two labels, so the result is never empty. For
		 * example, if only bits 24 and 25 of the first word are set, the result is 启动-定位-北纬-东经.
		 */
		private static String resolveStatusInfo(ArrayList<String> params) {
			int status = Integer.parseInt(params.get(7));
			int status2 = Integer.parseInt(params.get(8));
			int status3 = 0;

			// Holds twelve 8-flag blocks: blocks 0–3 come from the first word, 4–7 from the
			// second, and 8–11 from status3. Only blocks 0–6 are read below.
			ArrayList<boolean[]> alarmBooleanInfo = new ArrayList<boolean[]>();

			for (int count=0; count<4; count++)  //4个字节
			{
				boolean[] byteBoolean = new boolean[8];
				for(int j=0; j<8; j++)
				{
					// For each count, the byte at position (3-count) from the bottom goes into
					// block count, so block 0 is the most significant byte; flag j is bit j of
					// that byte. For status 256, block 2 gets byte value 1 and its flag 0 is true,
					// so bit 8 of the word lands at get(2)[0].
					if(((((status>>>((3-count)*8))&0xFF) & (int)Math.pow(2, j)) > 0))
					{
						byteBoolean[j] = true;
					}
					else
					{
						byteBoolean[j] = false;
					}
				}
				alarmBooleanInfo.add(byteBoolean);
			}
			for (int count=0; count<4; count++)  //4个字节
			{
				boolean[] byteBoolean = new boolean[8];
				for(int j=0; j<8; j++)
				{
					if(((((status2>>>((3-count)*8))&0xFF) & (int)Math.pow(2, j)) > 0))
					{
						byteBoolean[j] = true;
					}
					else
					{
						byteBoolean[j] = false;
					}
				}
				alarmBooleanInfo.add(byteBoolean);
			}
			for (int count = 0; count < 4; count++)  //4个字节
			{
				boolean[] byteBoolean = new boolean[8];
				for (int j = 0; j < 8; j++)
				{
					if (((((status3 >>> ((3 - count) * 8)) & 0xFF) & (int) Math.pow(2, j)) > 0))
					{
						byteBoolean[j] = true;
					}
					else
					{
						byteBoolean[j] = false;
					}
				}
				alarmBooleanInfo.add(byteBoolean);
			}
			String state = "";

			// Flags 2 and 3 of block 0 only choose the hemisphere labels; Lat and Lon keep the
			// signs they were parsed with.
			if (alarmBooleanInfo.get(0)[0])  //0
			{
				state += "启动-";
			} 
			else
			{
				state += "熄火-";
			}

			if (alarmBooleanInfo.get(0)[1])  //1
			{
				state += "定位-";
			} else
			{
				state += "未定位-";
			}

			if (alarmBooleanInfo.get(0)[2])  //2
			{
				state += "南纬-";
			} else
			{
				state += "北纬-";
			}
			if (alarmBooleanInfo.get(0)[3])  //3
			{
				state += "西经-";
			} else
			{
				state += "东经-";
			}
			if (alarmBooleanInfo.get(1)[0])  //0
			{
				state += "显示屏断开-";
			}
			if (alarmBooleanInfo.get(1)[1])  //1
			{
				state += "外界传感器故障-";
			}
			if (alarmBooleanInfo.get(1)[2])  //2
			{
				state += "有油耗检测器-";
			}
			if (alarmBooleanInfo.get(1)[3])  //3
			{
				state += "车载终端处于设防状态-";
			}
			if (alarmBooleanInfo.get(1)[4])  //4
			{
				state += "制动电路有故障-";
			}
			if (alarmBooleanInfo.get(1)[6])  //6
			{
				state += "断油断电-";
			}
			if (alarmBooleanInfo.get(1)[7])  //7
			{
				state += "深度休眠-";
			}

			if (alarmBooleanInfo.get(2)[0] == true)  //0
			{
				state += "休眠-";
			}
			if (alarmBooleanInfo.get(2)[1] == true)  //1
			{
				state += "非法启动-";
			}
			if (alarmBooleanInfo.get(2)[2] == true)  //2
			{
				state += "满载-";
			}
			if (alarmBooleanInfo.get(2)[3] == true)  //3
			{
				state += "GPS故障-";
			}
			if (alarmBooleanInfo.get(2)[4] == true)  //4
			{
				state += "SD卡故障-";
			}
			if (alarmBooleanInfo.get(2)[5] == true)  //5
			{
				state += "摄像头故障-";
			}
			if (alarmBooleanInfo.get(2)[6] == true)  //6
			{
				state += "近光-";
			}
			if (alarmBooleanInfo.get(2)[7] == true)  //7
			{
				state += "空调故障-";
			}
			if (alarmBooleanInfo.get(3)[0] == true)  //0
			{
				state += "刹车-";
			}
			if (alarmBooleanInfo.get(3)[1] == true)  //1
			{
				state += "开门-";
			}
			if (alarmBooleanInfo.get(3)[2] == true)  //2
			{
				state += "左转向灯-";
			}
			if (alarmBooleanInfo.get(3)[3] == true)  //3
			{
				state += "右转向灯-";
			}
			if (alarmBooleanInfo.get(3)[4] == true)  //4
			{
				state += "远光灯-";
			}
			if (alarmBooleanInfo.get(3)[5] == true)  //5
			{
				state += "有油耗原始值-";
			}
			if (alarmBooleanInfo.get(3)[6] == true)  //6
			{
				state += "发动机-";
			}
			if (alarmBooleanInfo.get(3)[7] == true)  //7
			{
				state += "喇叭-";
			}

			// Blocks 4 to 7 come from the word at index 8, with block 4 as its most significant
			// byte, so get(4)[0] is bit 24 of that word.
			if (alarmBooleanInfo.get(4)[0] == true)  //0
			{
				state += "加油-";
			}
			if (alarmBooleanInfo.get(4)[1] == true)  //1
			{
				state += "偷油-";
			}
			if (alarmBooleanInfo.get(4)[2] == true)  //2
			{
				state += "温度湿度检测有效-";
			}
			if (alarmBooleanInfo.get(4)[3] == true)  //3
			{
				state += "正转-";
			}
			if (alarmBooleanInfo.get(4)[4] == true)  //4
			{
				state += "停转-";
			}
			if (alarmBooleanInfo.get(4)[5] == true)  //5
			{
				state += "基站定位-";
			}
			if (alarmBooleanInfo.get(4)[6] == true)  //6
			{
				state += "状态有效-";
			}
			if (alarmBooleanInfo.get(4)[7] == true)  //7
			{
				state += "经纬度加密-";
			}

			if (alarmBooleanInfo.get(5)[0] == true)  //0
			{
				state += "半截-";
			}
			if (alarmBooleanInfo.get(5)[1] == true)  //1
			{
				state += "GPS定位-";
			}
			if (alarmBooleanInfo.get(5)[2] == true)  //2
			{
				state += "北斗定位-";
			}
			if (alarmBooleanInfo.get(5)[3] == true)  //3
			{
				state += "倒挡-";
			}
			if (alarmBooleanInfo.get(5)[4] == true)  //4
			{
				state += "雾灯-";
			}
			if (alarmBooleanInfo.get(5)[5] == true)  //5
			{
				state += "示廓灯-";
			}
			if (alarmBooleanInfo.get(5)[6] == true)  //6
			{
				state += "空挡-";
			}
			if (alarmBooleanInfo.get(5)[7] == true)  //7
			{
				state += "缓速器-";
			}

			if (alarmBooleanInfo.get(6)[0] == true)  //0
			{
				state += "ABS工作-";
			}
			if (alarmBooleanInfo.get(6)[1] == true)  //1
			{
				state += "加热器工作-";
			}
			if (alarmBooleanInfo.get(6)[2] == true)  //2
			{
				state += "离合器分离-";
			}
			if (alarmBooleanInfo.get(6)[3] == true)  //3
			{
				state += "GNSS定位-";
			}
			if (alarmBooleanInfo.get(6)[4] == true)  //4
			{
				state += "副发动机工作-";
			}

			if (state != "")
			{
				state = state.substring(0, state.length() - 1);  //remove last '-'
			}
			return state;
		}
		
		/**
		 * Builds the alarm text from the integer at index 10, where flag j of block k is bit
		 * (3-k)*8+j of that value. For example, a value of 8 sets get(3)[3] and yields 车辆VSS故障,
		 * while 16777216 sets get(0)[0] and yields 被劫. If no checked flag is set, the result is
		 * the empty string.
		 */
		private static String resolveWarmToArray(ArrayList<String> params) {
			int firstByte = Integer.parseInt(params.get(10));
			int seccodByte = Integer.parseInt(params.get(11));

			ArrayList<boolean[]> alarmBooleanInfo = new ArrayList<boolean[]>();

			for (int count = 0; count < 4; count++)  //4个字节
			{
				boolean[] byteBoolean = new boolean[8];
				for (int j = 0; j < 8; j++)
				{
					if (((((firstByte >>> ((3 - count) * 8)) & 0xFF) & (int) Math.pow(2, j)) > 0))
					{
						byteBoolean[j] = true;
					}
					else
					{
						byteBoolean[j] = false;
					}
				}
				alarmBooleanInfo.add(byteBoolean);
			}
			for (int count = 0; count < 4; count++)  //4个字节
			{
				boolean[] byteBoolean = new boolean[8];
				for (int j = 0; j < 8; j++)
				{
					if (((((seccodByte >>> ((3 - count) * 8)) & 0xFF) & (int) Math.pow(2, j)) > 0))
					{
						// Blocks from the second word are filled in reverse, with the low bit
						// going into slot 7: a byte of 1 makes only flag 7 true.
						byteBoolean[7 - j] = true;
					}
					else
					{
						byteBoolean[7 - j] = false;
					}
				}
				alarmBooleanInfo.add(byteBoolean);
			}

			String alarmStatus = "";

			if (alarmBooleanInfo.get(0)[0]) //bit0
			{
				alarmStatus += "被劫-";
			}
			if (alarmBooleanInfo.get(0)[2]) //bit2
			{
				alarmStatus += "进出区域-";
			}
			if (alarmBooleanInfo.get(0)[3]) //bit3
			{
				alarmStatus += "超速-";
			}
			if (alarmBooleanInfo.get(0)[4]) //bit4
			{
				alarmStatus += "路线偏移-";
			}
			if (alarmBooleanInfo.get(0)[5]) //bit5
			{
				alarmStatus += "超时停车-";
			}
			if (alarmBooleanInfo.get(0)[6]) //bit6
			{
				alarmStatus += "主电源欠压-";
			}
			if (alarmBooleanInfo.get(0)[7]) //bit7
			{
				alarmStatus += "主电源掉电-";
			}
			if (alarmBooleanInfo.get(1)[0]) //bit8
			{
				alarmStatus += "车辆被盗-";
			}
			if (alarmBooleanInfo.get(1)[1]) //bit9
			{
				alarmStatus += "疲劳驾驶-";
			}
			if (alarmBooleanInfo.get(1)[2]) //bit10
			{
				alarmStatus += "天线开路-";
			}
			if (alarmBooleanInfo.get(1)[3]) //bit11
			{
				alarmStatus += "离站超时-";
			}
			if (alarmBooleanInfo.get(1)[5]) //bit13
			{
				alarmStatus += "分路段超速-";
			}
			if (alarmBooleanInfo.get(1)[6]) //bit14
			{
				alarmStatus += "停车未熄火-";
			}
			if (alarmBooleanInfo.get(1)[7]) //bit15
			{
				alarmStatus += "碰撞侧翻报警-";
			}
			if (alarmBooleanInfo.get(2)[0]) //bit16
			{
				alarmStatus += "天线短路-";
			}
			if (alarmBooleanInfo.get(2)[1]) //bit17
			{
				alarmStatus += "预警-";
			}
			if (alarmBooleanInfo.get(2)[2]) //bit18
			{
				alarmStatus += "GNSS模块发送故障-";
			}
			if (alarmBooleanInfo.get(2)[3]) //bit19
			{
				alarmStatus += "GNSS天线未接或剪断-";
			}
			if (alarmBooleanInfo.get(2)[5]) //bit21
			{
				alarmStatus += "LCD或显示器故障-";
			}
			if (alarmBooleanInfo.get(2)[6]) //bit22
			{
				alarmStatus += "TTS模块故障-";
			}
			if (alarmBooleanInfo.get(2)[7]) //bit23
			{
				alarmStatus += "摄像头故障-";
			}
			if (alarmBooleanInfo.get(3)[0]) //bit24
			{
				alarmStatus += "驾驶超时-";
			}
			if (alarmBooleanInfo.get(3)[1]) //bit25
			{
				alarmStatus += "路段行驶时间不足/过长-";
			}
			if (alarmBooleanInfo.get(3)[2]) //bit26
			{
				alarmStatus += "进出路线-";
			}
			if (alarmBooleanInfo.get(3)[3]) //bit27
			{
				alarmStatus += "车辆VSS故障-";
			}
			if (alarmBooleanInfo.get(3)[4]) //bit28
			{
				alarmStatus += "车辆油量异常-";
			}
			if (alarmBooleanInfo.get(3)[5]) //bit29
			{
				alarmStatus += "车辆非法点火-";
			}
			if (alarmBooleanInfo.get(3)[6]) //bit30
			{
				alarmStatus += "车辆非法位移-";
			}

			// An empty result makes changeToCarThreadBean use the status text alone.
			if (alarmStatus != "")
			{
				alarmStatus = alarmStatus.substring(0, alarmStatus.length() - 1);  //remove last '-'
			}
			return alarmStatus;
		}

		/**
		 * 转换成CarThreadBean对象
		 *
		 * @return 更新后的CarThreadBean
		 */
		public CarThreadBean changeToCarThreadBean(CarThreadBean CarData,SubscribeCarInfoBean subCarInfo){
			// Copies from the subCarInfo argument, not from this instance, and mutates and returns
			// the same CarData object it was given.
			CarData.setLast_Oil(subCarInfo.getOil()); //油耗数值
			CarData.setLatitude(subCarInfo.getLat()); //经纬度
			CarData.setLongitude(subCarInfo.getLon());
			CarData.setRecordTime(subCarInfo.getTerminalTime()); //上报时间
			CarData.setSpeed(subCarInfo.getDeviceSpeed()); //速度信息
			CarData.setSpeed2(subCarInfo.getGpsSpeed());
			// With no alarm the alert is the status alone; otherwise status and alarm are joined
			// by '-'. For example, 熄火-未定位-北纬-东经 with 超速 gives 熄火-未定位-北纬-东经-超速.
			if ("".equals(subCarInfo.getWarmType()))
			{
				CarData.setAlertStatus(subCarInfo.getCarStatus()); //车辆状态
			}
			else
			{
				CarData.setAlertStatus(subCarInfo.getCarStatus() + "-" + subCarInfo.getWarmType());  //车辆状态根据车辆是否报警设定
			}
			CarData.setAngle(subCarInfo.getAngle()); //车头方向
			return  CarData;
		}
}
