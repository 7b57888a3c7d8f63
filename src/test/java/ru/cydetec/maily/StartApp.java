/*
 * Prints each call that MainActivity sends on its channel, in the form name <- method arguments,
 * after handing the activity one ACTION_SEND built from system properties; as a test it asserts
 * nothing.
 */
package ru.cydetec.maily;

import android.content.Intent;
import android.net.Uri;

import channel.HostChannel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainActivity from the manifest, delivers the share that the
 * system properties describe (text, subject, to, file) as a new intent, and prints each channel call.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Installed after setup, so only calls caused by the share are printed; the reply is never
        // answered.
        activity.messenger.setMessageHandler(activity.channel.name, (message, reply) -> {
            HostChannel.Call call = (HostChannel.Call) message;
            System.out.println(activity.channel.name + " <- " + call.method + " " + call.arguments);
        });
        Intent share = new Intent(Intent.ACTION_SEND);
        String text = System.getProperty("text");
        if (text != null) {
            share.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Put even when the property is unset, so the intent then holds EXTRA_SUBJECT with a null
        // value.
        share.putExtra(Intent.EXTRA_SUBJECT, System.getProperty("subject"));
        String to = System.getProperty("to");
        if (to != null) {
            // Split on commas only: a,b gives two addresses, but a space after a comma stays at
            // the start of the next one.
            share.putExtra(Intent.EXTRA_EMAIL, to.split(","));
        }
        String file = System.getProperty("file");
        if (file != null) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file).getAbsoluteFile()));
        }
        activity.onNewIntent(share);
    }
}
