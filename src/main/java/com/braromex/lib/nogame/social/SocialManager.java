/*
 * Keeps a weak reference to the activity given to onCreate and uses it in shareTo to open the
 * system chooser for a plain-text share.
 */
package com.braromex.lib.nogame.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

public class SocialManager {
    private static WeakReference<Activity> s_pActivity_ref = null;

    public static void onCreate(Activity act) {
        s_pActivity_ref =  new WeakReference<Activity>(act);
    }

    public static void onDesctory() {
        s_pActivity_ref = null;
    }

    public static void shareTo(String extras, String img_url, String song_url)
    {
        Log.e("ShareTo", extras + img_url + song_url);

        Intent intent = new Intent(Intent.ACTION_SEND);

        // Joined with no separator, so extras must supply any spacing before the song link.
        String sharestring = extras + song_url;

        // The image is not attached; sharing always happens as text
        Log.e("ShareTo", "as text");

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, sharestring);

        // Requires onCreate to have run first, because the chooser is started from the stored
        // activity.
        s_pActivity_ref.get().startActivity(Intent.createChooser(intent, "Share To"));
    }
}
