/*
 * Downloads one video from the URL given as the first execute argument to
 * FemaleFastFitness/<name_file>.mp4 under the app's Android/data path on external storage. A modal
 * dialog with a percentage bar and a cancel button is shown meanwhile. doInBackground records the
 * outcome in verifica, and onPostExecute passes it to delegate: true after a full copy, false
 * after an exception or an unknown length. A cancel sets verifica to 2, which reports nothing to
 * delegate.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ralvodor.gofitness.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadVideoFile extends AsyncTask<String, String, String> {
	String url;
	int lenghtOfFile;
	int verifica = 0;
	long total=0;
	ProgressBar progress_download;
	TextView percents;
	Context context;
	/**
	 * Must be set by the caller before execute, since onPostExecute calls it without a null check.
	 */
	public AsyncResponse delegate = null;
	Dialog d;
	String name_file;
	/**
	 * Set false by the cancel button on the UI thread and read by the copy loop, which then stops
	 * at its next check.
	 */
	boolean running = true;
	public DownloadVideoFile(Context context,String name_file){
		this.context = context;
		this.name_file = name_file;
	}
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        d = new Dialog(context, R.style.MyAlertDialogStyle);
    	d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.download);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return false;
			}
		});
        Button b=d.findViewById(R.id.button_cancel_download);
        b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
		        // Removes the partly written video for this name_file.
		        File file = new File (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"+context.getPackageName()+"/FemaleFastFitness/"+name_file+".mp4" );
				file.delete();
				verifica=2;
				running = false;
			}
		});
        progress_download = d.findViewById(R.id.progressBar1_download);
        progress_download.setIndeterminate(false);
        progress_download.setMax(100);
        percents=d.findViewById(R.id.percent_download);
        TextView procent=d.findViewById(R.id.procent);
        percents.setText("0");
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }
 
    @Override
    protected String doInBackground(String... arg0) {
    	// Runs before the output stream opens its file inside FemaleFastFitness.
    	GetVideoDownloads.checkFolder(context);
        int count;
        url=arg0[0];
        try {
            URL url = new URL(arg0[0]);
            // A non-HTTP URL fails this cast and ends as verifica 1, like any other exception.
            URLConnection conexion = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conexion.setConnectTimeout(60000);
            conexion.connect();
 
            // No Content-Length (-1) counts as a failure, because the percentage depends on the
            // length.
            lenghtOfFile = conexion.getContentLength();
            if(lenghtOfFile==-1){
                verifica = 1;
            }else{
            	// The bytes come from a second stream on the same URL; conexion only gives the
            	// length.
            	InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
	            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName()+"/FemaleFastFitness/"+name_file+".mp4");
	            // The file is copied in pieces of the input buffer's size.
	            byte data[] = new byte[8192];
	            while ((count = input.read(data)) != -1 && running) {
	                total=total+count;
	                //publishing the progress....
	                publishProgress(""+(int)((total*100)/lenghtOfFile));
	                output.write(data, 0, count);
	            }
	            output.flush();
	            output.close();
	            input.close();
            }
        } catch (Exception e) {
            verifica = 1;
        }
        return null;
    
    }
 
    protected void onProgressUpdate(String... progress) {
        progress_download.setProgress(Integer.parseInt(progress[0]));
        percents.setText(""+Integer.parseInt(progress[0]));
   }
 
    @Override
    protected void onPostExecute(String unused) {
        System.out.println("sa sfirsit");
        // Reset before the outcome branches, so it runs for every result, cancel included.
        progress_download.setProgress(0);
        if (verifica==1) {
            Toast.makeText(context, "An erorr occurred!Try again", Toast.LENGTH_LONG).show();
            delegate.processFinish(false);
        }
        else if(verifica==0)
        {
        	//date sunt bune
        	delegate.processFinish(true);
        }
        d.dismiss();
   }
}
