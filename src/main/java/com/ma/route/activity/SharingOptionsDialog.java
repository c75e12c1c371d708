/*
 * Shows a "Share" dialog on the caller's activity, listing a Facebook row and an email row.
 * Tapping Facebook either opens the posting screen or, when no Facebook id is stored in the
 * preferences, runs the two-step login prompt in loginAlert. Tapping email opens an email chooser
 * filled from the bundle's mailTemplate. The object is built directly with an activity, bundle,
 * route id and preferences, and every inflation, dialog and startActivity call goes through that
 * activity. Show builds everything, and the Images list it fills drives the inner adapter's rows.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SharingOptionsDialog extends Activity
{

	final String CANCEL_BUTTON_TITLE = "Check Later!";
	/**
	 * Drawable ids by row position: index 0 is the Facebook image and index 1 the email image,
	 * matching the cases in onItemClick.
	 */
	List<Integer> Images = new ArrayList<Integer>();
	private Activity activity;
	Bundle bundle;
	String routeId;
	SharedPreferences prefs;

	/**
	 * Keeps the collaborators that Show and loginAlert use; the caller's bundle is later changed
	 * in place with routeid and main_item before being forwarded.
	 */
	public SharingOptionsDialog(Activity activity, Bundle bundle, String routeId,SharedPreferences prefs)
	{
		super();
		this.activity = activity;
		this.bundle = bundle;
		this.routeId = routeId;
		this.prefs = prefs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public void Show()
	{
		Images.add(0, R.drawable.facebook_unchecked);
		Images.add(1, R.drawable.email_unchecked);

		// Inflated with no parent; the layout must contain both listGeneric and dialog_ok, which
		// are looked up next.
		final View textEntryView = LayoutInflater.from(activity).inflate(R.layout.generic_view, null);
		ListView generic_list = (ListView) textEntryView.findViewById(R.id.listGeneric);
		// Rows hold no focusable children, so a tap reaches the list's item click listener below.
		generic_list.setItemsCanFocus(false);
		generic_list.setAdapter(new imageViewAdapter(activity));

		AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);

		final Button notNow = (Button) textEntryView.findViewById(R.id.dialog_ok);
		notNow.setText(CANCEL_BUTTON_TITLE);

		// Back cannot close the dialog, so it closes only through the button or a row tap.
		alertbox.setCancelable(false);
		alertbox.setView(textEntryView);

		TextView title = new TextView(activity.getApplicationContext());
		title.setText("Share");
		title.setBackgroundColor(Color.BLACK);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);
		alertbox.setCustomTitle(title);
		final AlertDialog alert = alertbox.create();

		// The listeners below are attached after show, but they capture alert and are called only
		// on later taps.
		alert.show();

		notNow.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				notNow.setBackgroundResource(R.drawable.bttn_touch);
				alert.dismiss();
			}
		});

		generic_list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Built for every tap but used only in case 0.
				Intent intent = new Intent(activity, FacebookPosting.class);
				switch (position)
				{
				case 0:
				{
					// share on Facebook
					alert.dismiss();
					
					// A missing key defaults to "", so both a never-stored and an empty Facebook
					// id send the user to loginAlert("sharing"), which reads "One Time login is
					// required to get sharing feature!".
					if(prefs.getString("AppFacebookId", "").equals(""))
					{
						loginAlert("sharing");
						
					}
					else
					{
						
						// Writes into the caller's bundle, so these two keys stay in it after the
						// dialog closes.
						bundle.putString("routeid", routeId);
						bundle.putString("main_item", "facebook");
						intent.putExtras(bundle);
						activity.startActivity(intent);
							
					}
					
					break;
				}
				case 1:
				{
					// ACTION_SENDTO with a bare mailto: URI is offered only to email apps; the
					// chooser lets the user pick one.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "RouteIt");
					// mailTemplate is put in the bundle by StartApplication only when the mail
					// content status is OK; Html.fromHtml turns the wrapped markup into styled
					// text for the body.
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<html><body>"+bundle.getString("mailTemplate")+"<body><html>"));
					activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					alert.dismiss();
					break;
				}
				}
			}
		});
	}

	/**
	 * Gives one row per Images entry; getItem and getItemId both return the position itself.
	 * getView inflates a new row on every call and does not use convertView.
	 */
	public class imageViewAdapter extends BaseAdapter
	{
		public Context mContext;
		private LayoutInflater mInflater;

		public imageViewAdapter(Context c)
		{
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		public int getCount()
		{
			return Images.size();
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = mInflater.inflate(R.layout.imageview_layout, null);

			ImageView generic_image = (ImageView) view.findViewById(R.id.imageView_Name);
			generic_image.setImageResource(Images.get(position));

			return view;
		}

		/**
		 * Both helpers only notify observers; neither one changes Images.
		 */
		public void clearView()
		{
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos()
		{
			notifyDataSetChanged();
		}
	}
	
	/**
	 * First asks the user to log in for the given feature. Login opens a second confirmation, and
	 * Proceed there starts RouteFacebookLogin; Later just shows a toast.
	 */
	public void loginAlert(final String type)
	{
		AlertDialog.Builder alertbox=new AlertDialog.Builder(activity);
		alertbox.setCancelable(false);
		TextView title=new TextView(activity);
		title.setText("Facebook login required!");
		title.setBackgroundColor(Color.BLACK);
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);
		alertbox.setCustomTitle(title);
		alertbox.setMessage("One Time login is required to get "+type+" feature!");
		alertbox.setPositiveButton("Login",new DialogInterface.OnClickListener()
		{
			
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
				TextView title = new TextView(activity.getApplicationContext());
				title.setText("RouteIt");
				title.setBackgroundColor(Color.BLACK);
				title.setPadding(10, 10, 10, 10);
				title.setGravity(Gravity.CENTER);
				title.setTextColor(Color.WHITE);
				title.setTextSize(22);
				alertbox.setCustomTitle(title);
				alertbox.setMessage(R.string.fb_login_proceed_msg);
				alertbox.setPositiveButton("Proceed", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						Intent intent = new Intent(activity, RouteFacebookLogin.class);
						
						// Same extras as the direct posting path, so the login screen gets the
						// route id and target.
						bundle.putString("routeid", routeId);
						bundle.putString("main_item", "facebook");
						intent.putExtras(bundle);
						
					activity.startActivity(intent);
						
					}
				});
				alertbox.create().show();
				
			}
		});
		alertbox.setNegativeButton("Later", new DialogInterface.OnClickListener()
		{
			
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				Toast.makeText(activity, "You need to login on Facebook to get this feature.", Toast.LENGTH_LONG).show();
				
				
			}
		});
		alertbox.create().show();
	}
}
