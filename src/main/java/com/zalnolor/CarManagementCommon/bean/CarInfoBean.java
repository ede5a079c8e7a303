/*
 * Holds one vehicle's registration, owner, contact, terminal, installation and service details as
 * strings, filled from a JSON object by init or one field at a time through the setters. init
 * copies every field from a key of its own through RequestFormatUtil.formatString, so one call
 * replaces all values the bean held before. The getters hand back exactly what was stored; neither
 * init nor the setters check, trim or convert any value, and the class keeps no state beyond these
 * fields.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;
import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseBean and overrides its init, which fills every field here from a single JSONObject.
 */
public class CarInfoBean extends BaseBean
{
	/**
	 * Each field below is read in init from a JSON key that often differs from the field name in
	 * case or spelling, so renaming a field changes nothing on the wire, but renaming a key in
	 * init does.
	 */
	private String car_Mark;
	/**
	 * Read from the key "CARID", which has no underscore, unlike the field and its accessors.
	 */
	private String car_ID;
	private String car_Type;
	private String car_Color;
	/**
	 * The JSON key here matches the field name exactly, as it does for most of the mixed-case
	 * fields below; org.json keys are case-sensitive, so the spelling in init must equal the
	 * incoming key exactly.
	 */
	private String GSM_NUMBER;
	private String CarEngineNum;
	private String chassisNum;
	private String CarOwners;
	private String CarOwnerstel;
	private String server_man;
	/**
	 * Connet1 to Connet3 and Tel1 to Tel3 are six independent fields, each read from the key of
	 * the same name; none is derived from another.
	 */
	private String Connet1;
	private String Connet2;
	private String Connet3;
	private String Tel1;
	private String Tel2;
	private String Tel3;
	private String COMPANY_NAME;
	private String ARTIFICAL_PERSON;
	/**
	 * Kept as text like every other field; this class parses nothing, so whatever format arrives
	 * is stored as formatString returns it.
	 */
	private String CLOSE_DATE;
	private String CarOwnersCard;
	private String TERMINAL_ID;
	private String DriverName;
	private String DriverTel;
	private String TERMINAL_TYPE;
	private String PROTOCOL_TYPE;
	private String Accessories;
	private String install_man;
	private String INSTALL_TIME;
	private String Market_man;
	private String install_add;
	/**
	 * Stored as text, so callers that need a number must convert it themselves.
	 */
	private String Server_price;
	private String At_term;
	/**
	 * Filled from "CAR_MARK_TYPE" as the last step of init; its setter assigns without this.
	 * because the parameter name differs from the field in case.
	 */
	private String CarMark_Type;

	/**
	 * Read in init from the key "searchPasswd" like any other field and returned as-is by its
	 * getter.
	 */
	private String searchPasswd;

	public String getCarMark_Type()
	{
		return CarMark_Type;
	}

	public void setCarMark_Type(String carMark_Type)
	{
		CarMark_Type = carMark_Type;
	}

	public String getCar_Mark()
	{
		return car_Mark;
	}

	public void setCar_Mark(String car_Mark)
	{
		this.car_Mark = car_Mark;
	}

	public String getCar_ID()
	{
		return car_ID;
	}

	public void setCar_ID(String carID)
	{
		this.car_ID = carID;
	}

	public String getCar_Type()
	{
		return car_Type;
	}

	public void setCar_Type(String carType)
	{
		this.car_Type = carType;
	}

	public String getCar_Color()
	{
		return car_Color;
	}

	public void setCar_Color(String car_Color)
	{
		this.car_Color = car_Color;
	}

	public String getGSM_NUMBER()
	{
		return GSM_NUMBER;
	}

	public void setGSM_NUMBER(String gSM_NUMBER)
	{
		GSM_NUMBER = gSM_NUMBER;
	}

	public String getCarEngineNum()
	{
		return CarEngineNum;
	}

	public void setCarEngineNum(String carEngineNum)
	{
		CarEngineNum = carEngineNum;
	}

	public String getChassisNum()
	{
		return chassisNum;
	}

	public void setChassisNum(String chassisNum)
	{
		this.chassisNum = chassisNum;
	}

	public String getCarOwners()
	{
		return CarOwners;
	}

	public void setCarOwners(String carOwners)
	{
		CarOwners = carOwners;
	}

	public String getCarOwnerstel()
	{
		return CarOwnerstel;
	}

	public void setCarOwnerstel(String carOwnerstel)
	{
		CarOwnerstel = carOwnerstel;
	}

	public String getServer_man()
	{
		return server_man;
	}

	public void setServer_man(String server_man)
	{
		this.server_man = server_man;
	}

	public String getConnet1()
	{
		return Connet1;
	}

	public void setConnet1(String connet1)
	{
		Connet1 = connet1;
	}

	public String getConnet2()
	{
		return Connet2;
	}

	public void setConnet2(String connet2)
	{
		Connet2 = connet2;
	}

	public String getConnet3()
	{
		return Connet3;
	}

	public void setConnet3(String connet3)
	{
		Connet3 = connet3;
	}

	public String getTel1()
	{
		return Tel1;
	}

	public void setTel1(String tel1)
	{
		Tel1 = tel1;
	}

	public String getTel2()
	{
		return Tel2;
	}

	public void setTel2(String tel2)
	{
		Tel2 = tel2;
	}

	public String getTel3()
	{
		return Tel3;
	}

	public void setTel3(String tel3)
	{
		Tel3 = tel3;
	}

	public String getCOMPANY_NAME()
	{
		return COMPANY_NAME;
	}

	public void setCOMPANY_NAME(String cOMPANY_NAME)
	{
		COMPANY_NAME = cOMPANY_NAME;
	}

	public String getARTIFICAL_PERSON()
	{
		return ARTIFICAL_PERSON;
	}

	public void setARTIFICAL_PERSON(String aRTIFICAL_PERSON)
	{
		ARTIFICAL_PERSON = aRTIFICAL_PERSON;
	}

	public String getCLOSE_DATE()
	{
		return CLOSE_DATE;
	}

	public void setCLOSE_DATE(String cLOSE_DATE)
	{
		CLOSE_DATE = cLOSE_DATE;
	}

	public String getCarOwnersCard()
	{
		return CarOwnersCard;
	}

	public void setCarOwnersCard(String carOwnersCard)
	{
		CarOwnersCard = carOwnersCard;
	}

	public String getTERMINAL_ID()
	{
		return TERMINAL_ID;
	}

	public void setTERMINAL_ID(String tERMINAL_ID)
	{
		TERMINAL_ID = tERMINAL_ID;
	}

	public String getDriverName()
	{
		return DriverName;
	}

	public void setDriverName(String driverName)
	{
		DriverName = driverName;
	}

	public String getDriverTel()
	{
		return DriverTel;
	}

	public void setDriverTel(String driverTel)
	{
		DriverTel = driverTel;
	}

	public String getTERMINAL_TYPE()
	{
		return TERMINAL_TYPE;
	}

	public void setTERMINAL_TYPE(String tERMINAL_TYPE)
	{
		TERMINAL_TYPE = tERMINAL_TYPE;
	}

	public String getPROTOCOL_TYPE()
	{
		return PROTOCOL_TYPE;
	}

	public void setPROTOCOL_TYPE(String pROTOCOL_TYPE)
	{
		PROTOCOL_TYPE = pROTOCOL_TYPE;
	}

	public String getAccessories()
	{
		return Accessories;
	}

	public void setAccessories(String accessories)
	{
		Accessories = accessories;
	}

	public String getInstall_man()
	{
		return install_man;
	}

	public void setInstall_man(String install_man)
	{
		this.install_man = install_man;
	}

	public String getINSTALL_TIME()
	{
		return INSTALL_TIME;
	}

	public void setINSTALL_TIME(String iNSTALL_TIME)
	{
		INSTALL_TIME = iNSTALL_TIME;
	}

	public String getMarket_man()
	{
		return Market_man;
	}

	public void setMarket_man(String market_man)
	{
		Market_man = market_man;
	}

	public String getInstall_add()
	{
		return install_add;
	}

	public void setInstall_add(String install_add)
	{
		this.install_add = install_add;
	}

	public String getServer_price()
	{
		return Server_price;
	}

	public void setServer_price(String server_price)
	{
		Server_price = server_price;
	}

	public String getAt_term()
	{
		return At_term;
	}

	public void setAt_term(String at_term)
	{
		At_term = at_term;
	}

	public String getSearchPasswd() {
		return searchPasswd;
	}

	public void setSearchPasswd(String searchPasswd) {
		this.searchPasswd = searchPasswd;
	}

	/**
	 * Assigns the fields in declaration order, one formatString call per key; the order has no
	 * effect on the result because no field depends on another. If a JSONException escapes a call,
	 * the fields assigned before it have already changed while the rest keep their old values.
	 */
	@Override
	public void init(JSONObject jsonObj) throws JSONException
	{
		// Key "CAR_MARK" feeds car_Mark; compare "CAR_MARK_TYPE" at the end, which feeds the
		// separate CarMark_Type field.
		car_Mark = RequestFormatUtil.formatString("CAR_MARK", jsonObj);

		car_ID = RequestFormatUtil.formatString("CARID", jsonObj);

		car_Type = RequestFormatUtil.formatString("CAR_TYPE", jsonObj);

		car_Color = RequestFormatUtil.formatString("CAR_COLOR", jsonObj);
		
		GSM_NUMBER = RequestFormatUtil.formatString("GSM_NUMBER", jsonObj);

		CarEngineNum = RequestFormatUtil.formatString("CarEngineNum", jsonObj);

		chassisNum = RequestFormatUtil.formatString("chassisNum", jsonObj);

		CarOwners = RequestFormatUtil.formatString("CarOwners", jsonObj);

		CarOwnerstel = RequestFormatUtil.formatString("CarOwnerstel", jsonObj);

		server_man = RequestFormatUtil.formatString("server_man", jsonObj);

		Connet1 = RequestFormatUtil.formatString("Connet1", jsonObj);

		Connet2 = RequestFormatUtil.formatString("Connet2", jsonObj);

		Connet3 = RequestFormatUtil.formatString("Connet3", jsonObj);

		Tel1 = RequestFormatUtil.formatString("Tel1", jsonObj);
		
		Tel2 = RequestFormatUtil.formatString("Tel2", jsonObj);

		Tel3 = RequestFormatUtil.formatString("Tel3", jsonObj);

		COMPANY_NAME = RequestFormatUtil.formatString("COMPANY_NAME",	jsonObj);

		ARTIFICAL_PERSON = RequestFormatUtil.formatString("ARTIFICAL_PERSON", jsonObj);

		CLOSE_DATE = RequestFormatUtil.formatString("CLOSE_DATE", jsonObj);

		CarOwnersCard = RequestFormatUtil.formatString("CarOwnersCard", jsonObj);

		TERMINAL_ID = RequestFormatUtil.formatString("TERMINAL_ID", jsonObj);

		DriverName = RequestFormatUtil.formatString("DriverName", jsonObj);

		DriverTel = RequestFormatUtil.formatString("DriverTel", jsonObj);

		TERMINAL_TYPE = RequestFormatUtil.formatString("TERMINAL_TYPE", jsonObj);

		PROTOCOL_TYPE = RequestFormatUtil.formatString("PROTOCOL_TYPE", jsonObj);

		Accessories = RequestFormatUtil.formatString("Accessories", jsonObj);

		install_man = RequestFormatUtil.formatString("install_man", jsonObj);

		INSTALL_TIME = RequestFormatUtil.formatString("INSTALL_TIME", jsonObj);

		Market_man = RequestFormatUtil.formatString("Market_man", jsonObj);

		install_add = RequestFormatUtil.formatString("install_add", jsonObj);

		Server_price = RequestFormatUtil.formatString("Server_price", jsonObj);

		At_term = RequestFormatUtil.formatString("At_term", jsonObj);
		
		searchPasswd = RequestFormatUtil.formatString("searchPasswd", jsonObj);

        CarMark_Type = RequestFormatUtil.formatString("CAR_MARK_TYPE", jsonObj);

    }

}
