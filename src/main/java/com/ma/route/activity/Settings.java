/*
 * Settings screen that switches the sign-in state and a group of help flags, all kept in the
 * "ifitnesspedia" preferences that RouteFacebookLogin also writes. An empty AppFacebookId means
 * signed out: the logout button then shows the login image and opens RouteFacebookLogin, otherwise
 * it deletes the stored account row and blanks the profile keys. The help switch writes the same
 * "true" or "false" string to eleven help_* keys at once, from either the checkbox or its
 * surrounding layout. Analytics are attached in onStart and detached in onStop, with failures only
 * logged.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ma.route.dto.DataProvider;
import com.ma.route.dto.DbHelper;

public class Settings extends Activity {
	Button logout, dyk, done;
	CheckBox helpSetting;
	DbHelper dbHelper;
	RelativeLayout helpScreensLayout;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Extras of the launching intent, forwarded to DoYouKnow and RouteFacebookLogin; main_item is
	 * written into it before a login.
	 */
	Bundle bundle;
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			FlurryAnalytics.getInstance().setAnalytics(this, "Settings");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(this, "Settings");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	  protected void onResume() {
	    super.onResume();
	    if (prefs.getString("AppFacebookId", "").equals("")) {
			logout.setBackgroundResource(R.drawable.login);
		} else {
			logout.setBackgroundResource(R.drawable.logout);
		}
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.settings);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		done   = (Button) findViewById(R.id.done);
		dyk = (Button) findViewById(R.id.dyk);
		logout = (Button) findViewById(R.id.logout);
		helpSetting = (CheckBox) findViewById(R.id.help_CheckBox);
		helpScreensLayout = (RelativeLayout) findViewById(R.id.helpScreenLayout);		
		// help_category is written by this screen alone, so it tells how the switch was left
		helpSetting.setChecked(prefs.getString("help_category", "").equals("true"));
		// Checked pairs with checkbox_border and unchecked with borders; both click handlers below
		// keep this pairing.
		helpSetting.setButtonDrawable(helpSetting.isChecked() ? R.drawable.checkbox_border : R.drawable.borders);
		
		if (prefs.getString("AppFacebookId", "").equals("")) {
			logout.setBackgroundResource(R.drawable.login);
		} else {
			logout.setBackgroundResource(R.drawable.logout);
		}
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling the button before finish stops a second tap from repeating the close.
				done.setEnabled(false);
				done.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});
		
		dyk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						DoYouKnow.class);
				intent.putExtras(bundle);
				try {
					FlurryAnalytics.getInstance().setEvent("Do You Know");
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
		});
		
				logout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The choice is made from prefs at click time, not from the image the
						// button shows.
						if (prefs.getString("AppFacebookId", "").equals("")) {
							Intent intent = new Intent(getApplicationContext(),
									RouteFacebookLogin.class);
							// Writing into the shared bundle also changes the extras later
							// forwarded to DoYouKnow from this screen.
							bundle.putString("main_item", "facebook");
							intent.putExtras(bundle);
							try {
								FlurryAnalytics.getInstance().setEvent("Facebook Login");
							} catch (Exception e) {
								e.printStackTrace();
							}
							startActivity(intent);
						} else {
							// The account row is removed before the profile keys are blanked.
							dbHelper = new DbHelper(getApplicationContext());
							new DataProvider(dbHelper).delAccountInfo("facebook");
							dbHelper.close();

							editor = prefs.edit();
							editor.putBoolean("isAndroid", false);
							// Keys are set to empty strings rather than removed, so reads that
							// default to "" see the signed-out state.
							editor.putString("AppFacebookId", "");
							editor.putString("AppFacebookFname", "");
							editor.putString("AppFacebookLname", "");
							editor.putString("AppFacebookEmailId", "");
							editor.putString("AppFacebookCdId", "");
							editor.putString("AppFacebookToken", "");

							editor.commit();
							Toast.makeText(getApplicationContext(),"You Have Been Successfully Logout!",Toast.LENGTH_SHORT).show();
							logout.setBackgroundResource(R.drawable.login);
							try {
								FlurryAnalytics.getInstance().setEvent("Facebook Logout");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
		
		// A tap on the layout flips the checkbox itself and then stores the new state, so layout
		// and box act as one switch.
		helpScreensLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editor = prefs.edit();
				// Here the box has not been toggled yet, so an unchecked box means the new state
				// is on.
				if (!helpSetting.isChecked()) {
					helpSetting.setChecked(true);
					helpSetting.setButtonDrawable(R.drawable.checkbox_border);

					editor.putString("help_category", "true");
					editor.putString("help_mapRouteSelection", "true");
					editor.putString("help_mapPOISelection", "true");
					
					editor.putString("help_who_is_running", "true");
					editor.putString("help_leaderboard", "true");
					editor.putString("help_social", "true");
					editor.putString("help_pit_info", "true");
					editor.putString("help_route_resume", "true");
					editor.putString("help_feedback", "true");
					editor.putString("help_street_warning", "true");
					editor.putString("help_slinger", "true");
					
					editor.commit();
				} else {
					helpSetting.setChecked(false);
					helpSetting.setButtonDrawable(R.drawable.borders);

					editor.putString("help_category", "false");
					editor.putString("help_mapRouteSelection", "false");
					editor.putString("help_mapPOISelection", "false");
					
					editor.putString("help_who_is_running", "false");
					editor.putString("help_leaderboard", "false");
					editor.putString("help_social", "false");
					editor.putString("help_pit_info", "false");
					editor.putString("help_route_resume", "false");
					editor.putString("help_feedback", "false");
					editor.putString("help_street_warning", "false");
					editor.putString("help_slinger", "false");
					
					editor.commit();
				}
			}
		});
		
		
		// The checkbox has already toggled itself when this runs, so isChecked gives the new
		// state, the opposite test of the layout handler.
		helpSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editor = prefs.edit();
				if (helpSetting.isChecked()) {
					helpSetting.setButtonDrawable(R.drawable.checkbox_border);

					editor.putString("help_category", "true");
					editor.putString("help_mapRouteSelection", "true");
					editor.putString("help_mapPOISelection", "true");
					
					editor.putString("help_who_is_running", "true");
					editor.putString("help_leaderboard", "true");
					editor.putString("help_social", "true");
					editor.putString("help_pit_info", "true");
					editor.putString("help_route_resume", "true");
					editor.putString("help_feedback", "true");
					editor.putString("help_street_warning", "true");
					editor.putString("help_slinger", "true");
					
					editor.commit();
				} else {
					helpSetting.setButtonDrawable(R.drawable.borders);

					editor.putString("help_category", "false");
					editor.putString("help_mapRouteSelection", "false");
					editor.putString("help_mapPOISelection", "false");
					
					editor.putString("help_who_is_running", "false");
					editor.putString("help_leaderboard", "false");
					editor.putString("help_social", "false");
					editor.putString("help_pit_info", "false");
					editor.putString("help_route_resume", "false");
					editor.putString("help_feedback", "false");
					editor.putString("help_street_warning", "false");
					editor.putString("help_slinger", "false");
					
					editor.commit();
				}

			}
		});
	}
	
}
