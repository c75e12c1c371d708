/*
 * Shows a route's photos one at a time. onCreate reads the route id from the launching intent,
 * builds a ViewFlipper holding a single inflated layout, and starts a PhotoLoadTask. The task
 * fetches the photo list on its first successful run, then downloads and decodes the image at pos
 * into the ImageView's background. Next and previous buttons, flings and raw activity touches call
 * nextView or previousView, which move pos with wrap-around, start a new load and rebind both
 * buttons. pos, check and picasa are read or written both on the UI thread and in the task's
 * background work.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ma.route.dto.Picasa;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PicasaActivity extends Activity {
	Button show;
	/**
	 * Scroll Y of the current view from the previous ACTION_MOVE, compared on the next move.
	 */
	int lastY = 0;
	String routeId = "", logged_in = "";
	ViewFlipper flipper;
	/**
	 * X at ACTION_DOWN, compared with X at ACTION_UP to pick the direction.
	 */
	private float oldTouchValue;
	Bundle bundle;
	ProgressDialog mDialog;
	int valuePos = 0;
	RelativeLayout item;
	ImageView pImages;
	ListAdapter adapter;
	Button nextBtn;
	LayoutInflater inflater;
	LinearLayout ll;
	HttpConnection newconnection = null;
	/**
	 * Index into picasa of the image shown or being loaded; starts at 0 and is read by the
	 * background task when it runs.
	 */
	int pos;
	/**
	 * Targets last computed by nextView and previousView; the rebound button listeners read these
	 * fields when clicked, not copies of them.
	 */
	int fpos;
	int bpos;
	/**
	 * 0 until the photo list has been parsed without a JSONException, then 1, so later loads only
	 * fetch images.
	 */
	int check = 0;
	public List<Picasa> picasa = null;
	Button facebook, prevBtn;
	RouteITParser routeParse = null;
	SharedPreferences prefs;
	GestureDetector gestureDetector;
	

	/**
	 * Starts an analytics session named "Picasa View", paired with the removal in onStop; any
	 * exception is only printed, so analytics cannot stop the activity from showing.
	 */
	protected void onStart() {
		super.onStart();
		try {
			FlurryAnalytics.getInstance().setAnalytics(
					PicasaActivity.this, "Picasa View");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(
					PicasaActivity.this, "Picasa View");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newconnection = new HttpConnection();
		picasa = new ArrayList<Picasa>();
		routeParse = new RouteITParser();
		ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		// Zero height with weight 1 lets the flipper take all the vertical space of the vertical
		// LinearLayout.
		LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1);

		bundle = getIntent().getExtras();
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		// The launching intent must carry extras with a "routeid" string; with no extras, bundle
		// is null and this line throws.
		routeId = bundle.getString("routeid");
		logged_in = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("facebook_logged_in", "no");
		flipper = new ViewFlipper(getBaseContext());
		flipper.setPadding(5, 3, 5, 0);
		inflater = getLayoutInflater();
		gestureDetector = new GestureDetector(new SwipeListener());
		pos = 0;

		item = (RelativeLayout) inflater.inflate(R.layout.picasa_images, null);
		show = (Button) item.findViewById(R.id.picasa_button);
		show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});

		pImages = (ImageView) item.findViewById(R.id.p_images);
		// The task's onPostExecute uses nextBtn and prevBtn, assigned just below; it is posted to
		// the main thread, so it runs only after onCreate returns.
		loadPhoto();

		nextBtn = (Button) item.findViewById(R.id.p_next);
		prevBtn = (Button) item.findViewById(R.id.p_previous);

		// These first listeners pass the field pos; nextView and previousView replace them with
		// ones that pass fpos or bpos.
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
				nextView(pos);
				flipper.showNext();
				Log.e("ne", "" + flipper.getDisplayedChild());
			}
		});

		prevBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
				previousView(pos);
				flipper.showPrevious();
			}
		});
		// The flipper holds only this one layout, so a new photo comes from loadPhoto changing the
		// ImageView's background, not from switching children.
		flipper.addView(item);
		flipper.setLayoutParams(mParam);
		ll.addView(flipper);
		setContentView(ll);

		flipper.setDisplayedChild(pos);

		flipper.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The flipper keeps the whole touch, so the detector sees it through to onFling.
				gestureDetector.onTouchEvent(event);
				return true;
			}
		});
	}

	// Loads the picasa list once and then the image at the current position
	public class PhotoLoadTask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Decoded in doInBackground and read in onPostExecute; stays null when there is no network
		 * or no photos.
		 */
		Bitmap myBitmap;
		/**
		 * Must be set before execute, as loadPhoto does, because onPreExecute shows the dialog on
		 * it.
		 */
		protected Context applicationContext;
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			pImages.setVisibility(View.INVISIBLE);
			dialog = ProgressDialog.show(applicationContext, null,
					Tips.getInstance().getTips(), true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Without an active connection nothing is fetched, and onPostExecute shows the stub
			// image and an error toast.
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if(check==0){
					try {
						// On JSONException picasa keeps its previous list (the empty one from
						// onCreate on the first run) and check stays 0, so the next load retries.
						picasa = routeParse.getPicasaObjects(routeId);
						check = 1;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
					if (picasa != null && picasa.size() != 0) {
					  // pos is read when this runs, so it uses the index set by the nextView or
					  // previousView call that started the task.
					  InputStream imageStream = newconnection.getImageStream(picasa
						.get(pos).getImageUrl());
				       // The wrapper keeps skip calls made while decoding from stopping before the
				       // requested count.
				       myBitmap = BitmapFactory.decodeStream(new FlushedInputStream(imageStream));
                }
			}
			return null;
			}
		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// Puts the arrows back from their touched images, which the click handlers set before
			// each move.
			nextBtn.setBackgroundResource(R.drawable.arrowrght);
			prevBtn.setBackgroundResource(R.drawable.arrowleft);
			pImages.setVisibility(View.VISIBLE);
			// Rechecks connectivity instead of using a result, since doInBackground always returns
			// null.
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				if (picasa != null && picasa.size() != 0) {
					BitmapDrawable background = new BitmapDrawable(myBitmap);
					pImages.setBackgroundDrawable(background);
				} else {
					pImages.setBackgroundResource(R.drawable.stub);
				}
			} else {
				pImages.setBackgroundResource(R.drawable.stub);
				Toast.makeText(getApplicationContext(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class SwipeListener extends SimpleOnGestureListener {
		private final int SWIPE_MIN_DISTANCE = 120;
		private final int SWIPE_MAX_OFF_PATH = 250;
		private final int SWIPE_THRESHOLD_VELOCITY = 200;

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling that drifts more than 250 pixels vertically is ignored. Otherwise a
			// horizontal travel above 120 pixels at more than 200 pixels per second counts:
			// leftward advances and rightward goes back.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				flipper.setInAnimation(AnimationHelper
						.inFromRightAnimation());
				flipper.setOutAnimation(AnimationHelper
						.outToLeftAnimation());
				if (flipper.getDisplayedChild() != flipper.getChildCount()) {
					nextView(pos);
				}
				flipper.showNext();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				flipper.setInAnimation(AnimationHelper
						.inFromLeftAnimation());
				flipper.setOutAnimation(AnimationHelper
						.outToRightAnimation());
				previousView(pos);
				flipper.showPrevious();
			}
			// The base class returns false, so the fling is reported as unhandled even after a
			// move.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * Advances to pos + 1 while pos is in 0..size-2 and otherwise wraps to 0, e.g. with 5 images
	 * pos 4 goes to 0; an empty list or a negative pos also gives 0. Each call starts a load and
	 * rebinds both buttons to continue from fpos.
	 */
	public void nextView(int pos) {
		if (pos < picasa.size() - 1 && pos >= 0) {
			fpos = pos + 1;
			this.pos = fpos;
			loadPhoto();
			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextBtn
							.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(fpos);
					flipper.showNext();
					Log.e("ne", "" + flipper.getDisplayedChild());
				}
			});

			prevBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prevBtn
							.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(fpos);
					flipper.showPrevious();
				}
			});
		} else {
			fpos = 0;
			this.pos = fpos;
			loadPhoto();
			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextBtn
							.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(fpos);
					flipper.showNext();
					Log.e("ne", "" + flipper.getDisplayedChild());
				}
			});

			prevBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prevBtn
							.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(fpos);
					flipper.showPrevious();
				}
			});
		}
	}

	/**
	 * Moves back one image and wraps to the last from 0, e.g. with 5 images pos 0 goes to 4. With
	 * an empty list bpos is 0.
	 */
	public void previousView(int pos) {
		// A pos equal to or above the list size also takes the wrap branch and lands on the last
		// image; both branches rebind the buttons to continue from bpos.
		if (pos < picasa.size() && pos > 0) {
			bpos = pos - 1;
			this.pos = bpos;
			loadPhoto();

			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextBtn
							.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(bpos);
					flipper.showNext();
					Log.e("ne", "" + flipper.getDisplayedChild());
				}
			});

			prevBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prevBtn
							.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(bpos);
					flipper.showPrevious();
				}
			});
		} else {
			// Math.max keeps the index at 0 instead of -1 when the list is empty.
			bpos = Math.max(picasa.size() - 1, 0);
			this.pos = bpos;
			loadPhoto();

			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextBtn
							.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(bpos);
					flipper.showNext();
					Log.e("ne", "" + flipper.getDisplayedChild());
				}
			});

			prevBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					prevBtn
							.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(bpos);
					flipper.showPrevious();
				}
			});
		}
	}

	/**
	 * Gets only touches that no view consumed. It compares X at down and up: a drag to the right
	 * calls nextView, a drag to the left calls previousView, and an unchanged X does nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			oldTouchValue = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP:

			float currentX = touchevent.getX();

			if (oldTouchValue < currentX) {
				flipper
						.setInAnimation(AnimationHelper.inFromLeftAnimation());
				flipper.setOutAnimation(AnimationHelper
						.outToRightAnimation());

				nextView(pos);
				flipper.showNext();
			}

			if (oldTouchValue > currentX) {
				flipper.setInAnimation(AnimationHelper
						.inFromRightAnimation());
				flipper.setOutAnimation(AnimationHelper
						.outToLeftAnimation());

				previousView(pos);
				flipper.showPrevious();
			}
			break;
		// Shows nextBtn once the current view's scroll Y repeats a nonzero value seen on the
		// previous move.
		case MotionEvent.ACTION_MOVE:

			int scrollY = flipper.getCurrentView().getScrollY();
			if (scrollY == lastY && lastY != 0) {
				nextBtn.setVisibility(View.VISIBLE);
			} else {
				lastY = scrollY;
			}

			break;
		default:
			break;
		}
		// Returning false leaves every event reported as unhandled.
		return false;
	}
	
	/*************** Starts loading the image at the current position ***************/
	private void loadPhoto() {
		// A new task is created on each call, since an AsyncTask can execute only once.
		PhotoLoadTask task = new PhotoLoadTask();
		task.applicationContext = this;
		task.execute();
	}
	
	/*************** Skips reliably so bitmaps decode from the InputStream ******************/
	   static class FlushedInputStream extends FilterInputStream {
		      public FlushedInputStream(InputStream inputStream) {
		           super(inputStream);
		      }
		      /**
		       * Loops because the wrapped stream's skip may return fewer bytes than asked; when it
		       * returns 0, reading one byte tells a stall from end of stream. For example, n = 10
		       * with skips of 4 then 0 and a byte read gives 5, then the loop asks for 5 more; at
		       * end of stream it returns the count so far.
		       */
		      public long skip(long n) throws IOException {
		           long totalBytesSkipped = 0L;
		           while (totalBytesSkipped < n) {
		               long bytesSkipped = in.skip(n - totalBytesSkipped);
		               if (bytesSkipped == 0L) {
		                 int b = read();
		                 if (b < 0) {
		                     break; // we reached EOF
		                 } else {
		                     bytesSkipped = 1; // we read one byte
		                 }
		              }
		               totalBytesSkipped += bytesSkipped;
		          }
		          return totalBytesSkipped;
		      }
		 }
	

}
