/*
 * Launch screen. When a network is connected it loads preferences, shows the main layout and runs
 * StartupTask. That task fetches the mail template, tips, purchase status and route categories off
 * the main thread, then starts Home with a bundle and finishes. When offline, a non-cancelable
 * alert appears whose Ok ends the process. The static routeCategories and tips are read by other
 * classes, for example Tips.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;

import com.ma.route.dto.MailContent;
import com.ma.route.dto.RouteCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StartApplication extends Activity
{

	public static List<RouteCategory> routeCategories;
	MailContent mailContents;
	SharedPreferences prefs;

	/**
	 * Starts empty so Tips.getTips works before loading; replaced by the parser's list in
	 * StartupTask.
	 */
	public static List<com.ma.route.dto.Tips> tips = new ArrayList<com.ma.route.dto.Tips>();
	String time;
	/**
	 * Sent to Home under "AppBundle"; it carries device_Id and, when fetched, mailTemplate.
	 */
	Bundle bundle = new Bundle();
	boolean isPurchase=false;

	@Override
	public void onBackPressed()
	{
		finish();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);

	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Start Flurry analytics

		try
		{
			// Paired with removeAnalytics in onStop under the same event name; failures are only
			// logged.
			FlurryAnalytics.getInstance().setAnalytics(this, "Start_App");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			FlurryAnalytics.getInstance().removeAnalytics(this, "Start_App");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
		{
			// Set only on the online path, which is the only path that runs StartupTask, where
			// prefs is used.
			prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
			setContentView(R.layout.mainscreen);
			loadStartupData();
		}
		else
		{
			AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
			alertBox.setTitle("Alert");
			alertBox.setCancelable(false);
			alertBox.setIcon(R.drawable.alert_dialog_icon);
			alertBox.setMessage(getText(R.string.net_error));
			alertBox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					int pid = android.os.Process.myPid();
					android.os.Process.killProcess(pid);

				}
			});
			alertBox.create().show();
		}

	}

	private void loadStartupData()
	{
		StartupTask task = new StartupTask();
		task.applicationContext = this;
		task.execute();
	}

	public class StartupTask extends AsyncTask<Void, Void, String>
	{

		protected Context applicationContext;
		Bitmap myBitmap;

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected String doInBackground(Void... params)
		{

			try
			{
				RouteITParser routeParse = new RouteITParser();

				mailContents = routeParse.getMailContent();
				tips = routeParse.getTips();
				
				String device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),  Settings.Secure.ANDROID_ID);
				bundle.putString("device_Id",device_id);
				// The server is asked only while isPremium is false; once true is stored, the
				// check is skipped on later launches.
				if(!prefs.getBoolean("isPremium",false)){
					isPurchase=routeParse.getPurchaseStatus(device_id);
					Editor editor = prefs.edit();
					editor.putBoolean("isPremium", isPurchase);
					editor.commit();
				
				}
				routeCategories = routeParse.getRouteCategoryGroups();

			}

			catch (JSONException e)
			{

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// A null or non-OK mail result leaves mailTemplate out of the bundle.
			if (mailContents != null && mailContents.getStatus().equalsIgnoreCase("OK"))
			{
				// Strips every backslash, e.g. "a\/b" becomes "a/b".
				bundle.putString("mailTemplate",mailContents.getTemplate().replace("\\", ""));
					
			}
			Intent newIntent = new Intent(getApplicationContext(), Home.class);
			newIntent.putExtra("AppBundle", bundle);
			startActivity(newIntent);
			finish();

		}
	}
}
