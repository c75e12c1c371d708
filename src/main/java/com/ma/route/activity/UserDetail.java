/*
 * Shows one user's activity counts. It reads userFbId from the intent extras, binds thirteen
 * TextViews, then UserInfoLoadTask fetches UserInfo records through RouteITParser on a background
 * thread while a progress dialog shows a random tip. On success the views are filled from the
 * first record. Otherwise a network-error toast appears and the screen closes.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UserDetail extends Activity {
	Button done;
	TextView name, lastActive, routeSharedWithFriend, routeShared, routeView,
			routeOpted, routeCompleted, poiView, msgShare, poiShared,
			neighbour, youtubeView, wikiView;
	List<UserInfo> userInfos = null;
	String fbId;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires extras carrying userFbId; device_Id is read from the same bundle later in the
		// task.
		bundle = getIntent().getExtras();
		fbId = bundle.getString("userFbId");
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.user_detail);
		userInfos = new ArrayList<UserInfo>();
		done = (Button) this.findViewById(R.id.userdetail_button);
		name = (TextView) this.findViewById(R.id.route1text1);
		lastActive = (TextView) this.findViewById(R.id.route1text2);
		routeSharedWithFriend = (TextView) this.findViewById(R.id.route2text1);
		routeShared = (TextView) this.findViewById(R.id.route2text2);
		routeView = (TextView) this.findViewById(R.id.route2text3);
		routeOpted = (TextView) this.findViewById(R.id.route2text4);
		routeCompleted = (TextView) this.findViewById(R.id.route2text5);
		poiView = (TextView) this.findViewById(R.id.route3text1);
		msgShare = (TextView) this.findViewById(R.id.route3text3);
		poiShared = (TextView) this.findViewById(R.id.route3text4);
		neighbour = (TextView) this.findViewById(R.id.route3text5);
		youtubeView = (TextView) this.findViewById(R.id.route3text6);
		wikiView = (TextView) this.findViewById(R.id.route3text7);

		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				done.setBackgroundResource(R.drawable.bttn_touch);

				finish();

				onDestroy();

			}
		});

		// Started after all views are bound, because onPostExecute writes into them.
		loadUserInfo();

	}

	private void loadUserInfo() {
		UserInfoLoadTask task = new UserInfoLoadTask();
		task.applicationContext = this;
		task.execute();

	}

	public class UserInfoLoadTask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog whose message is a random tip; it is cancelled first
			// thing in onPostExecute.
			dialog = ProgressDialog.show(applicationContext, null, Tips
					.getInstance().getTips(), true);
		}

		@Override
		protected String doInBackground(Void... params) {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// When offline, userInfos stays the empty list from onCreate, which sends
			// onPostExecute to the error branch.
			if (networkInfo != null && networkInfo.isConnected()) {
				try {
					RouteITParser routeParse = new RouteITParser();

					userInfos = routeParse.getUserInfo(fbId,bundle.getString("device_Id"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// Needs a connection and at least one record; only the first record is shown.
			if (networkInfo != null && networkInfo.isConnected()
					&& userInfos != null && userInfos.size() > 0) {

				name.setText(userInfos.get(0).getName());
				lastActive.setText(userInfos.get(0).getLastActive());
				routeSharedWithFriend.setText(userInfos.get(0)
						.getRouteSharedWithFriend());
				routeShared.setText(userInfos.get(0).getRouteShared());
				routeView.setText(userInfos.get(0).getRouteView());
				routeOpted.setText(userInfos.get(0).getRouteOpted());
				routeCompleted.setText(userInfos.get(0).getRouteCompleted());
				poiView.setText(userInfos.get(0).getPoiView());
				msgShare.setText(userInfos.get(0).getMsgShare());
				poiShared.setText(userInfos.get(0).getPoiShared());
				neighbour.setText(userInfos.get(0).getNeighbour());
				youtubeView.setText(userInfos.get(0).getYoutubeView());
				wikiView.setText(userInfos.get(0).getWikiView());

			} else {
				// Shown for any failure, including an empty result or a parse error, and not only
				// for a lost connection.
				Toast.makeText(getApplicationContext(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
				finish();

				onDestroy();
			}

		}
	}

}
