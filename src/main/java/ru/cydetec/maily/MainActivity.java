/*
 * Turns share and mailto intents into a map of compose fields for a host channel. configureHost
 * creates the channel, and onNewIntent parses each new intent and calls the channel's "compose"
 * method only when a map results and the channel exists. During parsing each shared stream is
 * copied into a fresh folder under cacheDir/shared, and its path, name, MIME type and size go into
 * the map. Streams in this app's own data directory or providers are skipped. A flag extra written
 * on the intent makes a second parse of the same intent return null.
 */
package ru.cydetec.maily;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import channel.HostChannel;
import channel.Messenger;

import collections.ArrayUtils;
import collections.EmptyItems;
import collections.Maps;

import common.Closeables;
import common.Lists;
import common.Streams;

import host.HostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import support.Checks;

import tuples.KeyValuePair;

public final class MainActivity extends HostActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null until configureHost runs; until then onNewIntent sends nothing.
     */
    public HostChannel channel;
    public Object pendingResult;

    /**
     * Inspect an incoming intent for a compose action and return a map of the
     * compose fields and attachment descriptors if one is present, null otherwise.
     *
     * Each shared attachment is copied into cacheDir/shared so that its path can
     * be handed on; attachments that cannot be read, or that point into this
     * app's own storage or providers, are skipped.
     */
    public final Map parseComposeIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (action == null) {
            return null;
        }
        Uri data = intent.getData();
        String mailto = null;
        // mailto stays null when there is no data URI or it has another scheme.
        if (Checks.areEqual(data != null ? data.getScheme() : null, "mailto")) {
            mailto = String.valueOf(data);
        }
        // Goes on only for a mailto URI or a SEND or SEND_MULTIPLE action, so a VIEW intent with
        // an http URI returns null here.
        if (mailto == null && !action.equals(Intent.ACTION_SEND) && !action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            return null;
        }
        // An intent that already carries the flag returns null before any field is read.
        if (intent.getBooleanExtra("ru.cydetec.maily.handled", false)) {
            return null;
        }
        // Mark the intent so the same compose request is not handled twice.
        intent.putExtra("ru.cydetec.maily.handled", true);
        KeyValuePair mailtoEntry = new KeyValuePair("mailto", mailto);
        String[] to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
        // A missing address array is stored as a null list, not an empty one.
        List toList = to != null ? ArrayUtils.toList(to) : null;
        KeyValuePair toEntry = new KeyValuePair("to", toList);
        String[] cc = intent.getStringArrayExtra(Intent.EXTRA_CC);
        List ccList = cc != null ? ArrayUtils.toList(cc) : null;
        KeyValuePair ccEntry = new KeyValuePair("cc", ccList);
        String[] bcc = intent.getStringArrayExtra(Intent.EXTRA_BCC);
        List bccList = bcc != null ? ArrayUtils.toList(bcc) : null;
        KeyValuePair bccEntry = new KeyValuePair("bcc", bccList);
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        KeyValuePair subjectEntry = new KeyValuePair("subject", subject);
        // EXTRA_TEXT is read as a CharSequence and turned into a plain string, so styled text is
        // flattened.
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        String body = text != null ? text.toString() : null;
        KeyValuePair bodyEntry = new KeyValuePair("body", body);

        // Starts empty, so a mailto intent with any other action yields an empty attachments list.
        Object streams = EmptyItems.INSTANCE;
        switch (action) {
            case Intent.ACTION_SEND:
                Parcelable parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (parcelableExtra != null) {
                    streams = Lists.of(parcelableExtra);
                }
                break;
            case Intent.ACTION_SEND_MULTIPLE:
                ArrayList<Parcelable> parcelableList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (parcelableList != null) {
                    streams = parcelableList;
                }
                break;
        }
        ArrayList attachments = new ArrayList();
        for (Uri uri : (Iterable<Uri>) streams) {
            Map attachment = null;
            try {
                // Streams that point into this app's own storage are not copied.
                if (isAppPrivate(uri)) {
                    continue;
                }
                // Fallback name: the decoded last segment after its last '/', so a segment
                // "a%2Fb.pdf" becomes "b.pdf"; with no segment it is "attachment".
                String name = uri.getLastPathSegment();
                if (name != null) {
                    int idx = name.lastIndexOf('/');
                    if (idx != -1) {
                        name = name.substring(idx + 1);
                    }
                } else {
                    name = "attachment";
                }
                // A non-null _display_name from the provider replaces the fallback name.
                Cursor query = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            String col = query.getString(0);
                            if (col != null) {
                                name = col;
                            }
                        }
                    } catch (Throwable th) {
                        // On failure the cursor is closed with the original throwable passed
                        // along, then it is rethrown; on success it is closed below.
                        Closeables.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                }
                // Replaces each of \ / : * ? " < > | with '_', e.g. "a:b?.txt" becomes "a_b_.txt".
                String sanitized = Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_");
                // A random UUID folder per attachment keeps two shares with the same name from
                // overwriting each other.
                File dir = new File(getCacheDir(), "shared/" + UUID.randomUUID());
                dir.mkdirs();
                File destFile = new File(dir, sanitized);
                InputStream input = getContentResolver().openInputStream(uri);
                // A null stream leaves attachment null, so the item is dropped.
                if (input != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(destFile);
                        try {
                            Streams.copy(input, out);
                        } catch (Throwable th) {
                            Closeables.closeFinally(out, th);
                            throw th;
                        }
                        out.close();
                    } catch (Throwable th) {
                        Closeables.closeFinally(input, th);
                        throw th;
                    }
                    input.close();
                    String path = destFile.getPath();
                    String mime = getContentResolver().getType(uri);
                    if (mime == null) {
                        // Falls back to a generic binary type when the resolver reports none.
                        mime = "application/octet-stream";
                    }
                    // Size is the length of the copied file, not a value from the provider.
                    attachment = Maps.of(new KeyValuePair("path", path), new KeyValuePair("name", sanitized), new KeyValuePair("mimeType", mime), new KeyValuePair("size", destFile.length()));
                }
            } catch (Exception e) {
                // Any exception drops only this attachment, and the loop goes on to the next URI.
                attachment = null;
            }
            if (attachment != null) {
                attachments.add(attachment);
            }
        }
        return Maps.of(mailtoEntry, toEntry, ccEntry, bccEntry, subjectEntry, bodyEntry, new KeyValuePair("attachments", attachments));
    }

    private boolean isAppPrivate(Uri uri) {
        // Returns true for a URI it cannot check, such as a file URI with no path, a content URI
        // with no authority or a path that fails to resolve, so such streams are skipped.
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            if (path == null) {
                return true;
            }
            try {
                // Canonical paths resolve ".." and links before comparing, and adding the
                // separator keeps a sibling such as ".../pkg2" from matching ".../pkg".
                String target = new File(path).getCanonicalPath();
                String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
                return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return true;
            }
        }
        if ("content".equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return true;
            }
            ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
            // A content URI counts as private only when its authority resolves to a provider in
            // this package.
            return info != null && getPackageName().equals(info.packageName);
        }
        // URIs with any other scheme count as not private.
        return false;
    }

    @Override
    public final void configureHost(Messenger messenger) {
        this.channel = new HostChannel(messenger, "ru.cydetec.maily/compose");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it.
        setIntent(intent);
        Map map = parseComposeIntent(intent);

        if (map != null) {
            HostChannel channel = this.channel;
            if (channel != null) {
                channel.invoke("compose", map, null);
            }
        }
    }
}
