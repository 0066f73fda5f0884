/*
 * Checks a server for a newer build of the app, offers the update, downloads the package to
 * external storage and verifies its MD5 before handing it to the system installer. startCheck
 * shows a progress dialog and runs checkVersion on a worker thread, which fills the static fields
 * from the JSON reply and posts message code 0 or 1 to MyHandler. The handler compares version
 * codes and shows dialogs whose callbacks start DownloadFilesTask; that task posts code 2, 4 or 5
 * on failure and code 3 once progress reaches 100, and code 3 checks the digest and either
 * installs or downloads again. All state is static and shared through one instance, and mIsInCheck
 * blocks a second check until a path that ends the flow clears it.
 */
package com.fenrorex.househelperclient.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.fenrorex.househelperclient.Http.UrlHandler;
import com.fenrorex.househelperclient.MainActivity;
import com.fenrorex.househelperclient.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VersionUpdate 
{
	
	/**
	 * Callback run after a dialog button closes its dialog.
	 */
	private interface DialogHandler
	{
		void doCallback();
	}
	//软件版本线上
	private static String version;
	//apk下载路径
	private static String apkDownUrl;
	//更新类型 0：有取消按钮直接更新 1：没有取消按钮直接更新
	private static int updateType = 1;
	//下载完成后的文件名
	private static String fileName = "zhujai";
	
	//上级Activity
	private static Activity mActivity;
	/**
	 * Shown while the version request runs; dismissed by code 0, or by the button callback of code
	 * 1.
	 */
	private static ProgressDialog checkDialog;
	
	/**
	 * Created once per startCheck and reused by every download attempt, including MD5 retries.
	 */
	private static ProgressDialog pbar;
	/**
	 * Expected package size in bytes from "apk_size"; used as the denominator of the progress
	 * percentage and to decide whether the file on disk is complete.
	 */
	private static long fileTotalSize;
	private static VersionUpdate mInstance = null;
	/**
	 * Created in startCheck, before checkVersion runs, because the worker thread and the download
	 * task post their result codes to it.
	 */
	private static MyHandler mHandler;
	private static String requestUrl;
	/**
	 * Expected digest from the server, compared case-sensitively with the uppercase hex that
	 * md5FileSum returns.
	 */
	private static String md5;
	/**
	 * Download directory, set by the download task and read by code 3 to find the file to hash and
	 * install.
	 */
	private static String path;
	/**
	 * Re-downloads made after a digest mismatch; reset to 0 by predownloadapk.
	 */
	private static int retry;
	/**
	 * Taken from the installed package in code 0 and used as the download subfolder name.
	 */
	private static String packageName;
	private static boolean mIsInCheck = false;
	
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private String tag = "VersionUpate";
	
	//重试次数
	private int TryDownTotal = 5;
	/**
	 * Sets the static activity and request URL, so any new instance overwrites what earlier ones
	 * set.
	 */
	public VersionUpdate(Activity activity)
	{
		mActivity = activity;
		requestUrl = UrlHandler.VersionHandler;
	}
	
	/**
	 * Keeps a single instance but always rebinds mActivity, so dialogs attach to the latest
	 * caller.
	 */
	public static VersionUpdate getInstance(Activity activity)
	{
		if(mInstance == null)
		{
			mInstance = new VersionUpdate(activity);
		}
		mActivity = activity;
		return mInstance;
	}
	
	//开始检测
	public void startCheck()
	{
		if(mIsInCheck==false)
		{
			mIsInCheck = true;
			pbar = new ProgressDialog(mActivity);
			// The Handler binds to the looper of the thread calling startCheck, so messages from
			// background threads run there.
			mHandler = new MyHandler();
			//显示正在检测更新dialog
			checkDialog = ProgressDialog.show(mActivity, null, "正在检测新版本", true);
			checkDialog.setCancelable(false);
			checkVersion();
		}
	}
	
	/**
	 * Runs the GET on a new thread; a 200 reply with parseable JSON posts code 0, any other status
	 * or any exception posts code 1.
	 */
	public static void checkVersion()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpGet httpRequest = new HttpGet(requestUrl);
                try
                {

                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse httpResponse = httpclient.execute(httpRequest);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        String jsonResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						JSONObject paramsjson = new JSONObject(jsonResult);
						version = paramsjson.optString("apk_version");//线上
						apkDownUrl = paramsjson.optString("apk_path");
						// optInt yields 0 when the key is missing, which selects the cancellable
						// dialog.
						updateType = paramsjson.optInt("apk_isforceupdate");
						md5 = paramsjson.optString("apk_md5");
						// optString yields an empty string when the key is missing, and
						// Long.valueOf("") throws NumberFormatException, which the last catch
						// turns into code 1.
						fileTotalSize = Long.valueOf(paramsjson.optString("apk_size")).longValue();
						Message msg = Message.obtain(mHandler);
						msg.what=0;
						mHandler.sendMessage(msg);
                    }
					else
					{
						Message msg = Message.obtain(mHandler);
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
                }
                catch (ClientProtocolException e) 
                {
					mHandler.sendEmptyMessage(1);
				} 
                catch (IOException e) 
                {
					mHandler.sendEmptyMessage(1);
				}
                catch (Exception e) 
                {
					mHandler.sendEmptyMessage(1);
				}
            }
		}).start();
	}
	
	/**
	 * 对话框显示
	 * @param title 显示的标题
	 * @param content 显示的内容
	 * @param rightButton 右边按钮名称
	 * @param leftButton  左边按钮名称
	 * @param Rhandler	右边按钮触发事件
	 * @param Lhandler	左边按钮触发事件
	 */
	private static void showDialog(String title, String content, String rightButton, 
			String leftButton, final DialogHandler Rhandler,final DialogHandler Lhandler)
	{
		// With no right button only one button is shown, labelled leftButton and wired to
		// Lhandler; otherwise leftButton is the positive button and rightButton the negative one.
		if(rightButton == null)
		{
			new AlertDialog.Builder(mActivity).setTitle(title)
					.setMessage(content).setCancelable(false)
					.setPositiveButton(leftButton,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
							if(Lhandler!=null)Lhandler.doCallback();

						}
					}).show();
		}
		else
		{
			// Shows nothing when leftButton is null; in this branch Lhandler is called without a
			// null check, so callers must pass one.
			if(leftButton==null || rightButton==null)
			{
				return;
			}
			new AlertDialog.Builder(mActivity).setTitle(title)
					.setMessage(content).setCancelable(false)
					.setPositiveButton(leftButton,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
							Lhandler.doCallback();
						}
					}).setNegativeButton(rightButton,new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int whichButton) 
						{
							dialog.dismiss();
							if(Rhandler!=null)Rhandler.doCallback();
						}
					}).show();
		}
	}
	
	/**
	 *启动程序
	 */
	private void startApp()
	{
		mIsInCheck = false;
		Intent intent = new Intent(mActivity,MainActivity.class);
		mActivity.startActivity(intent);
		mActivity.finish();
	}
	
	/**
	 * A download started by the user gets the full retry budget, while code 3 calls downloadapk
	 * directly so the count carries over.
	 */
	private void predownloadapk()
	{
			retry = 0;
			downloadapk();
	}
	
	//下载apk
	private void downloadapk() 
	{
        // Reset on every call because retries reuse the same dialog, which must start again at 0.
        pbar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
        pbar.setTitle("助家生活将升级为:" + version);
        pbar.setMessage("正在下载中，请稍后...");  
        pbar.setCancelable(false);  
        pbar.setMax(100);  
        pbar.setProgress(0);
        pbar.show();  
        new DownloadFilesTask().execute(apkDownUrl);
	}
	
	/**
	 * 得到SD卡的路径
	 */
	public static String getSDCardPath()
	{
		File sdcardDir = null;
		sdcardDir = Environment.getExternalStorageDirectory();
		return sdcardDir.getPath();
	}
	
	/**
	 * 得到剩余空间
	 * @return 空间大小(M)
	 */
	private static long getUsableStorage()
	{
		long nAvailaBlock = 0;
		long nBlocSize = 0;
		long nSDFreeSize = 0;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());
			nAvailaBlock = statfs.getAvailableBlocks();
			nBlocSize = statfs.getBlockSize();
			nSDFreeSize = nAvailaBlock*nBlocSize;
			
			nSDFreeSize = nSDFreeSize/1024;
			nSDFreeSize = nSDFreeSize/1024;
			return nSDFreeSize;
		}
		return -1;
	}
	
	/**
	 * Opens the file with the package-archive MIME type so the system installer handles it, then
	 * finishes the activity; if the file is missing it only logs and mIsInCheck stays set.
	 */
	private void ReplaceLaunchApk(String apkpath)
	{
		File file = new File(apkpath);
		if(file.exists())
		{
			Log.e(tag,file.getName());
			Intent intent = new Intent(); 
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
			intent.setAction(Intent.ACTION_VIEW);    
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");    
			mActivity.startActivity(intent); 
			mIsInCheck = false;
			mActivity.finish();
		}
		else
		{
			Log.e(tag,"File not exsit:" + apkpath);
		}
	}
	
	/**
	 * Runs on the looper bound in startCheck and turns result codes into dialogs: 0 version info
	 * ready, 1 check failed, 2 download error, 3 download finished, 4 no storage, 5 too little
	 * space.
	 */
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case 0:
				checkDialog.dismiss();
				try
				{
					PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
					int versionCode = info.versionCode;
					packageName = info.applicationInfo.packageName;
					// Compares as integers; for example installed versionCode 7 and server "8"
					// offers the update, while "7" shows the up-to-date toast.
					if (versionCode < Integer.valueOf(version).intValue()) 
			    	{
						// Type 0 gives a choice: the "upgrade now" button, passed as rightButton,
						// starts the download, and the other only clears the flag.
						if(updateType == 0)
						{
							showDialog(mActivity.getString(R.string.version_update), 
									   "是否从当前版本号"+versionCode+"升级到版本号"+version,"现在升级","以后再更新",new DialogHandler() {
								
								@Override
								public void doCallback()
								{
									predownloadapk();
								}
							},new DialogHandler() {
								
								@Override
								public void doCallback()
								{
									mIsInCheck = false;
								}
							});
						}
						else if(updateType == 1)
						{
							showDialog(mActivity.getString(R.string.version_update),
									"请点击确定更新为最新版本:"+version, null,"确定",null, new DialogHandler() {
										
										@Override
										public void doCallback()
										{
											predownloadapk();
										}
									});
						}
			    	}
					else
					{
						mIsInCheck = false;
						Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_SHORT).show();
					}
				} 
				catch (PackageManager.NameNotFoundException e) 
				{
					mIsInCheck = false;
					e.printStackTrace();
				}
				break;
			case 1:
				// Both dismissals come from here because this code may arrive while either dialog
				// is showing.
				showDialog("网络错误了", mActivity.getString(R.string.comfirmexist), 
						null,mActivity.getString(R.string.comfirmexist),null, new DialogHandler() {
							public void doCallback()
							{
								mIsInCheck = false;
								checkDialog.dismiss();
								pbar.dismiss();
							}
						
					});
				break;
			case 2:
			    showDialog(mActivity.getString(R.string.networkerror), mActivity.getString(R.string.comfirmexist), 
			    		null,mActivity.getString(R.string.comfirmexist), null,new DialogHandler() {
							public void doCallback()
							{
								mIsInCheck = false;
								pbar.dismiss();
							}
					});
			    break;
			case 3:
				// Hashes the downloaded file; null from a failed read never equals md5, so it
				// counts as a mismatch.
				String md5str = md5FileSum(path + "/" + fileName);
				if(md5.equals(md5str))
				{
					//MD5校验成功
					ReplaceLaunchApk(path + "/" + fileName);
				}
				else
				{
					// After the last retry the user gets an error dialog and the flow ends without
					// installing.
					if(retry<TryDownTotal)
					{
						//md5校验失败，进行重新下载
						retry++;
						downloadapk();
					}
					else
					{
						showDialog(mActivity.getString(R.string.networkerror), mActivity.getString(R.string.comfirmexist), 
								null, mActivity.getString(R.string.comfirmexist),null, new DialogHandler() {
									
									@Override
									public void doCallback() 
									{
										mIsInCheck = false;
									}
								});
					}
				}
				break;
			case 4:
				// Posted when external storage is not mounted.
				showDialog("错误", "请插入外部存储卡", null, 
						mActivity.getString(R.string.comfirmexist), null,new DialogHandler() {
							@Override
							public void doCallback() 
							{
								mIsInCheck = false;
							}
					});
				break;
			case 5:
				// Posted when less than 100 MB is free.
				showDialog("错误", "存储卡剩余的空间不足，请先删掉些大的文件", null,
						mActivity.getString(R.string.comfirmexist), null, new DialogHandler() {
							@Override
							public void doCallback() 
							{
								mIsInCheck = false;
								
							}
						});
				break;
			}
		}
	}
	
	//下载apk任务
	class DownloadFilesTask extends AsyncTask<String, Integer, Long>
	{
		/**
		 * Offset to resume from, advanced by every chunk written; also returned as the task
		 * result.
		 */
		private long beginPosition;
		private URL url;
		private boolean isError = false;
		@Override
		protected Long doInBackground(String... params) 
		{
			InputStream inputStream = null;
			RandomAccessFile output = null;
			File outFile;
			HttpURLConnection urlConnection = null;
			try
			{
				boolean bExistSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
				if (!bExistSDCard)
				{
					Message msg = Message.obtain(mHandler);
					msg.what = 4;
					mHandler.sendMessage(msg);
					return 0l;
				}

				long nSDFreeSize = getUsableStorage();
				// The threshold is in megabytes, matching getUsableStorage.
				if (nSDFreeSize < 100)
				{
					Message msg = Message.obtain(mHandler);
					msg.what = 5;
					mHandler.sendMessage(msg);
					return 0l;
				}

				String subFolder = getSDCardPath();
				path = subFolder + "/" + packageName;
				File subFolderFile = new File(subFolder + "/" + packageName);
				if (!subFolderFile.exists())
				{
					subFolderFile.mkdirs();
				}
				outFile = new File(subFolder + "/" + packageName + "/" + fileName);
				if (outFile.exists())
				{
					outFile.delete();
				}
				try
				{
					outFile.createNewFile();
				} 
				catch (Exception ex)
				{

				}
				// Opened read-write so the stream can be written at beginPosition.
				output = new RandomAccessFile(outFile, "rw");
				// A file of the expected size with a matching digest skips the network and posts
				// code 3 directly; otherwise its current length becomes the resume offset.
				if (outFile.length() == fileTotalSize)
				{
					String md5str = md5FileSum(outFile.getAbsolutePath());
					if (md5.equals(md5str))
					{
						publishProgress(100);
						Message msg = Message.obtain(mHandler);
						msg.what = 3;
						mHandler.sendMessage(msg);
						return outFile.length();
					} 
					else
					{
						beginPosition = 0;
					}
				} else
				{
					beginPosition = outFile.length();
				}

				url = new URL(params[0]);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setAllowUserInteraction(true);
				urlConnection.setRequestMethod("GET");
				// A read stalling for more than 4000 ms throws, which ends in code 2.
				urlConnection.setReadTimeout(4000);
				// 设置断点续传的开始位置
				urlConnection.setRequestProperty("Range", "bytes=" + beginPosition + "-");
				inputStream = urlConnection.getInputStream();
				output.seek(beginPosition); //跳过已经下载的内容
				byte[] buf = new byte[1024];
				int readsize;
				while ((readsize = inputStream.read(buf)) != -1)
				{
					output.write(buf, 0, readsize);
					beginPosition = beginPosition + readsize;
					// Capped at 99 so 100 is published only after the stream ends, because 100
					// posts code 3; for example 5000000 of 5000000 bytes gives 100, shown as 99.
					publishProgress(Math.min(99, (int) (beginPosition * 100.0F / fileTotalSize)));
				}
				publishProgress(100);
			} 
			catch (Exception ex)
			{
				ex.printStackTrace();
				isError = true;
			} 
			finally
			{
				if (inputStream != null || output != null || urlConnection != null)
				{
					try
					{
						if (inputStream != null) inputStream.close();
						if (output != null) output.close();
						if (urlConnection != null) urlConnection.disconnect();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
						isError = true;
					}

				}
			}
			// Any exception during the download or while closing posts code 2.
			if (isError)
			{
				Message msg = Message.obtain(mHandler);
				msg.what = 2;
				mHandler.sendMessage(msg);
			}
			return beginPosition;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			super.onProgressUpdate(values);
			// Runs on the UI thread, so it may update the dialog and post code 3.
			pbar.setProgress(values[0]);
			if(values[0]==100)
			{
				Message msg = Message.obtain(mHandler);
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		}
		
		@Override
		protected void onPostExecute(Long size) {
		}
		
	}
	
	
    /**
     * Writes each byte as two uppercase digits, high nibble first; masking before the shift avoids
     * sign extension, so byte 0xA5 becomes "A5".
     */
    public static String toHexString(byte[] b) 
    {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) 
        {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
	
    /**
     * Returns uppercase hex of the file's MD5, or null if the file cannot be opened or read.
     */
    public static String md5FileSum(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }
    
	/**
	 * Returns lowercase hex of the UTF-8 bytes, padding values below 0x10 with a leading zero, so
	 * byte 0x0A becomes "0a".
	 */
	public static String generateMd5(String input) 
	{           
		byte[] hash = null;
		try 
		{            
			hash = MessageDigest.getInstance("MD5")
					.digest(input.getBytes("UTF-8"));
		} 
		catch (NoSuchAlgorithmException e) 
		{
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} 
		catch (UnsupportedEncodingException e) 
		{
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}        
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10) hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
}
