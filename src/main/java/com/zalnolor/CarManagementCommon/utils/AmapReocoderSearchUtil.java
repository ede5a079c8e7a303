/*
 * Turns vehicle coordinates into readable location text with AMap reverse geocoding, stores that
 * text in CarThreadBean objects and notifies a Handler. Both public overloads put blocking lookups
 * on one lazily created single-thread executor, so the lookups run one at a time, off the caller's
 * thread and in the order they were submitted. A result is the formatted address, optionally
 * followed by the nearest POI's title and the point's bearing from that POI (the POI direction
 * reversed) with its distance in meters. The list overload reads all coordinates first and relies
 * on that ordered execution to match each result to its bean.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One geocoder and one executor are shared by both overloads, so bulk and single tasks wait in the
 * same queue. A single lookup queued after a bulk batch runs only when the whole batch is done.
 */
public class AmapReocoderSearchUtil {
    /**
     * Supplied by the caller; each task calls its blocking getFromLocation on the executor thread,
     * not on the caller's thread.
     */
    GeocodeSearch geocoderSearch;
    /**
     * Null until the first lookup call, then created once and reused, so every task of this
     * instance runs serially.
     */
    private ExecutorService mExecutorService;

    /**
     * Only stores the geocoder; no thread exists until a lookup method is first called.
     */
    public AmapReocoderSearchUtil(GeocodeSearch geocoderSearch) {
        this.geocoderSearch = geocoderSearch;
    }

    //    批量地址解析
    public void getAmapAddresses(final List<CarThreadBean> beanList, final int what, final Handler handler) {
        // Queues one task per bean and returns at once. index is a one-element array so the
        // anonymous tasks can share and advance one counter. Because there is one worker thread,
        // task n starts only after tasks 0 to n-1, and each of them advances index once on every
        // return path including AMapException. So index[0] is n when task n runs. Example: three
        // beans give tasks for points 0, 1 and 2, which write beans 0, 1 and 2.
        final int[] index = {0};
        // Coordinates are copied out in beanList order before any task runs, so a point's position
        // in list matches the bean that index selects.
        final List<LatLonPoint> list = readLatLonPoints(beanList);

        // 创建执行器 只创建一次。

        if (mExecutorService == null) {
            // The single thread is what keeps index and the beans aligned; parallel tasks could
            // read and bump index[0] out of order.
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        for (final LatLonPoint point : list) {

            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Searches within 200 meters of the point, with the coordinates taken as
                        // AMap coordinates.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        RegeocodeAddress address = geocoderSearch.getFromLocation(query);
                        // A null result or a null formatted address leaves the bean's location
                        // untouched and sends no message, but still advances index so later tasks
                        // stay aligned.
                        if (address != null) {
                            if (address.getFormatAddress() != null) {
                                // With no POI nearby, only the formatted address is used, or the
                                // no-match text when that address is empty.
                                if (address.getPois().size() == 0) {
                                    String pos = address.getFormatAddress();
                                    if (TextUtils.isEmpty(pos)) {
                                        beanList.get(index[0]).setLocation("未匹配到位置");
                                    } else {
                                        beanList.get(index[0]).setLocation(address.getFormatAddress());
                                    }

                                } else {
                                    // 方向取反，表示相对兴趣点的方位
                                    if (address.getFormatAddress().contains(address.getPois().get(0).getTitle())) {
                                        // Each branch swaps the POI's direction for its opposite
                                        // (north for south, northeast for southwest and so on), so
                                        // the text reads as the point's bearing from the POI.
                                        // Example: direction 北 with distance 35 gives the
                                        // formatted address plus "  南35米". The POI title is left
                                        // out here because the address already contains it. A
                                        // direction outside these eight leaves the location
                                        // unchanged, but a message is still sent.
                                        if (address.getPois().get(0).getDirection().equals("北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  西南" + address.getPois().get(0).getDistance() + "米");

                                        } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  东北" + address.getPois().get(0).getDistance() + "米");

                                        } else if (address.getPois().get(0).getDirection().equals("东")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  西" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  东" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  西北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  东南" + address.getPois().get(0).getDistance() + "米");
                                        }
                                    } else {
                                        // Same reversed-direction mapping, but the title is not in
                                        // the address, so it is inserted between the address and
                                        // the bearing. Example: "  " + title + "  南35米".
                                        if (address.getPois().get(0).getDirection().equals("北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西南" + address.getPois().get(0).getDistance() + "米");

                                        } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东北" + address.getPois().get(0).getDistance() + "米");

                                        } else if (address.getPois().get(0).getDirection().equals("东")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                            beanList.get(index[0]).setLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东南" + address.getPois().get(0).getDistance() + "米");
                                        }
                                    }
                                }
                                // Advanced before the message is sent, so the next queued task
                                // targets the next bean.
                                index[0]++;
                                // One message per bean whose formatted address was non-null,
                                // carrying only the caller's what code. The receiver must read
                                // beanList itself to see which location changed.
                                Message message = new Message();
                                message.what = what;
                                handler.sendMessage(message);
                            } else {
                                index[0]++;
                            }
                        } else {
                            index[0]++;
                        }
                    } catch (AMapException e) {

//                              这里解析地址的时候，并不是都能解析好的，会发生一些错误，所以发生错误的保持地址为空就可以了
                        index[0]++;

                    }
                }
            });
        }


    }

    /**
     * Builds one LatLonPoint per bean, latitude first, in list order.
     */
    private List<LatLonPoint> readLatLonPoints(List<CarThreadBean> list) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        // An empty beanList gives an empty list, so the caller submits no tasks and the handler
        // gets no messages.
        for (int i = 0; i < list.size(); i++) {
            LatLonPoint point = new LatLonPoint(list.get(i).getLatitude(), list.get(i).getLongitude());
            points.add(point);
        }

        return points;
    }

    //    单个地址解析
    public void getAmapAddresses(final CarThreadBean bean, final int what, final Handler handler) {
        // Geocodes one bean in the background. Unlike the list overload, it sets the bean's
        // location and sends exactly one empty message with code what even when nothing matches or
        // the lookup throws. It shares the executor, so it waits behind any queued bulk tasks.
        final LatLonPoint latLonPoint = new LatLonPoint(bean.getLatitude(), bean.getLongitude());
        // A one-element array lets the task replace the text. It starts as the no-match text,
        // which stays if getFromLocation throws AMapException or the POI direction matches none of
        // the eight.
        final String[] addresses = new String[1];
        addresses[0] = "未匹配到位置";
        Log.e("onRegeocodeSearched", "开始逆编码");
        // 创建执行器 只创建一次。
        if (mExecutorService == null) {
            // Same lazy single executor as the list overload, so this task is serialized with bulk
            // work.
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Same 200 meter radius and AMap coordinate type as the bulk lookup.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                try {
                    RegeocodeAddress address = geocoderSearch.getFromLocation(query);
                    // A null result or a null formatted address keeps the no-match text; an empty
                    // but non-null address is used as is.
                    if (address != null && address.getFormatAddress() != null) {
                        if (address.getPois().size() == 0) {
                            addresses[0] = address.getFormatAddress();
                        } else {
                            // 方向取反，表示相对兴趣点的方位
                            if (address.getFormatAddress().contains(address.getPois().get(0).getTitle())) {
                                // Same reversed bearing as in bulk mode, for example 东南 with
                                // distance 80 gives the address plus "  西北80米". The title is left
                                // out because the address already contains it.
                                if (address.getPois().get(0).getDirection().equals("北")) {
                                    addresses[0] = address.getFormatAddress() + "  南" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("南")) {
                                    addresses[0] = address.getFormatAddress() + "  北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                    addresses[0] = address.getFormatAddress() + "  西南" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                    addresses[0] = address.getFormatAddress() + "  东北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东")) {
                                    addresses[0] = address.getFormatAddress() + "  西" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西")) {
                                    addresses[0] = address.getFormatAddress() + "  东" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                    addresses[0] = address.getFormatAddress() + "  西北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                    addresses[0] = address.getFormatAddress() + "  东南" + address.getPois().get(0).getDistance() + "米";

                                }
                            } else {
                                // The title is not in the address, so it is inserted before the
                                // reversed bearing.
                                if (address.getPois().get(0).getDirection().equals("北")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  南" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("南")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西南" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西北" + address.getPois().get(0).getDistance() + "米";

                                } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                    addresses[0] = address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东南" + address.getPois().get(0).getDistance() + "米";

                                }
                            }
                        }
                    } else {
                        addresses[0] = "未匹配到位置";
                    }
                } catch (AMapException e) {

                }

                // Runs after the try block, so a caught AMapException still reaches this point and
                // writes the default text.
                bean.setLocation(addresses[0]);

                // The message is queued to the handler's own thread, where code can read
                // bean.getLocation() without touching the executor thread.
                handler.sendEmptyMessage(what);
            }
        });

    }
}
