/*
 * Helpers for splitting file names, reading an image file as Base64 text, and formatting strings
 * for SQL LIKE queries and zero-padded display.
 */
package com.drasavik.commons.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

  public static String getExtensionFromURL(String url) {
    if (TextUtils.isEmpty(url)) return "";
    String host = "";
    if(url.contains(".")){
      host = url.substring(url.lastIndexOf('.'));
      if (host.length() == 0)
        return "";
      if (host.contains("?")) {
        host = host.substring(0, host.indexOf("?"));
      }
      if (host.contains("/"))
        return "";
      return host;
    }
    return host;
  }

  public static String createFileNameFromUrl(String fileName,String url) {
    return fileName + getExtensionFromURL(url);
  }

  /**
   * If the file is missing or cannot be read, the path itself is returned.
   */
  public static String pathImageToBase64(String imagePath) {
    File f = new File(imagePath);
    if(f.exists()) {
      InputStream inputStream = null;
      String base64 = "";
      try {
        inputStream = new FileInputStream(f);
        byte[] imageBytes = ByteStreams.toByteArray(inputStream);
        base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
      } catch (IOException e) {
        e.printStackTrace();
        base64 = imagePath;
      }
      return base64;
    }
    return imagePath;
  }

  public static String getNameFromFileName(String fileName) {
    if(TextUtils.isEmpty(fileName)) return "";
    // Only the last dot is cut, so "photo.v2.jpg" gives "photo.v2", and a name without a dot is
    // returned as is.
    int pos = fileName.lastIndexOf(".");
    if (pos > -1) {
      return fileName.substring(0, pos);
    }
    return fileName;
  }

  public static String queryToSQLByLike(String query) {
    return "%" + query + "%";
  }

  public static String generateNameWithTimeStamp(String name) {
    if (TextUtils.isEmpty(name)) return "";
    return name + " " + TimeUtils.generateTimeStamp();
  }

  public static String displayNumbersWithLeadingZeros(int number)
  {
    // Pads to at least two digits: 7 becomes "07", and 123 stays "123".
    return String.format("%02d", number);
  }

}
