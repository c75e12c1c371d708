/*
 * Shows a fixed, non-clickable list of tips, each with its own icon. The two arrays are paired by
 * index, so row n shows dykText[n] beside dykImage[n]. The Done button finishes the activity.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class DoYouKnow extends Activity{

	Button show;
	TextView textView;
	Bundle bundle;
	BaseAdapter adapter;
	ListView listView;
	/**
	 * Holds 35 tips, one per row; dykImage also holds 35 entries, in the same order.
	 */
	String[] dykText = {  "Know what RouteIt is all about!",
			"Get started with your route.",
			"Get groovy on your favorite tunes.",
			"Review better with Street-view.",
			"Clouds, Weather and Traffic - Have your layer of information.",
			"Get access to a variety of informational routes.",
			"Picasa, Wiki and Youtube make way for a mind-boggling experience!",
			"Share your travel experience on Facebook or via mail.",
			"Many travellers get caught on one Route.",
			"Catch the user specific takes and picks.",
			"Flaunt your timeline with Buddies.",
			"Get connected with your Co-Travellers.",
			"See Who\u2019s running on your route.",
			"Catch your fella's travelling other routes.",
			"Look upto random travellers exploring as many routes.",
			"User selects maximum number of routes.",
			"User complets maximum number of routes.",
			"User plays maximum number of routes.",
			"Most selected routes by users.",
			"Most completed routes by users.",
			"Most played routes by users.",
			"Invite a friend to play as a Co-Traveller.",
			"Accept a friend request to be a Co-Traveller.",
			"Follow Co-Travellers to get notifications.",
			"Browse pitstop for recreational purposes.",
			"Resume your journey.",
			"Travel route at a slow pace.",
			"Travel route at an average pace.",
			"Travel route at a medium pace.",
			"Travel route at a fast pace.",
			"Travel route at a super-fast pace.",
			"Provide suggestions on Routes.",
			"Provide suggestions on POIs.",
			"Provide suggestions on App.",
			"Allow general feedback on RouteIt features."};
	/**
	 * Drawable ids matched by index to dykText. getCount uses dykText's length, so this array must
	 * be at least as long.
	 */
	int[] dykImage = {R.drawable.icon57, 
			R.drawable.ic_play, 
			R.drawable.icon_music, 
			R.drawable.ic_streetview_on,
			R.drawable.iconlayers,
			R.drawable.sat,
			R.drawable.know_more,
			R.drawable.icon_sharingactive,
			R.drawable.ic_whorung,
			R.drawable.leaderboard,
			R.drawable.timeicon,
			R.drawable.social,
			R.drawable.my_rout_unchecked,
			R.drawable.my_fellas_unchecked,
			R.drawable.other_fellas_unchecked,
			R.drawable.eyecandy_unchecked,
			R.drawable.mission_accomplished_unchecked,
			R.drawable.second_home_unchecked,
			R.drawable.front_runner_unchecked,
			R.drawable.easy_way_round_unchecked,
			R.drawable.silk_route_unactive,
			R.drawable.add_friend_unchecked2,
			R.drawable.check_request_unchecked,
			R.drawable.ic_cotraveler_unchecked,
			R.drawable.ic_pitstop,
			R.drawable.ic_resume,
			R.drawable.one_x,
			R.drawable.two_x,
			R.drawable.three_x,
			R.drawable.four_x,
			R.drawable.five_x,
			R.drawable.route,
			R.drawable.poi,
			R.drawable.app,
			R.drawable.others};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.dyk);
		listView = (ListView) findViewById(R.id.leaderboard_running_list);
		// Rows are for display only; no item click listener is set.
		listView.setClickable(false);
		adapter = new ViewAdapter(getBaseContext());
		show = (Button) findViewById(R.id.leaderboard_running_button);		
		textView = (TextView)findViewById(R.id.leaderboard_running_text);
		// The button label and title are set in code on the views of the dyk layout.
		show.setText("Done");
		textView.setText("Do You Know?");
		listView.setAdapter(adapter);
		show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the pressed drawable, then closes the screen.
				show.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});

	}

	//ListAdapter to display the "Do You Know?" tips with their icons
	public class ViewAdapter extends BaseAdapter {

		public Context mContext;
		private LayoutInflater mInflater;

		public ViewAdapter(Context c){

			mContext = c;
			mInflater = LayoutInflater.from(c);
		}


		@Override
		public int getCount() {
			// The row count comes from dykText alone.
			return dykText.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the tip text.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on each call; convertView is not reused.
			View view = mInflater.inflate(R.layout.doyouknow, null);
			TextView name = (TextView) view.findViewById(R.id.dyk_text);
			ImageView image =(ImageView)view.findViewById(R.id.dyk_iconimage);
			name.setText(dykText[position]);
			// The icon is set as the view's background rather than as its image.
			image.setBackgroundResource(dykImage[position]);
			return view;
		}

		/**
		 * Both notifications only ask the list to redraw; the arrays never change.
		 */
		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos() {
			notifyDataSetChanged();
		}

	}

}
