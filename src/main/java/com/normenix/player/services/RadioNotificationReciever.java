/*
 * Relays notification button broadcasts to RadioMusicService, passing the received action in the
 * Myaction extra.
 */
package com.normenix.player.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RadioNotificationReciever extends BroadcastReceiver {
@Override
public void onReceive(Context context, Intent intent) {


        Intent Myintent=new Intent(context,RadioMusicService.class);
        if (intent.getAction()!=null) {
        switch (intent.getAction()) {
        // The three cases fall through to one shared step, and any other action starts nothing.
        case "actionplay":

        case "actionnext":

        case "actionprevious":

        Myintent.putExtra("Myaction",intent.getAction());
        context.startService(Myintent);
        }
        }
}
}
