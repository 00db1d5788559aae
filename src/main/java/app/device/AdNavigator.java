package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.ui.activity.web.WebviewActivity;

/**
 * Opens what a tapped banner points at: a web address in the app's web page, any other redirect
 * as a screen of this app named by its class.
 */
public class AdNavigator {

    public static void navigate(Context context, AdEntity ad) {
        Intent intent;
        if (ad.redirect.startsWith("http")) {
            intent = new Intent(context, WebviewActivity.class).putExtra("title", "").putExtra("url", ad.redirect);
        } else {
            intent = new Intent().setClassName(context, ad.redirect);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
