/*
 * Shows a one-time disclaimer dialog, tracked per app version in private shared preferences.
 * show() builds a key from the version code and, only while that key's flag is false, displays a
 * non-cancelable custom dialog. Its OK button saves the checkbox state under the key and closes
 * the dialog, so the dialog comes back on later calls until the box is ticked.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class IntroClass {
	
	View textEntryView;
	TextView text;
	Builder alertbox;
	
	Button button;
	CheckBox show;
	LayoutInflater factory ;
	SharedPreferences prefs;
	private String EULA_PREFIX = "eula_";
	boolean analyticshasBeenShown;
	String title = "";
	
	private Activity mActivity;
	public IntroClass (Activity context)
	{
		mActivity = context;
		prefs = mActivity.getSharedPreferences("ifitness_preferneces", mActivity.MODE_PRIVATE);
	}
	
	/**
	 * Looks up this app's own package; on NameNotFoundException the trace is printed and null is
	 * returned.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
	
	public void show()
	{
		PackageInfo versionInfo = getPackageInfo();
		// The disclaimer flag is stored per app version code
		final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
		boolean hasBeenShown = prefs.getBoolean(eulaKey, false);
		
		factory = LayoutInflater.from(mActivity);
		analyticshasBeenShown = prefs.getBoolean("analytics_again", false);
		
		if(!hasBeenShown)
		{
			String message =mActivity.getText(R.string.intro_text).toString();
			textEntryView = factory.inflate(R.layout.intro_dialog, null);
			alertbox = new AlertDialog.Builder(mActivity);
			
			show = (CheckBox) textEntryView.findViewById(R.id.checkBox1);
			show.setButtonDrawable(R.drawable.borders);
			
			text = (TextView) textEntryView.findViewById(R.id.intro_text);
			text.setText(message);
			
			button = (Button) textEntryView.findViewById(R.id.dialog_ok);
			
			// The default check drawable is replaced, so each click swaps in the drawable that
			// matches the new checked state.
			show.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					if(show.isChecked())
					{
						show.setButtonDrawable(R.drawable.checkbox_border);
					}
					else
					{
						show.setButtonDrawable(R.drawable.borders);
					}
				}
			});
			
			// With cancel turned off, the back key doesn't close the dialog; only the OK button
			// does.
			alertbox.setCancelable(false);
			alertbox.setView(textEntryView);
			
			TextView title = new TextView(mActivity);
			title.setText("Disclaimer");
			title.setBackgroundColor(Color.BLACK);
			title.setPadding(10, 10, 10, 10);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.WHITE);
			title.setTextSize(22);
			alertbox.setCustomTitle(title);

			
			// The dialog is created before the OK listener is attached because that listener
			// captures alert to dismiss it.
			final AlertDialog alert = alertbox.create();   
			alert.show();
			
			button.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					button.setBackgroundResource(R.drawable.bttn_touch);
					Editor editor = prefs.edit();
					if(show.isChecked())
					{
						editor.putBoolean(eulaKey, true);
						editor.commit();
					}
					else
					{
						// Storing false when the box is unticked keeps the dialog showing on the
						// next call to show().
						editor.putBoolean(eulaKey, false);
						editor.commit();
					}
					alert.dismiss();
				}
			});
			
			
		}
		
	}

}
