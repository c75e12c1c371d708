/*
 * Lists the short descriptions of the articles held by the first summarized object in mapViewAll
 * and opens the tapped one in webDetail. The launching extras are passed on with the tapped row
 * index added as the "wiki_position" string, and this screen then closes. ViewAdapter reads the
 * activity's wikipedia field for its row count and text, so that field must be set before the
 * adapter is attached.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ma.route.dto.Wikipedia;

import java.util.ArrayList;
import java.util.List;

public class wikiListActivity extends Activity {

	ListView articleList;
	Bundle bundle;
	Button show;
	TextView listHeading;
	String routeId = "";

	@Override
	public void onBackPressed() {
		finish();
		onDestroy();
	}

	/**
	 * Starts as an empty list and is replaced by the shared article list in onCreate.
	 */
	public List<Wikipedia> wikipedia = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		routeId = bundle.getString("routeid");

		setContentView(R.layout.list);

		wikipedia = new ArrayList<Wikipedia>();
		show = (Button) findViewById(R.id.common_done_button);
		show.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				show.setBackgroundResource(R.drawable.bttn_touch);
				finish();
				onDestroy();
			}
		});
		listHeading = (TextView) findViewById(R.id.title_page);
		listHeading.setText("Wiki Articles");
		articleList = (ListView) findViewById(R.id.list_item);
		articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent newIntent = new Intent(wikiListActivity.this
						.getApplicationContext(), webDetail.class);
				bundle = getIntent().getExtras();
				// Passed as a string because webDetail reads it back with Integer.parseInt.
				bundle.putString("wiki_position", String.valueOf(position));
				newIntent.putExtras(bundle);
				startActivity(newIntent);
				// Closing the list here means Back from the article does not return to it.
				finish();
				onDestroy();
			}
		});
		wikipedia = mapViewAll.summarizedObjects.get(0).getWikipedia();
		articleList.setAdapter(new ViewAdapter(getBaseContext()));
	}

	public class ViewAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		viewHolder holder;

		public ViewAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return wikipedia.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself, not the article; a caller needing the article must
			// look it up in the wikipedia list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Reused rows keep their holder in the view tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.wiki_list_item, null);
				holder = new viewHolder();
				holder.wikiArticle = (TextView) convertView
						.findViewById(R.id.textRoute);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.wikiArticle.setText(wikipedia.get(position)
					.getShortDescription());

			return convertView;
		}

		/**
		 * Both notifications go to registered observers, and the invalidation tells list views
		 * that the current data is no longer valid.
		 */
		public void clearView() {
			notifyDataSetChanged();
			notifyDataSetInvalidated();
		}

		public void addPhotos() {
			notifyDataSetChanged();
		}

	}

	private class viewHolder {

		TextView wikiArticle;
	}

}
