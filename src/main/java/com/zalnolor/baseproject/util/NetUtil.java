/*
 * Provides network helpers for an Android app: connectivity checks, a prompt that leads to the
 * Wi-Fi settings screen, and HTTP requests built on HttpURLConnection. doGet is static and
 * asynchronous: it runs on a shared fixed thread pool and reports back through HttpCallback on
 * that worker thread. The instance methods sendPost, sendYFPost and sendGet block until the reply
 * arrives. Each stores its connection in the shared mConnection field, writes a SOAP, form or JSON
 * body where needed, and mostly hands off to readResponse, which reads a 200 body and then closes
 * everything through closeConnection. Because that state is held per instance, one instance should
 * carry only one request at a time, and the blocking calls must run off the main thread.
 */
package com.zalnolor.baseproject.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.zalnolor.baseproject.R;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class NetUtil {

    private final static String TAG = NetUtil.class.getSimpleName();
    /**
     * Charset that doGet uses to decode both the normal response body and the error body.
     */
    private static final String ENCODE = "UTF-8";

    public NetUtil() {
    }

    /**
     * 请求回调接口
     *
     */
    public interface HttpCallback<T> {

        /**
         * 请求成功回调接口
         *
         * @param result json 对象
         */
        void onSuccess(T result);

        /**
         * 请求失败回调接口
         *
         * @param errorMsg 异常信息
         */
        void onError(T errorMsg);
    }

    /**
     * @Title: isNetworkAvailable
     * @Description: 　判断网络连接
     * @return boolean 　 true：可用 false：不可用
     */

    public boolean isNetworkAvailable(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without a connectivity service no network state can be read, so the method reports the
        // network as unavailable.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接信息
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null) {
                // One network in the CONNECTED state is enough to return true; unlike IsWifi and
                // IsGPRS, a network that is only CONNECTING is not counted here.
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Shows a toast and then a dialog built on the given context, so the context must be one that
     * can host a dialog, such as an Activity.
     */
    public void setNetwork(final Context context) {// 调用WiFi设置界面
        Toast.makeText(context, "wifi is closed!", Toast.LENGTH_SHORT).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("网络提示信息");
        builder.setMessage("网络不可用，如果继续，请先设置网络！");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the system Wi-Fi settings screen, using the same context that showed the
                // dialog.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        // The cancel button has no action of its own; the dialog simply closes.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create();
        builder.show();
    }

    // 判断WIFI 是否连接
    public static Boolean IsWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State ws = wifi.getState();
        // A Wi-Fi network that is still CONNECTING counts as connected, so this can return true
        // before traffic can flow.
        if (ws != State.CONNECTED && ws != State.CONNECTING) {
            return false;
        }
        return true;
    }

    public Boolean IsGPRS(Context context) {// 判断GPRS是否连接
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null when the device has no mobile network type, and that case is
        // reported as not connected.
        if (gprs == null) {
            return false;
        }
        State gs = gprs.getState();

        if (gs != State.CONNECTED && gs != State.CONNECTING) {
            return false;
        } else {

            return true;
        }
    }

    /**
     * The static fields are set up in the order they are declared, so POOL_SIZE is already 8 when
     * the static block builds the pool. Changing POOL_SIZE later does not resize the pool, and
     * every doGet call in the process shares these threads.
     */
    private static ExecutorService sExecutorService;
    //连接超时
    private static int CONNECTE_TIME_OUT = 10000;
    //读取超时
    private static int READ_TIME_OUT = 10000;
    // 线程池大小
    public static int POOL_SIZE = 8;

    static {
        //初始化线程池
        sExecutorService = Executors.newFixedThreadPool(POOL_SIZE);
    }


    public static final String EXCEPTION_UPLOAD_ERROR_STATUS = "805";


    /**
     * 异步GET请求
     *
     * @param _url   请求路径
     * @param callback 请求回调
     */
    public static void doGet(final String _url, final HttpCallback<String> callback) {
        // The request runs on a pool thread, so onSuccess and onError are also called on that
        // thread, not on the UI thread.
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(_url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // An unparsable URL is reported through onError and returns before any
                    // connection is opened.
                    callback.onError(e.getMessage());
                    return;
                }
                HttpURLConnection conn;
                BufferedReader in = null;
                StringBuffer sb = new StringBuffer();
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setReadTimeout(READ_TIME_OUT);
                    conn.setConnectTimeout(CONNECTE_TIME_OUT);
                    conn.setRequestMethod("GET");
                    conn.setUseCaches(false);
                    // Asks the server to close the connection after this reply instead of keeping
                    // it alive for reuse.
                    conn.setRequestProperty("connection", "close");
                    conn.connect();
                    int code = conn.getResponseCode();
                    // Any 2xx or 3xx status takes the success path; for example, 304 calls
                    // onSuccess with whatever body was sent.
                    if (code >= 200 && code < 400) {
                        in = new BufferedReader(new InputStreamReader(conn.getInputStream(), ENCODE));
                        String line = null;
                        // readLine strips line breaks, so a body of "a\nb" is passed on as "ab".
                        while ((line = in.readLine()) != null) {
                            sb.append(line);
                        }
                        callback.onSuccess(sb.toString());
                    } else {
                        // getErrorStream can be null when the server sent no error body, and then
                        // onError receives an empty string.
                        InputStream es = conn.getErrorStream();
                        if (es != null) {
                            in = new BufferedReader(new InputStreamReader(es, ENCODE));
                            String line = null;
                            while ((line = in.readLine()) != null) {
                                sb.append(line);
                            }
                        }
                        callback.onError(sb.toString());
                    }
                } catch (SocketTimeoutException e1) {
                    e1.printStackTrace();
                    callback.onError(e1.getMessage());
                } catch (IOException e2) {
                    e2.printStackTrace();
                    callback.onError(e2.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * State shared by all the blocking requests of one instance: each request overwrites these
     * fields, and readResponse and closeConnection work on whatever they hold at that moment.
     */
    private BufferedInputStream bis;
    private String result;
    private DataOutputStream dos;
    private HttpURLConnection mConnection;

    /**
     * @Title: sendPost
     */
    public String sendPost(String url, int outTime, HashMap<String, String> hashMap)
            throws IOException, TimeoutException {

        try {
            // The SOAP envelope is built from every map entry, including "method", before the URL
            // is changed.
            String parm = actionBySOAP(hashMap);
            String action = hashMap.get("method");
            // For example, a base URL "svc" with method "Login" becomes "svc?op=Login".
            url = url + "?op=" + action;
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            mConnection.setDoOutput(true);// 设置允许输出 即是否通过URL连接来发送POST请求的数据,默认false;
            mConnection.setDoInput(true);// 设置允许输入  默认true;
            mConnection.setUseCaches(false);// 设置不使用缓存  默认true

            // The length is counted from the same default-charset bytes that are written below, so
            // the header matches the body that is sent.
            mConnection.setRequestProperty("Content-Length", String.valueOf(parm.getBytes().length));
            mConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            mConnection.setConnectTimeout(outTime);
            mConnection.setReadTimeout(outTime);
            mConnection.setRequestMethod("POST");
            mConnection.connect();

            dos = new DataOutputStream(mConnection.getOutputStream());
            dos.write(parm.getBytes());
            dos.flush();
            return readResponse();
        } catch (SocketTimeoutException e) {
            // Every failure, timeout or not, comes out as TimeoutException carrying only the
            // original message, so callers cannot tell the cases apart by type.
            throw new TimeoutException(e.getMessage());
        } catch (Exception e1) {
            throw new TimeoutException(e1.getMessage());
        }
    }

    /**
     * @Title: sendPost
     */
    public String sendPost(String url, HashMap<String, String> hashMap) throws IOException, TimeoutException {
        try{
            String action = hashMap.get("method");
            // The method name is appended with no separator, so the base URL must already end
            // where the method path starts, for example "api/" plus "login".
            url = url + action;
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            mConnection.setDoOutput(true);// 设置允许输出 即是否通过URL连接来发送POST请求的数据,默认false;
            mConnection.setDoInput(true);// 设置允许输入  默认true;
            mConnection.setUseCaches(false);// 设置不使用缓存  默认true
            mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            mConnection.setConnectTimeout(30000);
            mConnection.setReadTimeout(30000);
            mConnection.setRequestMethod("POST");
            mConnection.connect();
            dos = new DataOutputStream(mConnection.getOutputStream());
            // The form body is built after connect() but before anything is written; if getParams
            // throws, the request is abandoned and the error is rethrown as TimeoutException.
            String parm=getParams(hashMap);
            // writeBytes keeps only the low byte of each char. Encoded values are plain ASCII, but
            // keys are written without encoding.
            dos.writeBytes(parm);
            dos.flush();
            return readResponse();

        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (Exception e1) {
            throw new TimeoutException(e1.getMessage());
        }
    }
    /**
     * @Title: sendYFPost
     */
    public String sendYFPost(String url, HashMap<String, String> hashMap)
            throws IOException, TimeoutException {
        String json;
        try {
            String action = hashMap.get("method");
            String appKey = hashMap.get("appKey");
            String timestamp = hashMap.get("timestamp");
            String sign = hashMap.get("sign");
            Gson gson =new Gson();
            // Gson serializes the whole map, so method, appKey, timestamp and sign appear in the
            // JSON body as well as in the URL.
            json = gson.toJson(hashMap);
            // For example, base "api/" with method "order", appKey "k", timestamp "t" and sign "s"
            // gives "api/order?appKey=k&timestamp=t&sign=s"; the values go into the query without
            // URL encoding.
            url = url + action+"?appKey="+appKey+"&timestamp="+timestamp+"&sign="+sign;
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            mConnection.setDoOutput(true);// 设置允许输出 即是否通过URL连接来发送POST请求的数据,默认false;
            mConnection.setDoInput(true);// 设置允许输入  默认true;
            mConnection.setUseCaches(false);// 设置不使用缓存  默认true

            mConnection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
            mConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            mConnection.setConnectTimeout(30000);
            mConnection.setReadTimeout(30000);
            mConnection.setRequestMethod("POST");
            mConnection.connect();

            dos = new DataOutputStream(mConnection.getOutputStream());
            dos.write(json.getBytes());
            dos.flush();
            return readResponse();
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (Exception e1) {
            throw new TimeoutException(e1.getMessage());
        }
    }

    /**
     * Builds a SOAP 1.2 envelope: the body element is named after the "method" entry, and every
     * map entry, "method" included, becomes a child element.
     */
    private String actionBySOAP(HashMap<String, String> hashMap) {
        String Account = hashMap.get("Account");
        String Sign = hashMap.get("Sign");
        String method = hashMap.get("method");
        String Time = hashMap.get("Time");
        StringBuilder sb = new StringBuilder();
        StringBuffer sbSteptmp = new StringBuffer();
        // 设置HashTable
        for (Iterator<String> itr = hashMap.keySet().iterator(); itr
                .hasNext(); ) {
            try {
                String key = itr.next();

                // Each entry becomes <key>value</key> with the value inserted as it is. Children
                // follow HashMap iteration order, not insertion order, so {method=Login,
                // Account=a} can come out with either child first.
                sbSteptmp.append("<"+key+">" + hashMap.get(key)
                        + "</"+key+">");
            } catch (Exception e) {
            }
        }
        // The method element wraps all the children, so a null "method" entry produces elements
        // named "null".
        sb.append("<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">")
                .append("<soap12:Body>")
                .append("<" + method + " xmlns=\"http://cx-info.com/\">")
                .append(sbSteptmp.toString())
                .append("</" + method + ">")
                .append("</soap12:Body>").append("</soap12:Envelope>");
        return sb.toString();
    }

    /**
     * 发送get类型请求
     * @param url 请求路径
     * @param outTime 超时时间
     * @return 返回String 类型服务器响应内容
     * @throws IOException
     * @throws TimeoutException
     */
    public String sendGet(String url, int outTime) throws IOException,
            TimeoutException {
        try {
            // Blocking GET with the same limit for connecting and for reading, then the body is
            // read by readResponse.
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            mConnection.setUseCaches(false);// 设置不使用缓存  默认true
            mConnection.setRequestProperty("Content-Type", "text/html;charset=utf-8");
            mConnection.setConnectTimeout(outTime);
            mConnection.setReadTimeout(outTime);
            mConnection.setRequestMethod("GET");
            mConnection.connect();
            return readResponse();
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        }
    }

    /**
     * 发送get类型请求
     * @param url 请求路径
     * @throws IOException
     * @throws TimeoutException
     */
    public InputStream sendGet(String url) throws IOException,
            TimeoutException {
        InputStream inputStream = null;
        try {
            mConnection = (HttpURLConnection) new URL(url).openConnection();
            mConnection.setUseCaches(false);// 设置不使用缓存  默认true
            mConnection.setRequestProperty("Content-Type", "text/html;charset=utf-8");
            mConnection.setConnectTimeout(30000);
            mConnection.setReadTimeout(30000);
            mConnection.setRequestMethod("GET");
            mConnection.connect();
            // Any status other than 200 returns null rather than a stream.
            if (mConnection.getResponseCode() == 200) {
                InputStream connIn = mConnection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the body in 4 KB chunks into memory, so the whole response must fit on
                // the heap.
                byte[] buf = new byte[4096];
                int n;
                while ((n = connIn.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                connIn.close();
                inputStream = new ByteArrayInputStream(out.toByteArray());
                // The body is read fully into memory before the connection is disconnected, so
                // the returned stream stays readable.
                if (mConnection != null) {
                    mConnection.disconnect();
                    }
            }
            return inputStream;
        } catch (Exception e) {
            // Any failure, including a malformed URL or a read error, is rethrown as
            // TimeoutException.
            throw new TimeoutException(e.getMessage());
        }
    }

    private String readResponse() throws IOException {
        // Only status 200 is read and then closed. Any other status returns the literal string
        // "error" without reading the body, so a real body of "error" looks the same to callers.
        if (mConnection.getResponseCode() == 200) {
            bis = new BufferedInputStream(mConnection.getInputStream());
            result = readInStream(bis);
            // Logs the full response at error level under the tag "test" before the connection is
            // closed.
            Log.e("test","接口返回的："+result);
            closeConnection();
            return result;
        }
        return "error";
    }

    private String readInStream(InputStream stream) {
        // The "\\A" delimiter matches only the start of input, so the single token is the whole
        // stream, decoded with the platform default charset; an empty stream gives "".
        Scanner s = new Scanner(stream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private String getParams(HashMap<String, String> hashMap) {

        StringBuffer sbParam = new StringBuffer();

        // Builds "key=value&" for each entry in HashMap order, for example "a=1+2&b=x" from {a="1
        // 2", b="x"}. A null value makes URLEncoder throw before anything is appended, so that
        // entry is skipped.
        for (Iterator<String> itr = hashMap.keySet().iterator(); itr.hasNext();) {
            try {
                String key = itr.next();
                sbParam.append(key + "=" + URLEncoder.encode(hashMap.get(key)) + "&");
            } catch (Exception e) {
                continue;
            }
        }
        // Drops the trailing '&'; for an empty map the buffer is empty, so substring(0, -1)
        // throws.
        return sbParam.toString().substring(0, sbParam.toString().length() - 1);
    }

    /**
     * Closes the input stream and output stream of the latest request and disconnects; dos may
     * still hold the stream of an earlier POST when this follows a GET.
     */
    private void closeConnection() throws IOException {
        if (bis != null) {
            bis.close();
        }
        if (dos != null) {
            dos.close();
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    public static boolean checkSuccess(ResponseBean responseBean) {
        // Codes "100" and "1" both count as success; a null code throws NullPointerException.
        return responseBean.getCode().equals("100") || responseBean.getCode().equals("1");
    }
}
