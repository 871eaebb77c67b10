/*
 * Assigns an AppOpenAdManager directly to a MainFragment2's appOpenAdManager field through the
 * static injectAppOpenAdManager helper.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

import dagger.MembersInjector;

import melbenex.recoveryfilez.admob.AppOpenAdManager;

public abstract class MainFragment2_MembersInjector implements MembersInjector<MainFragment2> {

  public static void injectAppOpenAdManager(MainFragment2 instance,
      AppOpenAdManager appOpenAdManager) {
    instance.appOpenAdManager = appOpenAdManager;
  }
}
