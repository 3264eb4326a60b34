/*
 * Downloads the exercise video archive from the URL given as the first execute argument into
 * Zip/allexercises.zip on external storage, behind a modal dialog with a percentage bar and a
 * cancel button. The outcome is kept in verifica: 0 for a complete copy, 1 for any exception or an
 * unknown length, 2 for a user cancel. On success onPostExecute empties the FemaleFastFitness
 * folder under the app's Android/data path, recreates it, and hands both paths to
 * DownloadVideoArchiveUnzip; otherwise it removes the Zip folder. The two-argument constructor is
 * needed, because onPreExecute builds the dialog from context.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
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

public class DownloadVideoArchive extends AsyncTask<String, String, String> {
	String url;
	int lenghtOfFile;
	int verifica = 0;
	long total=0;
	ProgressBar progress_download;
	TextView percents;
	Context context;
	Typeface typeface;
	Dialog d;
	/**
	 * Volatile because the cancel button sets it on the UI thread while the copy loop reads it on
	 * the worker thread.
	 */
	private volatile boolean running = true;
	public DownloadVideoArchive(Context context,Typeface typeface){
		this.context = context;
		this.typeface=typeface;

	}
	public DownloadVideoArchive(){


	}
	
	/**
	 * Deletes children depth-first, then the path itself, and returns only the result of that last
	 * delete, so a child that fails to go makes it false. When listFiles gives null, as for a
	 * plain file, it returns true and leaves the path in place.
	 */
	public static boolean deleteDirectory(File path) {
	    if( path.exists() ) {
	      File[] files = path.listFiles();
	      if (files == null) {
	          return true;
	      }
	      for(int i=0; i<files.length; i++) {
	         if(files[i].isDirectory()) {
	             deleteDirectory(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	    }
	    return( path.delete() );
	  }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        System.out.println("sa inceput");
        d = new Dialog(context, R.style.MyAlertDialogStyle);
    	d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.download);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				System.out.println("aici");
				// Returning false leaves key handling to the dialog, which ignores Back because it
				// is not cancelable.
				return false;
			}
		});
        Button b=d.findViewById(R.id.button_cancel_download);
        b.setText(context.getResources().getString(R.string.cancel));
        b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
		        File file = new File (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zip/allexercises.zip" );
				// Setting verifica to 2 makes onPostExecute remove the Zip folder instead of
				// unzipping.
				verifica=2;
				file.delete();
				running = false;
			}
		});
        progress_download = d.findViewById(R.id.progressBar1_download);
        progress_download.setIndeterminate(false);
        progress_download.setMax(100);
        percents=d.findViewById(R.id.percent_download);
        TextView procent=d.findViewById(R.id.procent);
        percents.setText("0");
        percents.setTypeface(typeface);
        procent.setTypeface(typeface);
        b.setTypeface(typeface);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }
 
    @Override
    protected String doInBackground(String... arg0) {
    	GetVideoDownloads.checkFolderZip();
        int count;
        url=arg0[0];
        try {
            URL url = new URL(arg0[0]);
            // A non-HTTP URL fails this cast and, like any other exception, ends as verifica 1.
            URLConnection conexion = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conexion.setConnectTimeout(60000);
            conexion.connect();
 
            lenghtOfFile = conexion.getContentLength();
            if(lenghtOfFile==-1){
                verifica = 1;
            }else{
            	// The bytes come from a second stream opened on the same URL; the first connection
            	// only supplies the length.
            	InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);
            	try {
	            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zip/allexercises.zip");
	            try {
	            byte data[] = new byte[1024];
	            // read runs before running is checked, so after a cancel one more chunk may be
	            // read, then dropped unwritten.
	            while ((count = input.read(data)) != -1 && running) {
	                total=total+count;
	                //publishing the progress....
	                publishProgress(""+(int)((total*100)/lenghtOfFile));
	                output.write(data, 0, count);
	            }
	            output.flush();
	            } finally {
	            output.close();
	            }
            	} finally {
	            input.close();
            	}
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
        if (verifica==1) {
            Toast.makeText(context, "An erorr occurred!Try again", Toast.LENGTH_LONG).show();
            deleteDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zip"));
        }else if(verifica==2){
     	   System.out.println("am intrerupt");
     	   deleteDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zip"));
        }
        else if(verifica==0)
        {
        	//date sunt bune
        	System.out.println("Treb de dezarhivat");
       	 	// The target folder is deleted before checkFolder runs and unzipping starts into it.
       	 	deleteDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName()+"/FemaleFastFitness"));
       	 	GetVideoDownloads.checkFolder(context);
        	DownloadVideoArchiveUnzip unzip=new DownloadVideoArchiveUnzip(context,typeface,Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zip/allexercises.zip",Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+context.getPackageName()+"/FemaleFastFitness");
        	unzip.execute();

        }
        // The reset and the dismiss run for every outcome.
        progress_download.setProgress(0);
        d.dismiss();
   }
}
