/*
 * Builds the app's object graph by wiring providers together: initialize chains network pieces
 * (Retrofit, OkHttp client, Moshi, services) into data sources, repositories and view models, and
 * collects the view models into one ViewModelFactory keyed by view model class. Injection flows
 * from the top down: App receives dispatching injectors, MainActivity gets a nested subcomponent,
 * and that subcomponent's fragment map gives each of four support fragments its own subcomponent,
 * which sets the shared ViewModelFactory. Providers wrapped in DoubleCheck are created once per
 * component instance and shared by every subcomponent, while the other factories build a fresh
 * object on each get(). A component can only be created through Builder, which requires an App and
 * supplies a default NetworkModule.
 */
package rs.pink.kliktv.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rs.pink.kliktv.App;
import rs.pink.kliktv.data.remote.AuthenticationDataSource_Factory;
import rs.pink.kliktv.data.remote.AuthenticationService;
import rs.pink.kliktv.data.remote.ChannelsDataSource_Factory;
import rs.pink.kliktv.data.remote.ChannelsService;
import rs.pink.kliktv.data.remote.EPGDataSource_Factory;
import rs.pink.kliktv.data.remote.EPGService;
import rs.pink.kliktv.data.remote.VersionsDataSource_Factory;
import rs.pink.kliktv.data.remote.VersionsService;
import rs.pink.kliktv.data.repository.AuthenticationRepository;
import rs.pink.kliktv.data.repository.AuthenticationRepository_Factory;
import rs.pink.kliktv.data.repository.ChannelsRepository;
import rs.pink.kliktv.data.repository.ChannelsRepository_Factory;
import rs.pink.kliktv.data.repository.EPGRepository_Factory;
import rs.pink.kliktv.data.repository.VersionsRepository;
import rs.pink.kliktv.data.repository.VersionsRepository_Factory;
import rs.pink.kliktv.di.modules.MainModule_ContributeChannelsFragmentInjector$app_release;
import rs.pink.kliktv.di.modules.MainModule_ContributeEPGFragmentInjector$app_release;
import rs.pink.kliktv.di.modules.MainModule_ContributeLoginFragmentInjector$app_release;
import rs.pink.kliktv.di.modules.MainModule_ContributeSettingsFragmentInjector$app_release;
import rs.pink.kliktv.di.modules.NetworkModule;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideAuthenticationServiceFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideChannelsServiceFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideEPGServiceFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideMoshiFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideRetrofitForEPGFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideRetrofitForKlikTVFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideTokenAuthenticatorFactory;
import rs.pink.kliktv.di.modules.NetworkModule_ProvideVersionsServiceFactory;
import rs.pink.kliktv.ui.MainActivity;
import rs.pink.kliktv.ui.MainActivity_MembersInjector;
import rs.pink.kliktv.ui.channels.ChannelsFragment;
import rs.pink.kliktv.ui.channels.ChannelsFragment_MembersInjector;
import rs.pink.kliktv.ui.channels.ChannelsViewModel;
import rs.pink.kliktv.ui.channels.ChannelsViewModel_Factory;
import rs.pink.kliktv.ui.epg.EPGFragment;
import rs.pink.kliktv.ui.epg.EPGFragment_MembersInjector;
import rs.pink.kliktv.ui.epg.EPGViewModel;
import rs.pink.kliktv.ui.epg.EPGViewModel_Factory;
import rs.pink.kliktv.ui.login.LoginFragment;
import rs.pink.kliktv.ui.login.LoginFragment_MembersInjector;
import rs.pink.kliktv.ui.login.LoginViewModel;
import rs.pink.kliktv.ui.login.LoginViewModel_Factory;
import rs.pink.kliktv.ui.settings.SettingsFragment;
import rs.pink.kliktv.ui.settings.SettingsFragment_MembersInjector;
import rs.pink.kliktv.ui.settings.SettingsViewModel;
import rs.pink.kliktv.ui.settings.SettingsViewModel_Factory;
import rs.pink.kliktv.utility.TokenAuthenticator;

/**
 * Root component; initialize assigns every field below exactly once, except
 * provideRetrofitForKlikTVProvider, which is assigned twice to break a dependency cycle.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the App passed to Builder; InstanceFactory returns that same object on every get(), and
   * it feeds the OkHttp client provider.
   */
  private Provider<App> applicationProvider;

  private AuthenticationDataSource_Factory authenticationDataSourceProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<AuthenticationRepository> authenticationRepositoryProvider;

  /**
   * Scoped authenticator built from the authentication repository, which in turn reaches back to
   * the KlikTV Retrofit; this is one link of the cycle resolved in initialize.
   */
  private Provider<TokenAuthenticator> provideTokenAuthenticatorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Moshi> provideMoshiProvider;

  /**
   * Holds a DelegateFactory placeholder during the first part of initialize and the memoizing
   * DoubleCheck afterwards; providers created before the swap keep a reference to the placeholder,
   * which forwards to the DoubleCheck once it is linked.
   */
  private Provider<Retrofit> provideRetrofitForKlikTVProvider;

  private Provider<VersionsService> provideVersionsServiceProvider;

  private VersionsDataSource_Factory versionsDataSourceProvider;

  private Provider<VersionsRepository> versionsRepositoryProvider;

  private LoginViewModel_Factory loginViewModelProvider;

  private Provider<ChannelsService> provideChannelsServiceProvider;

  private ChannelsDataSource_Factory channelsDataSourceProvider;

  private Provider<ChannelsRepository> channelsRepositoryProvider;

  private Provider<Retrofit> provideRetrofitForEPGProvider;

  private Provider<EPGService> provideEPGServiceProvider;

  private EPGDataSource_Factory ePGDataSourceProvider;

  /**
   * Unscoped: each get() builds a new EPG repository over a new EPG data source, so
   * ChannelsViewModel and EPGViewModel never share an instance.
   */
  private EPGRepository_Factory ePGRepositoryProvider;

  private ChannelsViewModel_Factory channelsViewModelProvider;

  private SettingsViewModel_Factory settingsViewModelProvider;

  private EPGViewModel_Factory ePGViewModelProvider;

  /**
   * Provider of the class-to-provider map handed to ViewModelFactory; its four entries are the
   * unscoped view model factories, so each get() on an entry yields a new view model.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Hands out a new MainActivitySubcomponentBuilder on each get(), so each MainActivity injection
   * starts from an empty builder.
   */
  private Provider<ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  /**
   * Reached only through Builder.build(), which has already checked that application is set and
   * has filled in networkModule.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The only way to obtain a component; callers must pass an App via application before calling
   * build.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps MainActivity, the single activity key, to its subcomponent builder provider; the raw
   * Provider cast lets the builder provider stand in for Provider<AndroidInjector.Factory<?
   * extends Activity>>, which Java generics would not convert implicitly.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return Collections.<Class<? extends Activity>,
            Provider<AndroidInjector.Factory<? extends Activity>>>
        singletonMap(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider);
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call; injectApp calls it once per App
   * injection, and activities are looked up in the map above.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Backed by an empty map, so no BroadcastReceiver class has an injector factory; the framework
   * fragment, service and content provider getters below are built the same way.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends BroadcastReceiver>,
                Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
                emptyMap());
  }

  /**
   * MainActivitySubcomponentImpl also uses this empty framework Fragment injector for its
   * framework fragment field, so that field finds no factory for any class either.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
            emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
            emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends ContentProvider>,
                Provider<AndroidInjector.Factory<? extends ContentProvider>>>
                emptyMap());
  }

  /**
   * Providers must exist before any later factory captures them, so dependencies are created from
   * the bottom up; the one exception is the KlikTV Retrofit, whose consumers are created before
   * its own inputs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // An anonymous provider rather than a scoped one: each get() returns a fresh builder, which is
    // seeded and built once per MainActivity.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    // Builder.build() has already rejected a missing application, so this provider always wraps a
    // real App.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Placeholder for the KlikTV Retrofit, which is needed before it can be built (cyclic dependency)
    this.provideRetrofitForKlikTVProvider = new DelegateFactory<>();
    // The cycle runs KlikTV Retrofit → OkHttpClient → TokenAuthenticator →
    // AuthenticationRepository → AuthenticationDataSource → AuthenticationService → KlikTV
    // Retrofit; this service captures the placeholder, so resolving it before the placeholder is
    // linked would fail.
    this.provideAuthenticationServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthenticationServiceFactory.create(
                builder.networkModule, provideRetrofitForKlikTVProvider));
    // Unscoped, but consumed only through the scoped repository below, so one data source backs
    // the single AuthenticationRepository.
    this.authenticationDataSourceProvider =
        AuthenticationDataSource_Factory.create(provideAuthenticationServiceProvider);
    // One AuthenticationRepository per component, shared by the token authenticator,
    // LoginViewModel and SettingsViewModel.
    this.authenticationRepositoryProvider =
        DoubleCheck.provider(
            AuthenticationRepository_Factory.create(authenticationDataSourceProvider));
    this.provideTokenAuthenticatorProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideTokenAuthenticatorFactory.create(
                builder.networkModule, authenticationRepositoryProvider));
    // The OkHttp client takes the App and the token authenticator; it is memoized, so both
    // Retrofit instances below get the same client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClientFactory.create(
                builder.networkModule, applicationProvider, provideTokenAuthenticatorProvider));
    this.provideMoshiProvider =
        DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(builder.networkModule));
    // The placeholder must be captured before the next statement overwrites the field; reading the
    // field afterwards would give the DoubleCheck, and this cast would throw ClassCastException.
    DelegateFactory<Retrofit> retrofitForKlikTVDelegate =
        (DelegateFactory<Retrofit>) provideRetrofitForKlikTVProvider;
    // The real KlikTV Retrofit, memoized; it depends only on the client and Moshi, both built
    // above.
    this.provideRetrofitForKlikTVProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForKlikTVFactory.create(
                builder.networkModule, provideOkHttpClientProvider, provideMoshiProvider));
    // Links the placeholder to the real provider and closes the cycle: the authentication service
    // now reaches the same memoized Retrofit that the versions and channels services use directly.
    retrofitForKlikTVDelegate.setDelegatedProvider(provideRetrofitForKlikTVProvider);
    // From here on the field holds the DoubleCheck, so this service and the channels service
    // bypass the placeholder.
    this.provideVersionsServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideVersionsServiceFactory.create(
                builder.networkModule, provideRetrofitForKlikTVProvider));
    this.versionsDataSourceProvider =
        VersionsDataSource_Factory.create(provideVersionsServiceProvider);
    this.versionsRepositoryProvider =
        DoubleCheck.provider(VersionsRepository_Factory.create(versionsDataSourceProvider));
    // LoginViewModel_Factory is unscoped: it creates a new LoginViewModel on each get() but always
    // passes the same repository.
    this.loginViewModelProvider = LoginViewModel_Factory.create(authenticationRepositoryProvider);
    this.provideChannelsServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideChannelsServiceFactory.create(
                builder.networkModule, provideRetrofitForKlikTVProvider));
    this.channelsDataSourceProvider =
        ChannelsDataSource_Factory.create(provideChannelsServiceProvider);
    this.channelsRepositoryProvider =
        DoubleCheck.provider(ChannelsRepository_Factory.create(channelsDataSourceProvider));
    // A second Retrofit for the EPG service, built from the same OkHttp client and Moshi as the
    // KlikTV one; nothing in the cycle depends on it, so it needs no placeholder.
    this.provideRetrofitForEPGProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitForEPGFactory.create(
                builder.networkModule, provideOkHttpClientProvider, provideMoshiProvider));
    this.provideEPGServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideEPGServiceFactory.create(
                builder.networkModule, provideRetrofitForEPGProvider));
    this.ePGDataSourceProvider = EPGDataSource_Factory.create(provideEPGServiceProvider);
    this.ePGRepositoryProvider = EPGRepository_Factory.create(ePGDataSourceProvider);
    // Example: two get() calls produce two ChannelsViewModel objects that share one
    // ChannelsRepository but hold two distinct EPG repositories.
    this.channelsViewModelProvider =
        ChannelsViewModel_Factory.create(channelsRepositoryProvider, ePGRepositoryProvider);
    this.settingsViewModelProvider =
        SettingsViewModel_Factory.create(authenticationRepositoryProvider);
    this.ePGViewModelProvider = EPGViewModel_Factory.create(ePGRepositoryProvider);
    // The capacity of 4 matches the four put calls; each key is the view model class a caller asks
    // for, and the raw casts let the typed factories sit in a map of Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
            .put(LoginViewModel.class, (Provider) loginViewModelProvider)
            .put(ChannelsViewModel.class, (Provider) channelsViewModelProvider)
            .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
            .put(EPGViewModel.class, (Provider) ePGViewModelProvider)
            .build();
    // The factory is memoized, so every fragment injected by this component gets the same
    // ViewModelFactory instance, while the map entries it receives stay unscoped.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Entry point for the application object; fills the App's injector fields as injectApp does.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Sets all five dispatching injectors before injectSetInjected, so the injected flag is recorded
   * only after every field is filled; returns the same instance it received.
   */
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Collects the MainActivity to inject; build() rejects a builder whose seedInstance was never
   * set.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    /**
     * Throws IllegalStateException, naming MainActivity's canonical class name, while seedInstance
     * is still null; otherwise returns a new subcomponent.
     */
    @Override
    public ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      // A null activity fails here with NullPointerException from checkNotNull, not later in
      // build().
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity subcomponent; as an inner class it reads the outer component's providers, so
   * memoized objects such as VersionsRepository and ViewModelFactory are shared across activities
   * rather than rebuilt.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_ContributeMainInjector$app_release.MainActivitySubcomponent {
    private Provider<MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent.Builder>
        loginFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent.Builder>
        channelsFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent.Builder>
        settingsFragmentSubcomponentBuilderProvider;

    private Provider<MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent.Builder>
        ePGFragmentSubcomponentBuilderProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Each of the four providers returns a new fragment builder on each get(), like the
     * activity-level provider in the outer component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.loginFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent.Builder get() {
              return new LoginFragmentSubcomponentBuilder();
            }
          };
      this.channelsFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent.Builder get() {
              return new ChannelsFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent.Builder get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
      this.ePGFragmentSubcomponentBuilderProvider =
          new Provider<MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent.Builder>() {
            @Override
            public MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent.Builder get() {
              return new EPGFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Support-library fragment map, separate from the outer component's empty framework Fragment
     * map; each call builds a new map with these four entries.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(4)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(ChannelsFragment.class, (Provider) channelsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .put(EPGFragment.class, (Provider) ePGFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new dispatching injector over the map above on each call; it is used once per
     * MainActivity injection.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Fills the support fragment injector from this subcomponent's four-entry map and the
     * framework fragment injector from the outer component's empty map, then sets the
     * component-wide memoized VersionsRepository.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectVersionsRepository(
          instance, versionsRepositoryProvider.get());
      return instance;
    }

    /**
     * Same seed-then-build contract as MainActivitySubcomponentBuilder; the three fragment
     * builders below follow it for their own fragment types.
     */
    private final class LoginFragmentSubcomponentBuilder
        extends MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent
            .Builder {
      private LoginFragment seedInstance;

      @Override
      public MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LoginFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    private final class ChannelsFragmentSubcomponentBuilder
        extends MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent
            .Builder {
      private ChannelsFragment seedInstance;

      @Override
      public MainModule_ContributeChannelsFragmentInjector$app_release.ChannelsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ChannelsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChannelsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChannelsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    private final class SettingsFragmentSubcomponentBuilder
        extends MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent
            .Builder {
      private SettingsFragment seedInstance;

      @Override
      public MainModule_ContributeSettingsFragmentInjector$app_release.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    private final class EPGFragmentSubcomponentBuilder
        extends MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent.Builder {
      private EPGFragment seedInstance;

      @Override
      public MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(EPGFragment.class.getCanonicalName() + " must be set");
        }
        return new EPGFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(EPGFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Keeps nothing from the builder; injection needs only the component-level ViewModelFactory.
     */
    private final class LoginFragmentSubcomponentImpl
        implements MainModule_ContributeLoginFragmentInjector$app_release.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      /**
       * Fetches the memoized ViewModelFactory, so every LoginFragment injected through this
       * component receives the same instance.
       */
      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same shape as the login subcomponent, injecting ChannelsFragment with the shared
     * ViewModelFactory.
     */
    private final class ChannelsFragmentSubcomponentImpl
        implements MainModule_ContributeChannelsFragmentInjector$app_release
            .ChannelsFragmentSubcomponent {
      private ChannelsFragmentSubcomponentImpl(ChannelsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ChannelsFragment fragment) {
        injectChannelsFragment(fragment);
      }

      private ChannelsFragment injectChannelsFragment(ChannelsFragment instance) {
        ChannelsFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same shape as the login subcomponent, injecting SettingsFragment with the shared
     * ViewModelFactory.
     */
    private final class SettingsFragmentSubcomponentImpl
        implements MainModule_ContributeSettingsFragmentInjector$app_release
            .SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same shape as the login subcomponent, injecting EPGFragment with the shared
     * ViewModelFactory.
     */
    private final class EPGFragmentSubcomponentImpl
        implements MainModule_ContributeEPGFragmentInjector$app_release.EPGFragmentSubcomponent {
      private EPGFragmentSubcomponentImpl(EPGFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(EPGFragment fragment) {
        injectEPGFragment(fragment);
      }

      private EPGFragment injectEPGFragment(EPGFragment instance) {
        EPGFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects the App and NetworkModule; a builder can be reused, and each build() yields a
   * separate component with its own memoized providers, while a NetworkModule filled in by a build
   * is kept and shared by later builds.
   */
  private static final class Builder implements AppComponent.Builder {
    private App application;

    private NetworkModule networkModule;

    /**
     * Fills in networkModule before checking application, so a missing App still throws
     * IllegalStateException, but the builder now holds the defaulted module.
     */
    @Override
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (application == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(App app) {
      // Rejects null at once with NullPointerException and returns this, so calls can be chained,
      // as in application(app).build().
      this.application = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public Builder network(NetworkModule networkModule) {
      // Optional: skipping this call lets build() supply a new NetworkModule, but an explicit null
      // is rejected rather than treated as unset.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
