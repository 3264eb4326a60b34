package com.ralvodor.gofitness.util;

import android.content.Context;

import androidx.media3.datasource.a_2;
import androidx.media3.datasource.b_2;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import y0.g_2;

import z0.d_2;

/**
 * All work starts in the constructor. The cache check runs on the calling thread, and the download
 * runs on this instance's own single-thread executor.
 */
public class DownloadCacheVideo {

    private static final String MP4 = ".mp4";

    // Base di configurazione Executor
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloadCacheVideo(Context context, String idExercise, String videoUrl) {
        // Utilizziamo idExercise solo se videoUrl è null
        String targetVideo = videoUrl != null ? videoUrl : idExercise;
        prepareVideo(context, targetVideo, videoUrl != null);  // Se videoUrl non è null, è il nome del video sul server
    }

    private void setLogging(String text) {
    }

    /**
     * Builds a new factory on every call, but always over the shared application cache, so
     * downloads and lookups see the same entries.
     */
    private a_2.a_3 createDataSource(Context context) {
        Cache downloadCashExo = UILApplication.getCashExoplayer(context);

        // Standard data source factory
        b_2.a_2 httpDataSourceFactory = new b_2.a_2(context);

        // Configurazione del CacheSink
        CacheDataSink.a_2 cacheSinkFactory = new CacheDataSink.a_2()
                .b(downloadCashExo)
                .c(-1L);  // Nessun limite

        // Cache Data Source Factory
        return new androidx.media3.datasource.cache.a_2.c_2()
                .d(downloadCashExo)
                .g(httpDataSourceFactory)  // Source factory principale
                .e(cacheSinkFactory)
                .f(2);  // Opzioni flags: ignora la cache in caso di errore
    }

    // Metodo per scaricare un video nella cache
    private void downloadVideoToCache(Context context, String videoUrl) {
        setLogging("Downloading video to cache: " + videoUrl);

        try {
            a_2.a_3 dataSourceFactory = createDataSource(context);
            g_2 dataSpec = new g_2.b_2()
                    .j(videoUrl)
                    .a();

            androidx.media3.datasource.cache.a_2 cacheDataSource =
                    (androidx.media3.datasource.cache.a_2) dataSourceFactory.a();

            // Scarica l'intero video (eseguito sul thread dell'executor)
            new d_2(cacheDataSource, dataSpec, null,
                    (requestLength, bytesCached, newBytesCached) -> {
                        // A length of -1 means the total size is unknown, so no percentage is
                        // logged. For example, 2,500,000 of 10,000,000 bytes gives 25.0%.
                        if (requestLength != -1) {
                            double downloadPercentage = (bytesCached * 100.00d) / requestLength;
                            setLogging(String.format("Download progress: %.1f%% (%d/%d bytes)",
                                    downloadPercentage, bytesCached, requestLength));
                        }
                    }).a();
            setLogging("Video successfully downloaded to cache: " + videoUrl);
        } catch (Exception ex) {
            // Failures are swallowed. Bytes already written stay in the cache, so a later
            // isVideoInCache call returns true for a partial file.
            setLogging("Error downloading cached video: " + ex.getMessage());
        }
    }

    private boolean isVideoInCache(Context context, String videoUrl) {
        try {
            Cache downloadCache = UILApplication.getCashExoplayer(context);

            // Viene utilizzato un DataSpec per controllare lo stato nella cache
            g_2 dataSpec = new g_2.b_2()
                    .j(videoUrl)
                    .a();

            // This key must match the one the cache data source writes under. Otherwise every
            // check misses and the video is fetched again each time.
            String key = dataSpec.i != null ? dataSpec.i : dataSpec.a.toString();
            // Any cached byte counts, so a partly downloaded video is treated as cached and never
            // completed here.
            long cachedBytes = downloadCache.c(key, 0L, -1L);

            // Controlla se almeno una parte del video è nella cache
            return cachedBytes > 0;
        } catch (Exception e) {
            setLogging("Error checking cache: " + e.getMessage());
            // A failed lookup reports "not cached", which leads to a download attempt.
            return false;
        }
    }

    // Metodo per verificare localmente e scaricare se necessario
    private void prepareVideo(Context context, String videoIdentifier, boolean isFullUrl) {
        // Costruisci l'URL completo se necessario
        String fullVideoUrl;

        if (isFullUrl) {
            // videoIdentifier is a bare name here: "squat" becomes the base URL followed by
            // "squat.mp4".
            fullVideoUrl = Constant.getBaseUrlRalvodorVideo() + videoIdentifier + MP4;
        } else {
            // Recupera l'esercizio dal servizio con l'idExercise passato
            RetrieveSimpleExercise retrieveService = new RetrieveSimpleExercise(context);
            // idExercise must be a decimal integer string. Otherwise NumberFormatException
            // propagates out of the constructor.
            fullVideoUrl = retrieveService.getExerciseSimple(Integer.parseInt(videoIdentifier)).getVideo();
        }

        // Verifica se il video è già nella cache
        if (!isVideoInCache(context, fullVideoUrl)) {
            // Usa l'executor per scaricare il video in background
            executor.execute(() -> downloadVideoToCache(context, fullVideoUrl));
        } else {
            setLogging("Video already in cache: " + fullVideoUrl);
        }
    }
}
