package com.ralvodor.gofitness.util;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    private DataSource.Factory createDataSource(Context context) {
        Cache downloadCashExo = UILApplication.getCashExoplayer(context);

        // Standard data source factory
        DefaultDataSource.Factory httpDataSourceFactory = new DefaultDataSource.Factory(context);

        // Configurazione del CacheSink
        CacheDataSink.Factory cacheSinkFactory = new CacheDataSink.Factory()
                .setCache(downloadCashExo)
                .setFragmentSize(C.LENGTH_UNSET);  // Nessun limite

        // Cache Data Source Factory
        return new androidx.media3.datasource.cache.CacheDataSource.Factory()
                .setCache(downloadCashExo)
                .setUpstreamDataSourceFactory(httpDataSourceFactory)  // Source factory principale
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);  // Opzioni flags: ignora la cache in caso di errore
    }

    // Metodo per scaricare un video nella cache
    private void downloadVideoToCache(Context context, String videoUrl) {
        setLogging("Downloading video to cache: " + videoUrl);

        try {
            DataSource.Factory dataSourceFactory = createDataSource(context);
            DataSpec dataSpec = new DataSpec.Builder()
                    .setUri(videoUrl)
                    .build();

            androidx.media3.datasource.cache.CacheDataSource cacheDataSource =
                    (androidx.media3.datasource.cache.CacheDataSource) dataSourceFactory.createDataSource();

            // Scarica l'intero video (eseguito sul thread dell'executor)
            new CacheWriter(cacheDataSource, dataSpec, null,
                    (requestLength, bytesCached, newBytesCached) -> {
                        // A length of C.LENGTH_UNSET means the total size is unknown, so no
                        // percentage is logged. For example, 2,500,000 of 10,000,000 bytes gives
                        // 25.0%.
                        if (requestLength != C.LENGTH_UNSET) {
                            double downloadPercentage = (bytesCached * 100.00d) / requestLength;
                            setLogging(String.format("Download progress: %.1f%% (%d/%d bytes)",
                                    downloadPercentage, bytesCached, requestLength));
                        }
                    }).cache();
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
            DataSpec dataSpec = new DataSpec.Builder()
                    .setUri(videoUrl)
                    .build();

            // This key must match the one the cache data source writes under. Otherwise every
            // check misses and the video is fetched again each time.
            String key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
            // Any cached byte counts, so a partly downloaded video is treated as cached and never
            // completed here.
            long cachedBytes = downloadCache.getCachedBytes(key, 0L, C.LENGTH_UNSET);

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
            executor.shutdown();
        } else {
            setLogging("Video already in cache: " + fullVideoUrl);
        }
    }
}
