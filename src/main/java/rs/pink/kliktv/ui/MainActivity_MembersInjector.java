/*
 * Fills the injectable fields of an already constructed MainActivity, using three Providers kept
 * since construction. injectMembers first gives the activity its support-library and framework
 * fragment injectors through the DaggerAppCompatActivity_MembersInjector helpers, then sets its
 * own versionsRepository field. Every call to injectMembers asks each provider for a value again,
 * so whether instances are shared depends on how those providers are scoped.
 */
package rs.pink.kliktv.ui;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

import rs.pink.kliktv.data.repository.VersionsRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<VersionsRepository> versionsRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<VersionsRepository> versionsRepositoryProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.versionsRepositoryProvider = versionsRepositoryProvider;
  }

  /**
   * Static counterpart to the constructor that returns the injector typed as
   * MembersInjector<MainActivity>, keeping the providers in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<VersionsRepository> versionsRepositoryProvider) {
    return new MainActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        versionsRepositoryProvider);
  }

  /**
   * The two fragment injectors declared at the DaggerAppCompatActivity level are set before
   * MainActivity's own field, and each get() runs once per field on each injection.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    injectVersionsRepository(instance, versionsRepositoryProvider.get());
  }

  /**
   * Static so a caller that already holds a VersionsRepository can set it without a Provider. It
   * assigns the field directly, so versionsRepository on MainActivity cannot be private.
   */
  public static void injectVersionsRepository(
      MainActivity instance, VersionsRepository versionsRepository) {
    instance.versionsRepository = versionsRepository;
  }
}
