/*
 * Shows the YouTube entries of the first summarized route held by mapViewAll as a list, each row
 * with a thumbnail bitmap and a description, and opens a tapped entry through a vnd.youtube intent
 * when a network connection is active. onCreate keeps the launching intent's extras. The done
 * button and the back key both finish the screen, and both forward those extras with result code
 * 189 when routeStatusOnYoutube equals "running", ignoring case. Before the viewer starts, a
 * playing Home.mMediaPlayer is paused and the play flag is set, so onResume restarts the player
 * once on return. onStart and onStop register and remove Flurry tracking under the same "Youtube
 * View" label.
 */
package com.ma.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.route.dto.Youtube;

import java.util.ArrayList;
import java.util.List;

public class youtubeListActivity extends Activity {

    Button show;
    TextView listHeading;
    ListView videoList;
    /**
     * The adapter and the click handler read this field on every call, so it must hold the route's
     * list before the ListView asks for rows.
     */
    public List<Youtube> youtube = null;
    String routeId = "";
    Bundle bundle;
    /**
     * Set to true only when a click paused the shared player, and cleared by onResume after it
     * restarts playback.
     */
    boolean play = false;

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // To Track Analysis
            FlurryAnalytics.getInstance().setAnalytics(this, "Youtube View");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // To Remove Track
            FlurryAnalytics.getInstance().removeAnalytics(this, "Youtube View");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {

        // Requires the extras to carry routeStatusOnYoutube, because getString gives null for a
        // missing key. A result is set only for the running case; otherwise the screen closes
        // without one.
        if (bundle.getString("routeStatusOnYoutube").equalsIgnoreCase("running")) {

            Intent intent = new Intent(getApplicationContext(), mapViewAll.class);
            intent.putExtras(bundle);
            setResult(189, intent);
        }
        finish();
        this.onDestroy();
    }

    @Override
    protected void onResume() {
        // Restarts the shared player only when this screen paused it. The flag is then cleared, so
        // a later resume without a pause leaves the player alone.
        if (play) {
            Home.mMediaPlayer.start();
            play = false;
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are kept in a field because the back key and the done button read them again
        // later.
        bundle = getIntent().getExtras();
        routeId = bundle.getString("routeid");
        setContentView(R.layout.list);
        // This empty list is replaced at the end of onCreate, once both listeners are attached.
        youtube = new ArrayList<Youtube>();

        show = (Button) findViewById(R.id.common_done_button);
        show.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show.setBackgroundResource(R.drawable.bttn_touch);
                // Applies the same running check and the same result code 189 as onBackPressed.
                if (bundle.getString("routeStatusOnYoutube").equalsIgnoreCase("running")) {

                    Intent intent = new Intent(getApplicationContext(), mapViewAll.class);
                    intent.putExtras(bundle);
                    setResult(189, intent);
                }
                finish();
                onDestroy();
            }
        });

        listHeading = (TextView) findViewById(R.id.title_page);
        listHeading.setText("YouTube Videos");

        videoList = (ListView) findViewById(R.id.list_item);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so the null check
                // must come before isConnected.
                if (networkInfo != null && networkInfo.isConnected()) {

                    // The video id follows the first '=' of the stored URL
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("vnd.youtube:"
                                    + youtube.get(position).getUrl().substring((youtube.get(position).getUrl().indexOf("=")) + 1).trim()));
                    // For a stored URL ending in watch?v=abc123, the text after the first '='
                    // gives the URI vnd.youtube:abc123. When the URL has no '=', indexOf returns
                    // -1, the substring starts at 0, and the whole trimmed URL follows the scheme.
                    startActivity(i);
                    // The player is paused only if it exists and is playing. The play flag records
                    // whether onResume should start it again.
                    if (Home.mMediaPlayer != null && Home.mMediaPlayer.isPlaying()) {

                        Home.mMediaPlayer.pause();
                        play = true;
                    } else {
                        play = false;
                    }
                } else {
                    // Without a connection only the net_error toast is shown, and nothing is
                    // launched.
                    Toast.makeText(getApplicationContext(), R.string.net_error,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Expects summarizedObjects to hold at least one entry. The YouTube list of entry 0
        // becomes the source of the rows.
        youtube = mapViewAll.summarizedObjects.get(0).getYoutube();
        videoList.setAdapter(new ViewAdapter(getBaseContext()));
    }

    /**
     * Caches a row's text and image views in the row's tag, so a recycled row skips findViewById.
     */
    private class viewHolder {
        TextView description;
        ImageView image;
    }

    public class ViewAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Overwritten on every getView call, so it is valid only inside the call that set it.
         */
        viewHolder holder;

        public ViewAdapter(Context c) {
            mContext = c;
            mInflater = LayoutInflater.from(c);
        }

        /**
         * The row count follows the current size of the activity's youtube list.
         */
        public int getCount() {

            return youtube.size();
        }

        /**
         * Returns the boxed position itself, not the Youtube element at that position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are cached in the tag. A recycled row reuses the
            // holder already stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.youtube_list_item, null);
                holder = new viewHolder();

                holder.description = (TextView) convertView.findViewById(R.id.youtube_desc);
                holder.image = (ImageView) convertView.findViewById(R.id.youtube_iconimage);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            // The image and the text are rebound on every call, because a recycled row still shows
            // its previous item.
            holder.image.setBackgroundDrawable(new BitmapDrawable(youtube.get(position)
                    .getBitmap()));
            holder.description.setText(youtube.get(position).getDescription());
            return convertView;
        }

        /**
         * Signals a data change and then an invalidation, so attached views redraw and then treat
         * the current data as no longer valid.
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
