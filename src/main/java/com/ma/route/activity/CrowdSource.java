/*
 * A feedback form. Four checkboxes act as a single choice that sets the category sent as cat, and
 * a text field holds the comment. Submit stays disabled until text is typed, then posts the route
 * id, category and encoded comment when a network is connected. A help overlay appears until it is
 * first touched, and that touch is stored in shared preferences.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class CrowdSource extends Activity{

	Button skip, submit;
	CheckBox route, poi, app, other;
	EditText editText;
	SharedPreferences prefs;
	Bundle bundle;
	/**
	 * Starts as "Rout" to match the route box, which is checked in onCreate. Unchecking the
	 * selected box sets it to "", and that empty category is what gets sent.
	 */
	String cat = "Rout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.crowd_sourcing);
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		skip = (Button)findViewById(R.id.crowdsourcingskip);
		submit = (Button)findViewById(R.id.crowdsourcingsubmit);
		// Disabled until the text watcher sees at least one character.
		submit.setEnabled(false);
		editText = (EditText) findViewById(R.id.descrption_text);
		route = (CheckBox) findViewById(R.id.route_CheckBox);
		poi = (CheckBox) findViewById(R.id.poi_CheckBox);
		app = (CheckBox) findViewById(R.id.app_CheckBox);
		other = (CheckBox) findViewById(R.id.other_CheckBox);
		route.setChecked(true);
		route.setButtonDrawable(R.drawable.checkbox_border);
		poi.setButtonDrawable(R.drawable.borders);
		app.setButtonDrawable(R.drawable.borders);
		other.setButtonDrawable(R.drawable.borders);

		// The submit button is enabled only while the feedback text is not empty
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The length of the whole field is checked, so clearing the text disables submit
				// again.
				if(editText.length()>0)
				{
					submit.setBackgroundResource(R.drawable.submit_button);
					submit.setEnabled(true);
				}
				else
				{
					submit.setBackgroundResource(R.drawable.btn_off);
					submit.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				//do nothing!
			}

			@Override
			public void afterTextChanged(Editable s) {
				//do nothing!
			}
		});
		//Help screen management only for the first time
		final ImageView help=(ImageView) findViewById(R.id.help_screen);

		// A missing key defaults to "true", so the overlay is shown on the first visit; the
		// comparison ignores case.
		if(prefs.getString("help_feedback","true").equalsIgnoreCase("true"))
		{
			help.setVisibility(View.VISIBLE);
			help.setOnTouchListener(new OnTouchListener() {

				// The first touch hides the overlay and stores "false" so it is not shown again.
				// Returning false leaves the event unconsumed.
				public boolean onTouch(View v, MotionEvent event) {
					help.setVisibility(View.INVISIBLE);
					Editor editor = prefs.edit();
				    editor.putString("help_feedback", "false");						  
				    editor.commit();
					return false;
				}
			});
		}
		else
		{	help.setVisibility(View.INVISIBLE); }

		//Call backs

		skip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				onDestroy();

			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot post twice. It is re-enabled only when
				// there is no network, since the success path finishes the activity.
				submit.setEnabled(false);
					ConnectivityManager connMgr = (ConnectivityManager) 
							getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isConnected()) {
						HttpConnection newconnection = new HttpConnection ();
						String url = "http://api.routes.example/td/tm?act=feedback";
						// The request body is the app id, stored user id, route id from the
						// extras, category and URI-encoded comment, appended to the act=feedback
						// URL.
						String value = "&appid=1&fbid="+prefs.getString("AppFacebookId", "")+"&rid="+bundle.getString("routeid")+"&cat="+cat+"&cmnt="+Uri.encode(editText.getText().toString());
						newconnection.openHttpPostConnection(url, value);
						Toast.makeText(CrowdSource.this, "Thanks for your valuable feedback", Toast.LENGTH_SHORT).show();
						finish();
						onDestroy();
					}else{
						Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
						submit.setEnabled(true);
					}
			}
		});

		// Checking one box unchecks the other three, so at most one is checked. Unchecking it
		// leaves none checked and cat empty. The poi, app and other handlers follow the same
		// pattern with their own values.
		route.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(route.isChecked())
				{
					cat = "Rout";
					route.setButtonDrawable(R.drawable.checkbox_border);
					poi.setChecked(false);
					poi.setButtonDrawable(R.drawable.borders);
					app.setChecked(false);
					app.setButtonDrawable(R.drawable.borders);
					other.setChecked(false);
					other.setButtonDrawable(R.drawable.borders);
				}
				else
				{
					route.setButtonDrawable(R.drawable.borders);
					cat = "";
				}

			}
		});

		poi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(poi.isChecked())
				{
					// Same single-choice pattern, with category "POI".
					cat = "POI";
					poi.setButtonDrawable(R.drawable.checkbox_border);
					route.setChecked(false);
					route.setButtonDrawable(R.drawable.borders);
					app.setChecked(false);
					app.setButtonDrawable(R.drawable.borders);
					other.setChecked(false);
					other.setButtonDrawable(R.drawable.borders);
				}
				else
				{
					poi.setButtonDrawable(R.drawable.borders);
					cat = "";
				}

			}
		});

		app.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(app.isChecked())
				{
					// Same single-choice pattern, with category "App".
					cat = "App";
					app.setButtonDrawable(R.drawable.checkbox_border);
					poi.setChecked(false);
					poi.setButtonDrawable(R.drawable.borders);
					route.setChecked(false);
					route.setButtonDrawable(R.drawable.borders);
					other.setChecked(false);
					other.setButtonDrawable(R.drawable.borders);
				}
				else
				{
					app.setButtonDrawable(R.drawable.borders);
					cat = "";
				}

			}
		});

		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(other.isChecked())
				{
					// Same single-choice pattern, with category "Other".
					cat = "Other";
					other.setButtonDrawable(R.drawable.checkbox_border);
					poi.setChecked(false);
					poi.setButtonDrawable(R.drawable.borders);
					app.setChecked(false);
					app.setButtonDrawable(R.drawable.borders);
					route.setChecked(false);
					route.setButtonDrawable(R.drawable.borders);
				}
				else
				{
					other.setButtonDrawable(R.drawable.borders);
					cat = "";
				}	

			}
		});
	}	

}
