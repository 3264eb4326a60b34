/*
 * Makes sure an exercise video exists on external storage, downloading it when missing, and
 * reports the outcome through an AsyncResponse delegate. setPathVideo builds the remote address
 * from Constant.url_videos, the video name and ".mp4", then checks the local copy under the app's
 * Android/data folder. It then either reports true at once, starts a DownloadVideoFile task, or
 * reports false and shows a toast when offline. The instance sets itself as the task's delegate,
 * so the task's result passes through processFinish to the caller's delegate. checkFolder creates
 * the folder chain that the local path relies on.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.ralvodor.gofitness.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class GetVideoDownloads implements AsyncResponse {


    /**
     * Must be set before setPathVideo or processFinish runs, since both call it without a null
     * check.
     */
    public  AsyncResponse delegate = null;
    File file;
    /**
     * path holds the local file path and urlStr the remote address, both set by setPathVideo.
     */
    String path,urlStr;

    /**
     * Passes the download task's result unchanged to the outer delegate.
     */
    @Override
    public void processFinish(Boolean response){
        delegate.processFinish(response);
    }
    /**
     * Creates each level of the path one at a time, parent first. mkdir makes only the last
     * directory and fails when its parent is missing, so this order is needed.
     */
    public static void checkFolder(Context context) {
        String foldername;


        foldername = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android";
        File mainfolder2 = new File(foldername);
        if (!mainfolder2.exists()) {

            mainfolder2.mkdir();
        }


        foldername = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
        File mainfolder3 = new File(foldername);
        if (!mainfolder3.exists()) {

            mainfolder3.mkdir();
        }


        foldername = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName();
        File mainfolder4 = new File(foldername);
        if (!mainfolder4.exists()) {

            mainfolder4.mkdir();
        }


        foldername = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness";
        File mainfolder5 = new File(foldername);
        if (!mainfolder5.exists()) {

            mainfolder5.mkdir();
        }
    }
    /**
     * Creates a Zip folder at the root of external storage when it doesn't exist.
     */
    public static void checkFolderZip() {
        String foldername;

        foldername = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip";
        File mainfolder = new File(foldername);
        if (!mainfolder.exists()) {

            mainfolder.mkdir();
        }

    }

    /**
     * True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
     */
    public boolean isSdPresent() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    CheckInternetConnection ch;

    /**
     * Returns a new, empty GetVideoDownloads rather than this instance; the local path and file
     * are stored on this instance. When external storage isn't mounted, nothing is sent to the
     * delegate.
     */
    public GetVideoDownloads setPathVideo(Context context, String videoName) {

        GetVideoDownloads path = new GetVideoDownloads();
        urlStr = Constant.url_videos+videoName+ ".mp4";

        URL url = null;
        URI uri = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        try {
            // Rebuilding through the multi-argument URI constructor percent-encodes illegal
            // characters in the path, so a space in the video name becomes %20 in the final URL.
            uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        } catch (URISyntaxException ex) {
            ex.printStackTrace();

        }
        try {
            url = uri.toURL();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();

        }
        if (isSdPresent()) {
            this.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/"+videoName+ ".mp4" ;
            file = new File(this.path);
            if(file.exists()){
                // The file is already on the device, so success is reported without touching the
                // network.
                delegate.processFinish(true);
            }
            else {
                ch = new CheckInternetConnection(context);
                if (ch.isConnectingToInternet()) {
                    DownloadVideoFile downloadVideo = new DownloadVideoFile(context,videoName);
                    downloadVideo.execute(url.toString());
                    downloadVideo.delegate = this;
                }
                else {
                    delegate.processFinish(false);
                    Toast.makeText(context, context.getResources().getString(R.string.check_internet_notif_text), Toast.LENGTH_LONG).show();
                }
            }
        }


        return path;
    }


}
