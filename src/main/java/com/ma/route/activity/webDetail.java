/*
 * Shows one article at a time from the article list of the first summarized object held statically
 * by mapViewAll, starting at the index passed in the "wiki_position" extra. The ViewFlipper holds
 * a single inflated article view. Moving to another article reloads its WebView with a different
 * link, and the field pos tracks the current index. The buttons, flings on the flipper and raw
 * touches on the activity all call nextView and previousView. These wrap around at both ends and
 * rebind both buttons to the new index. ArticleWebViewClient shows the spinner during each load
 * and restores the arrow images when the load ends.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

public class webDetail extends Activity {
	Bundle bundle;
	GestureDetector gestureDetector;
	RelativeLayout item;
	ListAdapter adapter;
	LinearLayout ll;
	/**
	 * Last scroll offset seen during ACTION_MOVE. The next button becomes visible once two moves
	 * report the same non-zero offset.
	 */
	int lastY = 0;
	Button show;
	ProgressBar mBar;
	WebView web;
	ProgressDialog mDialog;
	Button nextBtn, prevBtn, facebook;
	String routeId = "";
	SharedPreferences prefs;
	/**
	 * pos is the index of the article on screen. fpos and bpos hold the index set by the latest
	 * nextView or previousView call, and the listeners those calls install read them.
	 */
	int pos, fpos, bpos;
	/**
	 * X position of the last ACTION_DOWN, compared with the ACTION_UP position to pick a
	 * direction.
	 */
	private float oldTouchValue;
	ViewFlipper flipper;
	String logged_in = "";

	@Override
	protected void onStart() {
		super.onStart();
		try {
			FlurryAnalytics.getInstance().setAnalytics(webDetail.this,
					"Wiki View");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			FlurryAnalytics.getInstance().removeAnalytics(webDetail.this,
					"Wiki View");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 lets the flipper take all the vertical space left in the
		// column.
		LinearLayout.LayoutParams flipperParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1);
		// Resets the shared network error text before this screen starts loading.
		HttpConnection._netError = "";
		bundle = getIntent().getExtras();
		prefs = getSharedPreferences("ifitnesspedia", Context.MODE_PRIVATE);
		routeId = prefs.getString("route_id", "");
		logged_in= PreferenceManager
		.getDefaultSharedPreferences(this).getString(
				"facebook_logged_in", "no");
		String wiki_pos = bundle.getString("wiki_position");
		flipper = new ViewFlipper(getBaseContext());
		flipper.setPadding(5, 3, 5, 0);
		LayoutInflater inflater = getLayoutInflater();
		gestureDetector = new GestureDetector(new SwipeListener());
		// The extra is a decimal string written by the list screen; a missing or non-numeric value
		// makes parseInt throw.
		pos = Integer.parseInt(wiki_pos);
		item = (RelativeLayout) inflater.inflate(R.layout.wiki_article, null);
		show=(Button)item.findViewById(R.id.wiki_detail_button);
		show.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				// Shows the pressed button image, then closes this screen.
				show.setBackgroundResource(R.drawable.bttn_touch);
			finish();
			onDestroy();
			}
		});
		web = (WebView) item.findViewById(R.id.web);
		web.setWebViewClient(new ArticleWebViewClient());
		web.loadUrl(mapViewAll.summarizedObjects.get(0).getWikipedia().get(pos)
				.getWebLink());
		mBar = (ProgressBar) item.findViewById(R.id.progress_large);
		nextBtn = (Button) item.findViewById(R.id.next);
		prevBtn = (Button) item.findViewById(R.id.previous);
		nextBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 // The pressed arrow image stays until onPageFinished restores the normal one.
				 nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
				nextView(pos);
				flipper.showNext();
				Log.e("ne", flipper.getDisplayedChild() + "");
			}
		});
		prevBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
				previousView(pos);
				flipper.showPrevious();
			}
		});
		flipper.addView(item);
		flipper.setLayoutParams(flipperParams);
		ll.addView(flipper);
		setContentView(ll);
		flipper.setDisplayedChild(pos);
		flipper.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The flipper keeps the whole touch, so the detector sees it through to onFling.
				gestureDetector.onTouchEvent(event);
				return true;
			}

		});

	}

	class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Thresholds in pixels and pixels per second: a fling counts only if it drifts at most 250
		 * vertically and travels more than 120 horizontally at over 200 per second.
		 */
		private final int SWIPE_MIN_DISTANCE = 120;
		private final int SWIPE_MAX_OFF_PATH = 250;
		private final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			System.out.println(" in onFling() :: ");
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// Reached by, for example, a fling from x 400 to x 250 at velocity -900. The
				// distance 150 exceeds 120 and the speed 900 exceeds 200, so the next article
				// loads with a right-to-left animation.
				flipper.setInAnimation(AnimationHelper.inFromRightAnimation());
				flipper.setOutAnimation(AnimationHelper.outToLeftAnimation());
				if (flipper.getDisplayedChild() != flipper.getChildCount()) {
					nextView(pos);
				}
				flipper.showNext();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				flipper.setInAnimation(AnimationHelper.inFromLeftAnimation());
				flipper.setOutAnimation(AnimationHelper.outToRightAnimation());
				previousView(pos);
				flipper.showPrevious();
			}
			// Returns the superclass result rather than true; the flipper's touch listener ignores
			// the detector's return value anyway.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	// Loads the article after the given one, wrapping around to the first.
	public void nextView(int position) {
		// An index below the last one and not negative moves one ahead; the last index or any
		// value out of range wraps to 0. With four articles, nextView(2) loads index 3 and
		// nextView(3) loads index 0.
		int newFlipperPos = position;

		if (newFlipperPos < mapViewAll.summarizedObjects.get(0).getWikipedia()
				.size() - 1
				&& newFlipperPos >= 0) {
			fpos = newFlipperPos + 1;
			pos = fpos;
			web.loadUrl(mapViewAll.summarizedObjects.get(0).getWikipedia().get(fpos)
					.getWebLink());
			// Listeners are replaced so that later clicks start from fpos, the index just loaded.
			nextBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(fpos);
					flipper.showNext();
					Log.e("ne", flipper.getDisplayedChild() + "");
				}
			});
			prevBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(fpos);
					flipper.showPrevious();
				}
			});

		} else {
			newFlipperPos = 0;
			fpos = newFlipperPos;
			pos = fpos;
			System.out.println("pos :" + pos);
			web.loadUrl(mapViewAll.summarizedObjects.get(0).getWikipedia().get(fpos)
					.getWebLink());
			nextBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					 nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(fpos);
					flipper.showNext();
					Log.e("ne", flipper.getDisplayedChild() + "");
				}
			});
			prevBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					 prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(fpos);
					flipper.showPrevious();
				}
			});
		}

	}

	// Loads the article before the given one, wrapping around to the last.
	public void previousView(int position) {
		// Any index from 1 to the last moves one back; 0 or a value out of range wraps to the last
		// index. With four articles, previousView(1) loads index 0 and previousView(0) loads index
		// 3.
		int newFlipperPos = position;
		if (newFlipperPos < mapViewAll.summarizedObjects.get(0).getWikipedia()
				.size()
				&& newFlipperPos > 0) {
			bpos = newFlipperPos - 1;
			pos = bpos;
			web.loadUrl(mapViewAll.summarizedObjects.get(0).getWikipedia().get(bpos)
					.getWebLink());
			nextBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(bpos);
					flipper.showNext();
					Log.e("ne", flipper.getDisplayedChild() + "");
				}
			});
			prevBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(bpos);
					flipper.showPrevious();
				}
			});

		} else {
			newFlipperPos = mapViewAll.summarizedObjects.get(0).getWikipedia()
					.size() - 1;
			bpos = newFlipperPos;
			pos = bpos;
			web.loadUrl(mapViewAll.summarizedObjects.get(0).getWikipedia().get(bpos)
					.getWebLink());
			nextBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					 nextBtn.setBackgroundResource(R.drawable.arrowrght_touch);
					nextView(bpos);
					flipper.showNext();
					Log.e("ne", flipper.getDisplayedChild() + "");
				}
			});
			prevBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					prevBtn.setBackgroundResource(R.drawable.arrowleft_touch);
					previousView(bpos);
					flipper.showPrevious();
				}
			});
		}

	}

	private class ArticleWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The spinner is looked up inside the flipper's current child, which is the single
			// inflated article view.
			flipper.getCurrentView().findViewById(R.id.progress_large)
					.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			flipper.getCurrentView().findViewById(R.id.progress_large)
					.setVisibility(View.GONE);
			 // Restores the normal arrow images that the click handlers swapped for pressed ones.
			 nextBtn.setBackgroundResource(R.drawable.arrowrght);
			 prevBtn.setBackgroundResource(R.drawable.arrowleft);
			super.onPageFinished(view, url);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			oldTouchValue = touchevent.getX();
			break;
		}
		case MotionEvent.ACTION_UP: {
			float currentX = touchevent.getX();
			// Runs only for touches the flipper does not consume. A rightward drag calls nextView
			// and a leftward drag calls previousView; equal X positions change nothing.
			if (oldTouchValue < currentX)

			{
				flipper.setInAnimation(AnimationHelper.inFromLeftAnimation());
				flipper.setOutAnimation(AnimationHelper.outToRightAnimation());
				nextView(pos);
				flipper.showNext();
			}
			if (oldTouchValue > currentX) {
				flipper.setInAnimation(AnimationHelper.inFromRightAnimation());
				flipper.setOutAnimation(AnimationHelper.outToLeftAnimation());
				previousView(pos);
				flipper.showPrevious();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int currentY = flipper.getCurrentView().getScrollY();
			if (currentY == lastY && lastY != 0) {
				nextBtn.setVisibility(View.VISIBLE);
			} else {
				lastY = currentY;
			}
			break;
		}
		}
		// Returning false leaves the event unconsumed by this activity.
		return false;
	}

}
