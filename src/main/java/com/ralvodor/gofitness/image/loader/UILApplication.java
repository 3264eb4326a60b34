/*
 * Sets up process-wide services at start-up and hands them out afterwards. onCreate enables
 * StrictMode logging in developer mode, keeps the application context, configures Universal Image
 * Loader and registers a tracker. The tracker keeps the list of attached fragments and reports
 * when the app enters or leaves the foreground. Each API getter builds its Retrofit interface
 * lazily and only once, from a constant URL rewritten by baseUrl. getContext returns null until
 * onCreate has run.
 */
package com.ralvodor.gofitness.image.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ralvodor.gofitness.BuildConfig;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.ApiMetaEvents;
import com.ralvodor.gofitness.api.ProFitnessApi;
import com.ralvodor.gofitness.util.meta_events.MetaEventsSender;
import com.ralvodor.gofitness.api.ProFitnessApiWeather;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application class: sets up Universal Image Loader and holds the app-wide Retrofit clients,
 * the ExoPlayer video cache and the list of fragments open at the moment.
 */
public class UILApplication extends Application {

    private static Context context;
    private static ProFitnessApi api;
    private static ProFitnessApiWeather apiWeather;
    private static ApiMetaEvents apiMetaEvents;
    private static ProFitnessApi apiDigitalOcean;
    private static Cache cacheExoplayer;
    /**
     * Guarded by its own monitor, since the tracker's callbacks write it and getOpenFragments
     * copies it.
     */
    private static final List<Fragment> openFragments = new ArrayList<>();

    @Override
    public void onCreate() {
        // The policies are set before super.onCreate, so they already apply to it and to the rest
        // of start-up; violations are only logged.
        if (Constants.Config.DEVELOPER_MODE) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
        super.onCreate();
        context = getApplicationContext();
        initImageLoader(getApplicationContext());
        // Application.onCreate runs before any activity is created, so every activity of the
        // process passes through the tracker's onActivityCreated.
        registerActivityLifecycleCallbacks(new OpenFragmentsTracker());
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at 3 and compete less with the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size per image URI stays in memory; caching another size drops the
        // earlier one.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the newest request load first, which favours rows just scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The server of a constant URL, as seen from this build: BuildConfig.API_HOST followed by the
     * URL without its scheme (https://api.host/api/ -> API_HOST + "api.host/api/").
     */
    public static String baseUrl(String url) {
        // indexOf gives -1 when there is no "://", and -1 + 3 = 2 would cut off the first two
        // characters, so each constant URL must carry a scheme.
        return BuildConfig.API_HOST + url.substring(url.indexOf("://") + 3);
    }

    private static Retrofit.Builder retrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url))
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances; the same holds for the other lazy getters.
     */
    public static synchronized ProFitnessApi getApi() {
        if (api == null) {
            api = retrofit(Constant.BASE_URL).build().create(ProFitnessApi.class);
        }
        return api;
    }

    /**
     * The same API over the given client (its interceptors measure, report errors and show
     * progress); a new Retrofit for every call, since the client differs.
     */
    public static ProFitnessApi getApiAdvanced(OkHttpClient okHttpClient) {
        return retrofit(Constant.BASE_URL).client(okHttpClient).build().create(ProFitnessApi.class);
    }

    public static synchronized ProFitnessApiWeather getApiWeather() {
        if (apiWeather == null) {
            apiWeather = retrofit(Constant.BASE_URL_WEATHER).build().create(ProFitnessApiWeather.class);
        }
        return apiWeather;
    }

    public static synchronized ApiMetaEvents getApiMetaEvents() {
        if (apiMetaEvents == null) {
            apiMetaEvents = retrofit(Constant.URL_META_EVENTS).build().create(ApiMetaEvents.class);
        }
        return apiMetaEvents;
    }

    /**
     * The error-report (Slack) server; only its sendToSlack endpoint is called.
     */
    public static synchronized ProFitnessApi getApiDigitalOcean() {
        if (apiDigitalOcean == null) {
            apiDigitalOcean = retrofit(Constant.BASE_URL_DIGITAL_OCEAN).build().create(ProFitnessApi.class);
        }
        return apiDigitalOcean;
    }

    /**
     * One SimpleCache for the whole app (a folder may be held by only one SimpleCache), in the
     * cache dir, never evicted.
     */
    public static synchronized Cache getCashExoplayer(Context context) {
        if (cacheExoplayer == null) {
            // The application context is stored, so the cache and its database never hold on to a
            // passed activity.
            Context appContext = context.getApplicationContext();
            File cacheDir = new File(appContext.getCacheDir(), "exoplayer");
            // NoOpCacheEvictor never removes anything, so the folder grows with every video cached
            // until its files are deleted from outside.
            cacheExoplayer = new SimpleCache(cacheDir, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(appContext));
        }
        return cacheExoplayer;
    }

    /**
     * The fragments attached now, in every activity and child fragment manager.
     */
    public static List<Fragment> getOpenFragments() {
        synchronized (openFragments) {
            // A copy is returned, so callers can iterate it while fragments attach or detach.
            return new ArrayList<>(openFragments);
        }
    }

    /**
     * One object serves as both kinds of callback: its activity events register it as the fragment
     * callbacks of each new activity.
     */
    private static class OpenFragmentsTracker extends FragmentManager.FragmentLifecycleCallbacks implements ActivityLifecycleCallbacks {

        // Activities between onStart and onStop: the app comes to the foreground at 0 -> 1 and leaves it at 1 -> 0.
        private int startedActivities;

        @Override
        public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            synchronized (openFragments) {
                openFragments.add(f);
            }
        }

        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            synchronized (openFragments) {
                openFragments.remove(f);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // The true flag also reports fragments of child fragment managers; activities that are
            // not a FragmentActivity are not tracked.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Post-increment compares the count from before this start: A starts (0 -> 1) and
            // sends the activation event, while B started over it (1 -> 2) does not.
            if (startedActivities++ == 0) {
                new MetaEventsSender(activity.getApplicationContext()).sendAppActivateInfo();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // Pre-decrement fires when the last started activity stops; switching activities
            // starts the new one before stopping the old one, so the count stays above 0 in
            // between.
            if (--startedActivities == 0) {
                new MetaEventsSender(activity.getApplicationContext()).saveAppDeactivationTime(activity.getApplicationContext());
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
