/*
 * Extends the shared car record with trip figures, two distances kept as strings and a stop count
 * as an int, read from JSON after the base fields.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.utils.RequestFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLocusBean extends BaseCarBean
{
    /**
     * Public so other code can build or read the same JSON with identical key spelling.
     */
    public final static String DISTANCE_KEY = "Distance";

    public final static String DISTANCE_G_KEY = "DistanceG";

    public final static String STOP_TIME_COUNT_KEY = "StopTimeCount";

    private String Distance;

    private String DistanceG;

    private int StopTimeCount;

    public String getDistance()
    {
        return Distance;
    }

    public void setDistance(String distance)
    {
        this.Distance = distance;
    }

    public int getStopTimeCount()
    {
        return StopTimeCount;
    }

    public void setStopTimeCount(int stopTimeCount)
    {
        this.StopTimeCount = stopTimeCount;
    }

    public String getDistanceG()
    {
        return DistanceG;
    }

    public void setDistanceG(String distanceG)
    {
        this.DistanceG = distanceG;
    }

    @Override
    public void init(JSONObject jsonObj) throws JSONException
    {
        // Runs first so the inherited fields are set before the three below are added from the
        // same object.
        super.init(jsonObj);

        Distance = RequestFormatUtil.formatString(DISTANCE_KEY, jsonObj);

        DistanceG = RequestFormatUtil.formatString(DISTANCE_G_KEY, jsonObj);

        StopTimeCount = RequestFormatUtil.formatInt(STOP_TIME_COUNT_KEY, jsonObj);
    }

}
