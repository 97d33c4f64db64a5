package com.google.android.gms.internal.mlkit_vision_common;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Shrunk name of the intent helpers: dial, mail, open a link or a file in another app, share a
 * file, and write a mail with attachments.
 */
public final class Z3_2 {
    private Z3_2() {
    }

    /** Dials phone. */
    public static Intent a(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
    }

    /** Writes a mail to address (the part of a mailto: uri after the scheme). */
    public static Intent b(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
    }

    /** Whether some app handles intent. */
    public static boolean c(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Opens the file at uri in an app for its type; name titles the chooser. */
    public static void e(Context context, Uri uri, String mimeType, String name) {
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, mimeType != null ? mimeType : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(view, name));
    }

    /**
     * Shares file through the FileProvider of authority; false when no app takes it.
     */
    public static boolean f(Context context, String authority, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send.setClipData(ClipData.newRawUri(file.getName(), uri));
        if (!c(context, send)) {
            return false;
        }
        start(context, Intent.createChooser(send, null));
        return true;
    }

    /** Opens uri in the browser, from a page of the app. */
    public static void g(Context context, Uri uri) {
        start(context, new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * Writes a mail to address with subject and body, the files attached through the FileProvider
     * of authority.
     */
    public static void h(Context context, String address, String subject, String body, String authority, File... files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProvider.getUriForFile(context, authority, file));
        }
        Intent mail = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{address})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (body != null) {
            mail.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (uris.size() > 1) {
            mail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (uris.size() == 1) {
            mail.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        start(context, Intent.createChooser(mail, null));
    }

    /** Opens uri in another app. */
    public static void i(Context context, Uri uri) {
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens url in another app. */
    public static void j(Context context, String url) {
        i(context, Uri.parse(url));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new UnsupportedOperationException("No application for " + intent, e);
        }
    }
}
