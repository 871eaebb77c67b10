/*
 * Stand-in for Firebase Remote Config: the Firebase project and its servers can't be had here.
 * It serves the defaults the app sets from its defaults XML (<defaultsMap><entry><key/><value/>),
 * and a fetch completes without success, as the real client does offline. Its tasks are Play
 * services' own, already complete when handed out.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private final Map<String, String> defaults = new HashMap<>();
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public FirebaseRemoteConfigSettings getConfigSettings() {
    return settings;
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> values = new HashMap<>();
    try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
          values.put(key, parser.getText());
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    synchronized (defaults) {
      defaults.clear();
      defaults.putAll(values);
    }
    return Tasks.forResult(null);
  }

  /** No server can be reached: the task completes unsuccessfully and the defaults stay active. */
  public Task<Boolean> fetchAndActivate() {
    return Tasks.forException(new Exception("The Firebase servers can't be reached"));
  }

  public String getString(String key) {
    synchronized (defaults) {
      String value = defaults.get(key);
      return value != null ? value : "";
    }
  }

  /**
   * Unlike Firebase, which also takes yes, y, on and t as true, only "true" (any case) or "1" is
   * true here.
   */
  public boolean getBoolean(String key) {
    String value = getString(key);
    return value.equalsIgnoreCase("true") || value.equals("1");
  }

  public long getLong(String key) {
    try {
      return Long.parseLong(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }

  private static Context applicationContext() throws ReflectiveOperationException {
    // The real SDK gets the application from its own init provider; the app does not pass one.
    return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
  }
}
