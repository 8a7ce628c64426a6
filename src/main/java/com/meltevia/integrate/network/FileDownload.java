/*
 * Downloads a file from a URL into the app's private files directory using five ranged worker
 * threads, and saves each worker's byte count in SharedPreferences named after the file so that a
 * later run resumes from those offsets. download() clears the saved data when the file is missing
 * or the URL has changed, then starts a downloadTask thread. That thread reads the content length,
 * splits it into blocks and starts the FileDownloadThread workers. It then polls them once a
 * second, saving their offsets and posting to a main-looper Handler that reports progress and
 * speed to the DownloadCallBack. setPasue controls stopping and restarting; installApk hands the
 * finished file to the package installer.
 */
package com.meltevia.integrate.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.meltevia.integrate.callback.DownloadCallBack;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class FileDownload {

	private  final Activity activity;
	private String downloadUrl;
	private String fileName;
	/**
	 * Holds the key "url" and the keys "Thread0" to "Thread4", each the number of bytes that
	 * worker has written.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int downloadedSize = 0;
	private int fileSize = 0;
	/**
	 * Byte total at the previous poll; it is seeded with the sum of the saved offsets so that the
	 * first speed counts only newly fetched bytes.
	 */
	private int lastDownSize = 0;
	private String dowloadDir;
	private boolean isPasue;
	private DownloadCallBack callBack;
	/**
	 * Speed in KB per second, rounded to one decimal.
	 */
	private double speed = 0;
	private int progress = 0;

	public FileDownload(Activity activity){
		this.activity = activity;
	}
	
	public void download(String downloadUrl,String fileName,DownloadCallBack callBack){
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.callBack = callBack;
		// One preferences file per fileName, so downloads with different names keep separate
		// offsets.
		preferences = activity.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		editor = preferences.edit();
		
		//创建文件, in the app's private storage so that no other app can replace the APK
		dowloadDir = activity.getFilesDir()+"/MelteviaIntegrateSDK/download/";
		File fDir = new File(dowloadDir);
		if(!fDir.exists())
			fDir.mkdirs();
		File downLoadFile = new File(dowloadDir,fileName); 
		// saved offsets belong to the URL they were downloaded from: another URL starts afresh
		if(!downLoadFile.exists() || !downloadUrl.equals(preferences.getString("url", null))){
			// The clear has to run before "url" is written, because clear removes every key,
			// including "url".
			clearData();
			downLoadFile.delete();
			commitString("url", downloadUrl);
		}
		
		// The saved keys are read back by worker index, so resuming relies on the same worker
		// count on every run.
		int downloadTN = 5;
		//开启线程
		downloadTask dTask = new downloadTask(downloadUrl, downloadTN, downLoadFile);	
		dTask.start();
	}
	
	/*
	 * 保存字符串数据
	 */
	public void commitString(String name,String path){
		editor.putString(name,path);
		editor.commit();
	}
	
	/*
	 * 存储文件下载大小
	 */
	public void commitInt(String name,int downSize){
		editor.putInt(name, downSize);
		editor.commit();
	}
	
	/*
	 * 清楚删除下载数据
	 */
	public void clearData(){
		editor.clear().commit();
	}
	
	public boolean isPasue(){
		return isPasue;
	}
	
	public void setPasue(boolean pasue){
		this.isPasue = pasue;
		// Resuming reruns download with the stored URL, name and callback, so download must
		// already have been called once before this.
		if(pasue==false){//开始下载
			download(downloadUrl, fileName, callBack);
		}
	}
	
	/*
	 * 安装apk
	 */
	public void installApk(){
		File apkfile = new File(dowloadDir,fileName);
	    if (!apkfile.exists()) {
	        return;
	    }
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    // The authority must match a FileProvider declared as the package name plus
	    // ".fileprovider"; the read grant lets the installer open a file that is private to the
	    // app.
	    i.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkfile),"application/vnd.android.package-archive");
	    activity.startActivity(i);
	    // The process ends right after the installer is launched.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/*
	* 获取SDCard路径
	*/
	public static String getSDCardPath(){
	   File sdDir=null;
	   // Returns null when external storage is not mounted.
	   boolean sdCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	   if  (sdCardExist) {
	       sdDir  =  Environment.getExternalStorageDirectory();
	   }
	   if (sdDir != null) {
	       return sdDir.toString();
	   }
	   return null;
	}
	
	
	public class downloadTask extends Thread{
		  
		private String urlStr;
		private int threadNum = 5; //线程数
		private File file;
			
		private int blockSize;

		public downloadTask(String urlStr,int threadNum,File file){
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.file = file;
		}
		
		@Override
		public void run() {
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			try {
	            URL url= new URL(urlStr);
	            URLConnection conn = url.openConnection();
	            // getContentLength gives -1 when the size is unknown.
	            fileSize = conn.getContentLength();//根据响应获取文件大小
	            if (fileSize == -1) {
	            	// The one-second wait before throwing spaces out the retries that the catch
	            	// below starts.
	            	Thread.sleep(1000);
	                throw new Exception("下载失败!");
	            }
	            
	            // This is a ceiling division; for example, fileSize 1003 with 5 threads gives
	            // blockSize 201, so worker 0 starts at 0 and worker 4 starts at 804.
	            blockSize = (fileSize % threadNum)==0? (fileSize / threadNum):(fileSize/threadNum+1);
	     
	            
	            for (int i = 0; i < threadNum; i++) {
	            	
	            	// The saved offset is passed to the worker so that it skips bytes it has
	            	// already written.
	            	int downloaded = preferences.getInt("Thread" + i, 0);
	            	lastDownSize +=downloaded;
	            	
	            	// The last worker ends at fileSize instead of a block boundary, so it takes
	            	// whatever remains.
	            	int curThreadEndPosition = ((i + 1)!= threadNum)?((i + 1) * blockSize - 1):fileSize; 
	            	
	            	FileDownloadThread fdt = new FileDownloadThread(url,file,i*blockSize,curThreadEndPosition,downloaded);
	                fdt.setName("Thread" + i);
	                fdt.start();
	                fds[i] = fdt;
	            }  
	            
	            long end = 0;
	        	long start = System.currentTimeMillis();//返回当前的系统时间（单位毫秒）
	            boolean allFinished = false;
	            while(!allFinished && !isPasue()){
	                allFinished = true; 
	                
	                downloadedSize = 0;
	                for (int i = 0; i < fds.length; i++) {
	                	// Saving on every poll means a restart loses at most about one poll's
	                	// worth of progress.
	                	commitInt("Thread" + i, fds[i].getDownloadSize());
						downloadedSize+=fds[i].getDownloadSize();
						
	                    // A single stopped worker fails the whole attempt and sends control to the
	                    // catch.
	                    if (fds[i].isStoped()) throw new Exception("下载失败!");
	                    if (!fds[i].isFinished()) {
	                        allFinished = false;
	                    }
	                }

					end =System.currentTimeMillis();
	            	// Elapsed time is counted in whole seconds and raised to at least 1 to avoid
	            	// dividing by zero.
	            	int time = (int)((end-start)/1000);
		        	if(time == 0){  
		        		time = 1;
		        	}   
	            	
	            	// For example, 512000 new bytes in 1 second gives 500.0 KB/s.
	            	speed = (downloadedSize-lastDownSize)/time;
	            	speed = speed/1024;
					String formatSpeed = new DecimalFormat(".0").format(speed);
				 	speed = Double.valueOf(formatSpeed);
					
				 	
	            	lastDownSize = downloadedSize;
	            	handler.sendEmptyMessage(0);
	            	start = System.currentTimeMillis();
	                Thread.sleep(1000);
	            }
	            
	            //停止下载
	            if(isPasue()){
	            	for(FileDownloadThread fd:fds){
		            	fd.setStoped();
	           	 	}
	            }  
	            
	        } catch (Exception e){
	            // the threads of this try stop before the download starts again from the saved offsets
	            for(FileDownloadThread fd:fds){
	            	if(fd != null) fd.setStoped();
	            }
	            // Each failure starts another attempt with the same arguments, which resumes from
	            // the saved offsets.
	            download(downloadUrl, fileName, callBack);
	        }
		}
	}
	
	//用于更新下载进度等
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(Looper.getMainLooper()){
			@Override
		public void handleMessage(Message msg) {
			// For example, 512 of 2048 bytes gives 25; a value outside 0 to 100 keeps the previous
			// progress, and speed shows 0 once progress reaches 100.
			int downProgress = Double.valueOf(((downloadedSize*1.0)/(fileSize))*100).intValue();
			progress=downProgress>=0 && downProgress<=100?downProgress:progress;
			speed=speed<0 || downProgress>=100?0:speed;
			callBack.onProgress(progress,speed);
		};
	};
	
	

}
