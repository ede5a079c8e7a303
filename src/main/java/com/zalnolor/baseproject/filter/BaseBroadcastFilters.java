package com.zalnolor.baseproject.filter;

/**
 * 广播 action 常量的基类。The app's BroadcastFilters extends it with its own actions; the base
 * defines none.
 */
public class BaseBroadcastFilters {
}
