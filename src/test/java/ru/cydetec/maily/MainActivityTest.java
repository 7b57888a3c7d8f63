/*
 * Robolectric tests of how MainActivity turns incoming intents into calls on its host channel.
 * SharingProvider acts as another app's provider, serving a five-byte temp file under a display
 * name with reserved characters. setUp registers that provider, builds the activity and installs a
 * handler that records each channel Call. The tests hand intents straight to onNewIntent and check
 * the recorded calls and their argument maps.
 */
package ru.cydetec.maily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import channel.HostChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Another app's provider that serves one file under a display name with reserved characters. */
    public static final class SharingProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp points it at a
         * new temp file before each test.
         */
        static File served;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI and projection and always gives one row holding only the display
            // name, with no size column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"re:port?.txt"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Ignores the URI and mode, so every open reads the current served file.
            return ParcelFileDescriptor.open(served, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The authority matches the one registered in setUp, so resolving this URI reaches
     * SharingProvider; the path is never read.
     */
    private static final Uri SHARED = Uri.parse("content://other.app.files/docs/report");

    private MainActivity activity;
    /**
     * JUnit makes a new test instance per test, so this list starts empty each time.
     */
    private final List<HostChannel.Call> calls = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        SharingProvider.served = File.createTempFile("served", ".txt");
        Files.write(SharingProvider.served.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        ProviderInfo info = new ProviderInfo();
        info.authority = "other.app.files";
        info.packageName = "other.app";
        Robolectric.buildContentProvider(SharingProvider.class).create(info);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Messenger keeps one handler per name, so this replaces any handler set for the name
        // during setup and records only calls sent after this line; replies go unanswered.
        activity.messenger.setMessageHandler(activity.channel.name, (message, reply) -> calls.add((HostChannel.Call) message));
    }

    @Test
    public void shareBecomesOneComposeCallWithCopiedAttachment() {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"a@example.org", "b@example.org"})
                .putExtra(Intent.EXTRA_CC, new String[]{"c@example.org"})
                .putExtra(Intent.EXTRA_SUBJECT, "Report")
                .putExtra(Intent.EXTRA_TEXT, "See attached")
                .putExtra(Intent.EXTRA_STREAM, SHARED);
        activity.onNewIntent(intent);

        // Addresses, subject, text and stream together must give exactly one compose call.
        assertEquals(1, calls.size());
        assertEquals("compose", calls.get(0).method);
        Map map = (Map) calls.get(0).arguments;
        assertNull(map.get("mailto"));
        // String array extras arrive as Lists; BCC was never put, so its entry is null.
        assertEquals(Arrays.asList("a@example.org", "b@example.org"), map.get("to"));
        assertEquals(Arrays.asList("c@example.org"), map.get("cc"));
        assertNull(map.get("bcc"));
        assertEquals("Report", map.get("subject"));
        assertEquals("See attached", map.get("body"));
        List attachments = (List) map.get("attachments");
        assertEquals(1, attachments.size());
        Map attachment = (Map) attachments.get(0);
        // Reserved characters become underscores: re:port?.txt gives re_port_.txt.
        assertEquals("re_port_.txt", attachment.get("name"));
        assertEquals("text/plain", attachment.get("mimeType"));
        // A Long equal to the five bytes of hello, even though the provider's cursor has no size
        // column.
        assertEquals(5L, attachment.get("size"));
        File copy = new File((String) attachment.get("path"));
        // The copy lies two levels below cacheDir/shared, with one folder in between.
        assertEquals(new File(activity.getCacheDir(), "shared"), copy.getParentFile().getParentFile());
        assertEquals(5L, copy.length());
    }

    @Test
    public void privateStreamsRepeatsAndOtherActionsSendNothing() throws IOException {
        // One byte in the activity's own files folder, offered below as a file URI.
        File own = new File(activity.getFilesDir(), "secret.txt");
        try (FileOutputStream out = new FileOutputStream(own)) {
            out.write(1);
        }
        ArrayList<Uri> streams = new ArrayList<>(Arrays.asList(Uri.fromFile(own), SHARED));
        activity.onNewIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams));
        List attachments = (List) ((Map) calls.get(0).arguments).get("attachments");
        // Only SHARED survives; the file URI into the app's own files folder is dropped.
        assertEquals(1, attachments.size());
        assertEquals("re_port_.txt", ((Map) attachments.get(0)).get("name"));

        Intent mailto = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:someone@example.org"));
        activity.onNewIntent(mailto);
        // A repeat of the same mailto intent, followed by ACTION_MAIN, must add no call.
        activity.onNewIntent(mailto);
        activity.onNewIntent(new Intent(Intent.ACTION_MAIN));
        // One call comes from the share and one from the first mailto.
        assertEquals(2, calls.size());
        Map map = (Map) calls.get(1).arguments;
        assertEquals("mailto:someone@example.org", map.get("mailto"));
        // A mailto call still carries attachments, as an empty list rather than null.
        assertTrue(((List) map.get("attachments")).isEmpty());
    }
}
