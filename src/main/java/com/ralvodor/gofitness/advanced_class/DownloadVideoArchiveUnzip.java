/*
 * Shows a non-cancelable dialog titled with the unzip string while it runs. It then deletes the
 * external Zip folder, where DownloadVideoArchive saves allexercises.zip, and dismisses the
 * dialog. DownloadVideoArchive builds it with the archive path and the target folder.
 * doInBackground returns at once, so onPostExecute follows right after the dialog appears. The
 * context constructor is needed, because onPreExecute uses context.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvodor.gofitness.R;

import java.io.File;

public class DownloadVideoArchiveUnzip extends AsyncTask<Void, Void, Void> {
	Context context;
	String location;
	String path;
	Dialog d;
	Typeface typeface;
	final int BUFFER_SIZE = 4096;
	byte[] buffer = new byte[BUFFER_SIZE];
	ProgressBar progress_download;
	int size;
	long total = 0;
	TextView percents;
	public DownloadVideoArchiveUnzip(Context context,Typeface typeface, String path, String location){
		this.context=context;
		this.typeface=typeface;
		this.path = path;
		this.location = location;
	}

	public DownloadVideoArchiveUnzip() {

	}



	/**
	 * Same recursive delete as in DownloadVideoArchive: it returns true without deleting when
	 * listFiles gives null, and otherwise the result of deleting the path itself.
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
    protected Void doInBackground(Void... params) {
        return null;
    }
 
    @Override
    protected void onPreExecute() {
   	 d = new Dialog(context,R.style.MyAlertDialogStyle);
 	 System.out.println("se dezarhiveaza");
  	 d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
     d.setContentView(R.layout.f_download_v2);
     d.setCanceledOnTouchOutside(false);
     d.setCancelable(false);
     TextView m=d.findViewById(R.id.title_f);
     m.setText(context.getResources().getString(R.string.unzip));
     m.setTypeface(typeface);
     d.show();
        super.onPreExecute();
    }
 
    @Override
    protected void onPostExecute(Void unused) {
   	 System.out.println("sa dezarhivay");
   	 // Removes the whole Zip folder, including the downloaded archive.
   	 deleteDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Zip"));
   	 d.dismiss();
        super.onPostExecute(unused);
   }
}
