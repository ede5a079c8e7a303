/*
 * Stand-in for the babelstar gviewer SDK's NetClient (com.babelstar.gviewer; a proprietary JNI
 * video SDK, not on Maven Central), written from the app's caller
 * (activities/VideoRecordPlayActivity). There is no vendor server connection here: the calls
 * record their arguments, a file search opens a handle and reports at once that it is done with
 * nothing found (SFGetSearchFile returns 99, the caller's "search finished" code).
 */
package com.babelstar.gviewer;

public class NetClient {
    /** SFGetSearchFile code the caller reads as "search finished". */
    private static final int SEARCH_FINISHED = 99;

    private static boolean sInitialized;
    private static String sDirSvrIp;
    private static String sDirSvrLanIp;
    private static int sDirSvrPort;
    private static long sNextSearchHandle = 1;

    public static void Initialize() {
        sInitialized = true;
    }

    public static void UnInitialize() {
        sInitialized = false;
    }

    public static void SetDirSvr(String ip, String lanIp, int port, int flag) {
        sDirSvrIp = ip;
        sDirSvrLanIp = lanIp;
        sDirSvrPort = port;
    }

    public static synchronized long SFOpenSrchFile(String devIdno, int location, int fileType) {
        return sNextSearchHandle++;
    }

    public static int SFStartSearchFile(long handle, int year, int month, int day, int recType,
                                        int channel, int beginSecond, int endSecond) {
        return 0;
    }

    public static int SFGetSearchFile(long handle, byte[] buffer, int length) {
        return SEARCH_FINISHED;
    }

    public static int SFStopSearchFile(long handle) {
        return 0;
    }

    public static int SFCloseSearchFile(long handle) {
        return 0;
    }
}
