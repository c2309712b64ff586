/*
 * Keeps one f_2 in a static field, created on first use from its builder; isCached calls getProxy
 * first so the field is filled before h() is read.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import g.b.a.f_2;

public class ProxyCacheHolder {

    private static f_2 proxyCache;

    public static boolean isCached(Context context) {
        ProxyCacheHolder.getProxy(context);
        return g.b.a.r.a(proxyCache.h());
    }

    public static f_2 getProxy(Context context) {
        return proxyCache == null ? (proxyCache = ProxyCacheHolder.createProxy(context)) : proxyCache;
    }

    private static f_2 createProxy(Context context) {
        f_2.b builder = new f_2.b(context);
        // 512 * 1024 * 1024 is 536,870,912, which is within int range.
        builder.c(512 * 1024 * 1024);
        return builder.a();
    }
}
