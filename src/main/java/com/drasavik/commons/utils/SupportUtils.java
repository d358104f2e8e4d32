/*
 * Gathers app, platform and device details and builds an email intent for contacting support.
 * getAppInfo puts these details on separate lines. buildEmailIntent adds them to the message body
 * below a dashed separator and attaches the given files.
 */
package com.drasavik.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.drasavik.commons.manager.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SupportUtils {

  private static final String SUPPORT_EMAIL_ADDRESS = "support@helpdesk.example";

  private static final String SECTION_SEPARATOR = "-----------------------------";

  public static String getAppVersion() {
    // Formats a fixed version name and build number as "name (number)".
    return String.format("%1$s (%2$d)", "4.1.10", 87);
  }

  public static String getAndroidVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getDeviceModel() {
    return Build.MANUFACTURER + " " + Build.MODEL;
  }

  public static String getAppInfo() {
    String appVersion = "App version: " + getAppVersion();
    String androidVersion = "Android version: " + getAndroidVersion();
    String deviceModel = "Device: " + getDeviceModel();
    // Starts empty rather than null, so the Username line is still added, with an empty value,
    // when no account is signed in.
    String username = "";
    if (UserManager.getInstance().getAccount() != null)
      username = UserManager.getInstance().getAccount().getUser().getUsername();

    // Uses the platform line separator so each detail lands on its own line.
    String separator = System.getProperty("line.separator");

    StringBuilder builder = new StringBuilder();
    builder.append(appVersion);
    builder.append(separator).append(androidVersion);
    builder.append(separator).append(deviceModel);
    if(username != null)
      builder.append(separator).append("Username: " + username);
    return builder.toString();
  }

  public static Intent buildEmailIntent(Context context, String subject, String content, List<File> attachmentList) {

    String separator = System.getProperty("line.separator");
    content += separator + separator + SECTION_SEPARATOR;
    content += separator + getAppInfo();

    // This mailto intent serves only as the selector set below, so the system offers apps that
    // handle email while the actual send carries the multi-file payload.
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:"));

    final Intent emailIntent =
        new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
        new String[]{SUPPORT_EMAIL_ADDRESS});
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
        content);

    // Lets the receiving app read the attached URIs.
    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    ArrayList<Uri> uris = new ArrayList<Uri>();

    for (File file : attachmentList) {
      Uri uri = Uri.parse("file://" + file.getAbsolutePath());
      uris.add(uri);
    }

    emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uris);
    emailIntent.setSelector(intent);
    return emailIntent;
  }
}
