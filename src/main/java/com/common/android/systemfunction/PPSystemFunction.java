/*
 * Keeps a single instance, tied to the host Activity, that wraps Android system services: dialogs
 * and toasts, store pages, network and screen queries, storage paths, asset counts and the app
 * version. setup must run once with the Activity before getInstance returns anything. destroy
 * tears down the native side and clears the instance, so a later setup can build a fresh one.
 * Calls that touch views or start activities are posted with runOnUiThread, so callers may be on
 * other threads. rating reports back through nativeOnRatingResult after a delay.
 */
package com.common.android.systemfunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.common.android.systemfunction.officalwebsite.OfficalWebsiteActivityForJNI;
import com.garlavel.dialog.IFExitListener;
import com.garlavel.pay.IFPayManager;

import java.io.File;
import java.io.IOException;

public class PPSystemFunction {
    /**
     * Set by setup and cleared by destroy; it is null before setup and after destroy, and
     * getInstance then returns that null.
     */
    private static PPSystemFunction mInstance = null;

    /**
     * Chooses the store link built in rating; the constructor replaces the default with the
     * platform argument.
     */
    private int platformCode = 32;
	private final Activity stContext;

	/**
	 * Only stored and read by the two accessors below; nothing in this class acts on it.
	 */
	private boolean bMultipleTouch = false;

	private static boolean isNewsShowing = false;

    /**
     * Only the first call builds the instance. Later calls, even with another Activity or
     * platform, are ignored until destroy resets mInstance.
     */
    public static void setup(Activity ctx, int platform) {
        if (mInstance == null) {
            mInstance = new PPSystemFunction(ctx, platform);
        }
    }

    public static PPSystemFunction getInstance() {
        return mInstance;
    }

	private native void nativeInit();

	/**
	 * nativeInit runs last, after the Activity and platform code are stored.
	 */
	private PPSystemFunction(final Activity ctx, int platform) {
		platformCode = platform;
        isNewsShowing = false;
		this.stContext = ctx;
		nativeInit();
	}

	/**
	 * The native side is torn down before the singleton reference is dropped.
	 */
	public void destroy() {
		nativeDestroy();
		mInstance = null;
	}

	private native void nativeDestroy();
	public native void nativeOnRatingResult();
	
	/**
	 * message must be non-null because it is searched with contains. A message holding the exit
	 * word is routed to the pay manager's exitGame instead of showing the built dialog. There
	 * onExit finishes the Activity and onCancel leaves it running.
	 */
	public void popAlertDialog(final String message, final String message2) {
		
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(stContext);
				builder.setMessage(message);
				// The exit word both titles the dialog and makes its confirm button finish the
				// Activity.
				if(message.contains("退出")){
					builder.setTitle("退出");
				}
		         builder.setPositiveButton("确认",  new DialogInterface.OnClickListener() {
										
		                  @Override
		                  public void onClick(DialogInterface di, int arg1) {
		                	if(message.contains("退出")){
							    stContext.finish();
		                	} 
							
							 di.dismiss();
		                  }
		            });    
		           // A cancel button is added only when message2 has two or more characters; "" or
		           // "x" gives a dialog with just the confirm button.
		           if (message2.length()>1) {
					
		            builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
										
		                  @Override
		                  public void onClick(DialogInterface di, int arg1) {
		                	di.dismiss();
		                  }
		            });
		           }
		           
		           // Exit requests go through the pay SDK's exit dialog instead of the local one
		           if (message.contains("退出")) {
		        	   IFPayManager.getInstance().exitGame(new IFExitListener() {
						
						@Override
						public void onExit() {
							stContext.finish();
						}

						@Override
						public void onCancel() {
							
						}
						
					});
				}else{
					builder.create().show();
				}

			}
		});
	}
	

	public void makeToast(final String message) {
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(stContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void showMoreGame() {
	}
	
	public void showOfficalWebsite() {
		Intent intent = new Intent(stContext, OfficalWebsiteActivityForJNI.class);
		stContext.startActivity(intent);
	}
	
	public void showPrivacy() {
	}

	public void contactUs() {
	}

	public void go2MarketDetail() {
		rating();
	}
	
	private String getPackageLink() {
		return null;
	}
	
	/**
	 * Built with the Looper of the thread that constructs the instance, so the delayed rating
	 * callback runs on that thread.
	 */
	Handler ratingHandler = new Handler();
	
	public void rating() {
		stContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri uri = null;
				// 33: Amazon platform
				if (platformCode == 33) {
					uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + stContext.getPackageName() + "&showAll=1");
				} else {
					uri = Uri.parse("market://details?id=" + stContext.getPackageName());
				}
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					stContext.startActivity(it);
                    // The native callback fires 3000 ms after the store page is launched. It is
                    // never posted when no app can open the URI, since the catch branch only shows
                    // a toast.
                    ratingHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            nativeOnRatingResult();

                        }
                    }, 3000);
				}
				catch (ActivityNotFoundException e) {
					stContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(stContext, "unable to find market app", Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		});
	}
	
	public void showPromotionDetail(final String packageName) {
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					stContext.startActivity(it);
				}
				catch (ActivityNotFoundException e) {
					stContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(stContext, "unable to find market app", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}
	
	public boolean checkNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager)stContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo gives null, which reads as false.
		return (networkInfo != null) && networkInfo.isAvailable();
	}
	
	public boolean isTabletAvailable() {
		// The mask keeps only the size bits of screenLayout; LARGE and XLARGE count as a tablet,
		// SMALL and NORMAL do not.
		int screenSize = stContext.getResources().getConfiguration().screenLayout
			      & Configuration.SCREENLAYOUT_SIZE_MASK;

		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? true : false;
	}
	
	public float densityScale() {
		DisplayMetrics metrics = stContext.getResources().getDisplayMetrics();
		// Density scale relative to the 160 dpi baseline, e.g. 2.0 on an xhdpi screen.
		return metrics.density;
	}
	
	public String getSdCardPath() {
		// When external storage is mounted, its root path is returned; otherwise the app's
		// internal files directory is used.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist)   
		{                               
			File sdDir = Environment.getExternalStorageDirectory();
			return sdDir.getAbsolutePath();
		}
		return stContext.getFilesDir().getAbsolutePath();

	}
	
	public void refreshDCIM(String path) {
		final Uri data = Uri.parse("file://" + path);
		stContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Asks the media scanner to index this single file so gallery apps can list it.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(data);
				stContext.sendBroadcast(intent);
			}
		});
	}
	
	public int listAssetFiles(String path) {
		
		 AssetManager am = stContext.getAssets();

	     try {
	        // Counts the entries directly under path in the APK assets; "" lists the assets root.
	        // A read failure returns 0, the same as an empty folder.
	        return am.list(path).length;
	     } catch (IOException e) {
	        e.printStackTrace();
	        return 0;
	     }
	}
	
	public int getScreenRotation() {
		// Returns a Surface rotation constant, 0 to 3 for 0, 90, 180 and 270 degrees.
		return stContext.getWindowManager().getDefaultDisplay().getRotation();
	}
	

	public String getAppVersionString() {
		PackageInfo pInfo = null;
		
		try {
			pInfo = stContext.getPackageManager().getPackageInfo(stContext.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure returns the fixed fallback version string instead of throwing.
			return "v1.0.0";
		}
		
		return pInfo.versionName;
	}
	
	public void setMultipleTouchEnabled(boolean enable) {
		bMultipleTouch = enable;
	}
	
	public boolean isMultipleTouchEnabled() {
		return bMultipleTouch;
	}

	public String getPackageName() {
		return stContext.getPackageName();
	}
	


	public void sendEmailAndFilePic(String subject, String content, String imgPath) {
	}

	public void endSession(){

	}

	public void sendEmailAndAssetPic(String subject, String content, String imgPath) {
	}

	public void sendMailByIntent(String subject, String content) {
	}

	public boolean isRate(){
		return false;
	}

	public void rateUs(){

	}

	public void showIDInfo()
	{
		// The empty second message means the dialog has no cancel button.
		popAlertDialog("Wait Implements.","");
	}

	public void newsBlast(){}
	public void dismissRateUs(){}
	public void onFlurryEvent(String eventName){}
}
