/*
 * Opens SDK pages either in the SDK's web dialog or through a system view intent. It can also
 * append the game id, partner id and token as query fields to a page address.
 */
package com.ralrotia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralrotia.auth.AuthDialog;

/**
 * Opens SDK pages: in the SDK's web dialog, or in the system browser.
 */
public class AppUtils {

    /**
     * 给sdk页面加上游戏id、渠道id和token
     */
    public static String constructWebUrlParam(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Joins with & when the address already has a query and with ? when it does not. For
        // example, page?a=1 becomes page?a=1&gid=…&pid=…&token=…, with each value URI-encoded; the
        // token is empty before sign-in.
        return url + (url.contains("?") ? "&" : "?") + "gid=" + Uri.encode(Util.getGameID(context))
                + "&pid=" + Uri.encode(Util.getPaternerID(context)) + "&token=" + Uri.encode(Util.getToken(context));
    }

    public static void toSQWebUrl(Context context, String url, String title) {
        AuthDialog dialog = new AuthDialog(context);
        dialog.setUrl(url);
        dialog.show();
    }

    public static void toSQWebUrlWithTitle(Context context, String url, String title) {
        toSQWebUrl(context, url, title);
    }

    public static void toSdkUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // This flag is needed when the context is not an Activity, because starting an activity
        // from another context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
