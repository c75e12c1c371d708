/*
 * Fetches JSON from the route service and a few other HTTP endpoints and turns each response into
 * the app's dto objects. Every public method follows the same path. It builds a request URL from
 * its arguments by string concatenation, hands it to the HttpConnectionJson held in con, parses
 * the returned text with org.json, and copies named fields into dto constructors. Most methods
 * collect these into a List in response order. No method reads another method's results; a missing
 * key or wrongly typed value surfaces as a JSONException thrown to the caller rather than being
 * skipped.
 */
package com.ma.route.activity;

import com.ma.route.dto.AnotherAppData;
import com.ma.route.dto.CoTraveller;
import com.ma.route.dto.CrossGame;
import com.ma.route.dto.CrossGameAction;
import com.ma.route.dto.GooglePlaceInfo;
import com.ma.route.dto.MailContent;
import com.ma.route.dto.MaxRouteCompletedUser;
import com.ma.route.dto.MaxRouteSelectedUser;
import com.ma.route.dto.MaxSelectedRoute;
import com.ma.route.dto.MostActiveRoute;
import com.ma.route.dto.MostCompletedRoute;
import com.ma.route.dto.MostTravelUser;
import com.ma.route.dto.MyFellas;
import com.ma.route.dto.MyRoute;
import com.ma.route.dto.OtherFellas;
import com.ma.route.dto.POI;
import com.ma.route.dto.POIAction;
import com.ma.route.dto.Picasa;
import com.ma.route.dto.PitStopCategory;
import com.ma.route.dto.PostStatus;
import com.ma.route.dto.Route;
import com.ma.route.dto.RouteAction;
import com.ma.route.dto.RouteCategory;
import com.ma.route.dto.RouteInfo;
import com.ma.route.dto.RouteStatus;
import com.ma.route.dto.RouteSubCategory;
import com.ma.route.dto.SocialFriendRequest;
import com.ma.route.dto.SocialFriendsList;
import com.ma.route.dto.SummarizedObjects;
import com.ma.route.dto.TimeLine;
import com.ma.route.dto.TimeLineData;
import com.ma.route.dto.Tips;
import com.ma.route.dto.UserInfo;
import com.ma.route.dto.Wikipedia;
import com.ma.route.dto.Youtube;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteITParser {
    /**
     * The one connection helper behind every request here; each method makes exactly one call on
     * it (getData, or the Picasa, cross-game or authorized variant) and parses whatever text that
     * call returns.
     */
    HttpConnectionJson con= new HttpConnectionJson();

    /**
     * The response must be a JSON object with template and status keys at top level; if either is
     * missing, construction of MailContent never happens and JSONException propagates.
     */
    public MailContent getMailContent() throws JSONException
    {

        String response = con.getData("http://route-service.example/td/rest/emailtemplate.json");
        JSONObject json = new JSONObject(response);
        MailContent mailContent=new MailContent(json.getString("template"),json.getString("status"));

        return mailContent;
    }
    /**
     * Builds one bundle of a route's content. The results object must hold four arrays (poi,
     * route, youtube and wiki), and each is mapped into its own typed list. The returned list
     * always holds exactly one SummarizedObjects, whose constructor takes the lists in the order
     * youtube, wikipedia, poi, route. Empty arrays give empty lists, but any missing array key
     * throws before a single list is filled.
     */
    public List<SummarizedObjects> getSummarizedObjects(String route_id)
            throws JSONException {
        String response = con.getData("http://route-service.example/td/rest/totalpoisummary.json?appid=1&routeid="+route_id);

        JSONObject json = new JSONObject(response);
        JSONObject result = json.getJSONObject("results");

        JSONArray poi=result.getJSONArray("poi");
        JSONArray route=result.getJSONArray("route");
        JSONArray youtube=result.getJSONArray("youtube");
        JSONArray wiki=result.getJSONArray("wiki");

        List<SummarizedObjects> list=new ArrayList<SummarizedObjects>();
        List<Route> routeList=new ArrayList<Route>();
        List<POI> poiList=new ArrayList<POI>();
        List<Youtube> youtubeList=new ArrayList<Youtube>();
        List<Wikipedia> wikipediaList=new ArrayList<Wikipedia>();

        // Each route keeps its actions under the key action (singular), while each POI below uses
        // actions; a route entry with two actions yields one Route holding two RouteActions, each
        // built from message and id.
        for(int i=0;i<route.length();i++)
        {
            JSONObject e=route.getJSONObject(i);

            JSONArray actions=e.getJSONArray("action");

            List<RouteAction> routeAction=new ArrayList<RouteAction>();
            for(int j=0;j<actions.length();j++)
            {
                JSONObject jsonObject=actions.getJSONObject(j);
                RouteAction action=new RouteAction(jsonObject.getString("message"), jsonObject.getString("id"));
                routeAction.add(action);
            }

            // The argument order here (lng before lat, city before country, actions then isPaid)
            // is what the Route constructor receives, so reordering these reads changes which
            // field each value lands in; isPaid is read with getBoolean and must be present.
            routeList.add(new Route(e.getString("name"),e.getString("longDesc"),
                    e.getString("smallDesc"),e.getString("region"),e.getString("lng"),e.getString("lat"),e.getString("city"),
                    e.getString("country"),routeAction,e.getBoolean("isPaid")) );
        }
        for(int i=0;i<poi.length();i++)
        {
            JSONObject e=poi.getJSONObject(i);
            JSONArray actions=e.getJSONArray("actions");

            List<POIAction> poiAction=new ArrayList<POIAction>();
            for(int j=0;j<actions.length();j++)
            {
                JSONObject jsonObject=actions.getJSONObject(j);
                POIAction action=new POIAction(jsonObject.getString("message"),jsonObject.getString("id"));
                poiAction.add(action);
            }
            // POI arguments follow a different order from Route: shortDesc sits between lng and
            // lat, and pointID, country and city come after lat, so copying the Route call pattern
            // here would misplace fields.
            poiList.add(new POI(e.getString("name"), e.getString("longDesc"),
                    e.getString("region"),e.getString("lng"),e.getString("shortDesc"),e.getString("lat"),
                    e.getString("pointID"), e.getString("country"), e.getString("city"), poiAction) );
        }

        // Youtube and Wikipedia entries carry no nested arrays; note that Youtube takes
        // description before pointID while Wikipedia takes pointID first.
        for(int i=0;i<youtube.length();i++)
        {
            JSONObject e=youtube.getJSONObject(i);
            youtubeList.add(new Youtube(e.getString("description"),e.getString("pointID"),
                    e.getString("image"), e.getString("url")));
        }
        for(int i=0;i<wiki.length();i++)
        {
            JSONObject e=wiki.getJSONObject(i);
            wikipediaList.add(new Wikipedia(e.getString("pointID"),e.getString("description"),
                    e.getString("url")));
        }

        list.add(new SummarizedObjects(youtubeList, wikipediaList, poiList, routeList) );

        return list;
    }
    /**
     * Collects image paths for a route through getPicasaData, which is given the route id itself
     * rather than a URL built here. Each results element has its own image array and all of them
     * are flattened into one list in order: results [{image:[a,b]},{image:[c]}] gives three Picasa
     * objects a, b, c.
     */
    public List<Picasa> getPicasaObjects(String route_id)
            throws JSONException
    {
        String response = con.getPicasaData(route_id);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<Picasa> list=new ArrayList<Picasa>();
        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            JSONArray images=e.getJSONArray("image");
            for(int j=0;j<images.length();j++)
            {
                // The cast requires each image entry to be a JSON string; any other element type
                // throws ClassCastException, which is not the declared JSONException.
                String imagePath=(String)images.get(j);
                Picasa picasa=new Picasa(imagePath);
                list.add(picasa);
            }
        }
        return list;

    }
    /**
     * Maps each results entry to a PitStopCategory from its id, name and image strings, keeping
     * server order.
     */
    public List<PitStopCategory> getPitStopCategories()
            throws JSONException
    {
        String response = con.getData("http://route-service.example/td/rest/pitstopgroup");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<PitStopCategory> list=new ArrayList<PitStopCategory>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);

            PitStopCategory pitStopCategory =new PitStopCategory(e.getString("id"), e.getString("name"), e.getString("image") );
            list.add(pitStopCategory);
        }
        return list;
    }

    public List<MyRoute> getMyRouteData(String routeId )
            throws JSONException {

        String response = con.getData("http://route-service.example/td/mob?action=onmyroute&routeid="+routeId);
        JSONObject json = new JSONObject(response);
        // The per-user endpoints under td/mob wrap their array in result, while the statistics
        // endpoints further down use results; the key must match the endpoint or getJSONArray
        // throws.
        JSONArray result = json.getJSONArray("result");
        List<MyRoute> list=new ArrayList<MyRoute>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MyRoute myRoute=new MyRoute(e.getString("fbname"), e.getString("fbimage"), e.getString("routename"), e.getString("fbid") );
            list.add(myRoute);
        }
        return list;
    }
    /**
     * Same shape as getMyRouteData but adds starttime; the MyFellas constructor receives fbid
     * before routename, the reverse of the MyRoute call above.
     */
    public List<MyFellas> getMyFellasData(String fbId, String cdId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/mob?action=myfriend&fbid="+fbId+"&cddomainid="+cdId);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("result");
        List<MyFellas> list=new ArrayList<MyFellas>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MyFellas myFellas=new MyFellas(e.getString("fbname"), e.getString("fbimage"), e.getString("fbid"), e.getString("routename"), e.getString("starttime") );
            list.add(myFellas);
        }
        return list;
    }
    public List<OtherFellas> getOtherFellasData(String routeId, String fbId, String cdId, String deviceId)
            throws JSONException {

        // Route, user and device ids are inserted as given together with a fixed platform=android,
        // so callers must pass text that is valid inside a URL query.
        String response = con.getData("http://route-service.example/td/mob?action=onotherroute&routeid="+routeId+"&fbid="+fbId+"&cddomainid="+cdId+"&dvcid="+deviceId+"&platform=android");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("result");
        List<OtherFellas> list=new ArrayList<OtherFellas>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            OtherFellas otherFellas=new OtherFellas(e.getString("fbname"), e.getString("fbimage"), e.getString("fbid"), e.getString("routename") );
            list.add(otherFellas);
        }
        return list;
    }

    /**
     * The three user leaderboards (most travel, max route completed, max route selected) share one
     * response shape, results entries with name, count, imgurl and fbid, and differ only in the
     * act parameter and the dto type.
     */
    public List<MostTravelUser> getMostTravelUserData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getmosttravel&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MostTravelUser> list=new ArrayList<MostTravelUser>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            // count is read as a string and handed on unparsed.
            MostTravelUser mostTravelUser=new MostTravelUser(e.getString("name"), e.getString("count"), e.getString("imgurl"), e.getString("fbid") );
            list.add(mostTravelUser);
        }
        return list;
    }
    public List<MaxRouteCompletedUser> getMaxRouteCompletedUserData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getmaxrtcmplt&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MaxRouteCompletedUser> list=new ArrayList<MaxRouteCompletedUser>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MaxRouteCompletedUser maxRouteCompletedUser=new MaxRouteCompletedUser(e.getString("name"), e.getString("count"), e.getString("imgurl"), e.getString("fbid") );
            list.add(maxRouteCompletedUser);
        }
        return list;
    }
    public List<MaxRouteSelectedUser> getMaxRouteSelectedUserData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getmaxrtselect&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MaxRouteSelectedUser> list=new ArrayList<MaxRouteSelectedUser>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MaxRouteSelectedUser maxRouteSelectedUser=new MaxRouteSelectedUser(e.getString("name"), e.getString("count"), e.getString("imgurl"), e.getString("fbid") );
            list.add(maxRouteSelectedUser);
        }
        return list;
    }
    /**
     * The route leaderboards carry routeid in place of imgurl and fbid; this method and
     * getMostCompletedRouteData both build their objects from name, count and routeid.
     */
    public List<MaxSelectedRoute> getMaxSelectedRouteData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getmaxselectedroute&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MaxSelectedRoute> list=new ArrayList<MaxSelectedRoute>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MaxSelectedRoute maxSelectedRoute=new MaxSelectedRoute(e.getString("name"), e.getString("count"), e.getString("routeid") );
            list.add(maxSelectedRoute);
        }
        return list;
    }
    public List<MostCompletedRoute> getMostCompletedRouteData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getmostcompletedroute&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MostCompletedRoute> list=new ArrayList<MostCompletedRoute>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MostCompletedRoute mostCompletedRoute=new MostCompletedRoute(e.getString("name"), e.getString("count"), e.getString("routeid") );
            list.add(mostCompletedRoute);
        }
        return list;
    }
    /**
     * Active routes use another field set and order: routeid first, then name, lastactive and
     * subcatid.
     */
    public List<MostActiveRoute> getMostActiveRouteData()
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=getactiveroute&appid=1");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<MostActiveRoute> list=new ArrayList<MostActiveRoute>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            MostActiveRoute mostActiveRoute=new MostActiveRoute(e.getString("routeid"), e.getString("name"), e.getString("lastactive"), e.getString("subcatid") );
            list.add(mostActiveRoute);
        }
        return list;
    }
    /**
     * Reads neighbour records from the social backend host rather than the route service, passing
     * cdId as actor_id; entries use snake_case keys such as cd_domain_id and fb_id, unlike the
     * route service's fbid.
     */
    public List<TimeLine> getTimeLine(String cdId)
            throws JSONException {

        String response = con.getData("http://qa.social-backend.example/user/getneighboursinfo/?format=json&app_id=29&actor_id="+cdId);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("result");
        List<TimeLine> list=new ArrayList<TimeLine>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            TimeLine timeLine=new TimeLine(e.getString("cd_domain_id"), e.getString("fb_id"), e.getString("fname"), e.getString("lname"), e.getString("facebook_screen_name") );
            list.add(timeLine);
        }
        return list;
    }
    /**
     * Timeline entries have eight string fields; getTimeLineDataWithFriends below parses the
     * identical shape and only adds the fid parameter, so a field change must be made in both
     * methods.
     */
    public List<TimeLineData> getTimeLineData(String fbId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=gettimeline&appid=1&fbid="+fbId);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<TimeLineData> list=new ArrayList<TimeLineData>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            TimeLineData timeLineData=new TimeLineData(e.getString("timestamp"), e.getString("username"), e.getString("title"), e.getString("subcat"), e.getString("routeid"), e.getString("fbid"), e.getString("type"), e.getString("cddomain") );
            list.add(timeLineData);
        }
        return list;
    }
    public List<TimeLineData> getTimeLineDataWithFriends(String fbId,String friendsId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=gettimeline&appid=1&fbid="+fbId+"&fid="+friendsId);

        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<TimeLineData> list=new ArrayList<TimeLineData>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            TimeLineData timeLineData=new TimeLineData(e.getString("timestamp"), e.getString("username"), e.getString("title"), e.getString("subcat"), e.getString("routeid"), e.getString("fbid"), e.getString("type"), e.getString("cddomain") );
            list.add(timeLineData);
        }
        return list;
    }


    /**
     * This endpoint answers with a bare JSON array, so it is parsed with new JSONArray; a response
     * wrapped in an object throws JSONException here instead of reaching the loop.
     */
    public List<SocialFriendsList> getSocialFriendsList(String fbId, String token)
            throws JSONException {

        String response = con.getData("https://qa.social-backend.example/user/getfacebookfriends?&appid=29&actorid="+fbId+"&format=json&token="+token);
        JSONArray result = new JSONArray(response);
        List<SocialFriendsList> list=new ArrayList<SocialFriendsList>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            SocialFriendsList socialFriendsList=new SocialFriendsList(e.getString("name"), e.getString("id"), e.getString("image") );
            list.add(socialFriendsList);
        }
        return list;
    }
    /**
     * Friend requests arrive under result, each entry giving id, source, name and image.
     */
    public List<SocialFriendRequest> getSocialFriendRequestList(String fbId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/fnd?act=gr&appid=1&fbid="+fbId);
        JSONObject json = new JSONObject(response);
        JSONArray result=json.getJSONArray("result");
        List<SocialFriendRequest> list=new ArrayList<SocialFriendRequest>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            SocialFriendRequest socialFriendRequest=new SocialFriendRequest(e.getString("id"), e.getString("source"), e.getString("name"), e.getString("image") );
            list.add(socialFriendRequest);
        }
        return list;
    }
    /**
     * isFollowee and isFollower are read with getBoolean, so every entry must carry both; one
     * co-traveller missing either aborts the whole list with JSONException.
     */
    public List<CoTraveller> getCoTravellerList(String fbId)
        throws JSONException {

        String response = con.getData("http://route-service.example/td/fnd?act=frnd&appid=1&fbid="+fbId);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("result");
        List<CoTraveller> list=new ArrayList<CoTraveller>();

        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            CoTraveller coTraveller=new CoTraveller(e.getString("cd_domain_id"), e.getString("name"), e.getString("fbid"), e.getBoolean("isFollowee"), e.getBoolean("isFollower") );
            list.add(coTraveller);
        }
        return list;
    }

    /**
     * results is a single object here, not an array, so the returned list always holds exactly one
     * UserInfo.
     */
    public List<UserInfo> getUserInfo(String fbId,String deviceId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=user&appid=1&fbid="+fbId+"&dvcid="+deviceId+"&platform=android");
        JSONObject json = new JSONObject(response);
        JSONObject e = json.getJSONObject("results");
        List<UserInfo> list=new ArrayList<UserInfo>();

        // Fourteen values are read as strings and the last argument, android, as a boolean; all
        // fifteen keys must be present in results.
        UserInfo userInfo=new UserInfo(e.getString("name"),e.getString("lastactive"),e.getString("youtubeView"),e.getString("poiView"),
                e.getString("distanceTravel"),e.getString("routeSharedWithFriend"),e.getString("routeShared"),e.getString("routeView"),
                e.getString("routeOpted"),e.getString("routeCompleted"),e.getString("msgShare"),e.getString("poiShared"),
                e.getString("neighbour"),e.getString("wikiView"),e.getBoolean("android") );
        list.add(userInfo);
        return list;
    }

    /**
     * Same single-object pattern as getUserInfo: exactly one RouteInfo built from eight string
     * fields of results.
     */
    public List<RouteInfo> getRouteInfo(String rId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=route&appid=1&rid="+rId);
        JSONObject json = new JSONObject(response);
        JSONObject e = json.getJSONObject("results");
        List<RouteInfo> list=new ArrayList<RouteInfo>();

        RouteInfo routeInfo=new RouteInfo(e.getString("title"),e.getString("distance"),e.getString("routeopted"),e.getString("lastactive"),
                e.getString("viewcount"),e.getString("routecompleted"), e.getString("sharecount"),e.getString("description") );
        list.add(routeInfo);
        return list;
    }

    /**
     * Builds a two-level tree: each categoryGroup entry becomes a RouteCategory, and its
     * subCategories array becomes the list set on it. A group whose subCategories array is empty
     * gets an empty list, not null; a group lacking the key throws.
     */
    public List<RouteCategory> getRouteCategoryGroups()
            throws JSONException {
        String response = con.getData("http://route-service.example/td/rest/categorygroup.json");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("categoryGroup");
        List<RouteCategory> list=new ArrayList<RouteCategory>();
        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            RouteCategory category=new RouteCategory(e.getString("category"), e.getString("categoryTitle"), e.getString("categoryIcon"));
            List<RouteSubCategory> subCategories = new ArrayList<RouteSubCategory>();
            JSONArray subCategoryArray = e.getJSONArray("subCategories");
           for(int j=0;j<subCategoryArray.length();j++) {
               JSONObject object = subCategoryArray.getJSONObject(j);
               RouteSubCategory subCategory = new RouteSubCategory(object.getString("subCategory"), object.getString("subCategoryTitle"), object.getString("subCategoryIcon"));
               subCategories.add(subCategory);
           }
           // The sub-category list is attached only once fully built, and a fresh list is created
           // per group, so no two categories share one.
           category.setSubCategories(subCategories);
           list.add(category);
        }
        return list;
    }
    /**
     * Cross-game items come from getCrossGameData, which takes the route id directly; each results
     * entry's action array becomes CrossGameAction objects built from type and id.
     */
    public List<CrossGame> getCrossGameObjects(String routeId)
            throws JSONException
    {
        String response = con.getCrossGameData(routeId);
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<CrossGame> crossGames = new ArrayList<>();
        for(int i=0;i<result.length();i++)
        {
            JSONObject e=result.getJSONObject(i);
            JSONArray actions=e.getJSONArray("action");
            List<CrossGameAction> crossAction = new ArrayList<>();
            CrossGame crossGame = new CrossGame(e.getString("message"), e.getString("image"), e.getString("category"), e.getString("source"));

            for(int j=0;j<actions.length();j++)
            {
                JSONObject jsonObject=actions.getJSONObject(j);
                CrossGameAction action=new CrossGameAction(jsonObject.getString("type"), jsonObject.getString("id"));
                crossAction.add(action);
            }
            // The CrossGame is constructed before its actions are parsed and receives them through
            // the setter; if any action entry fails, the exception means neither this item nor the
            // list is returned.
            crossGame.setCrossAction(crossAction);
            crossGames.add(crossGame);
        }
        return crossGames;
    }

    /**
     * The four posting methods share one shape: each calls the same posting endpoint with its own
     * action value (route, routestart, routeend or poi), passes the token in the query, and
     * returns a one-element list holding the top-level status string.
     */
    public List<PostStatus> getRoutePostingStatus(String fId,String token,String rId)
            throws JSONException {

        String response = con.getData("https://route-service.example/td/rest/facebookpost?action=route&appid=1&fbid="+fId+"&token="+token+"&rid="+rId);
        JSONObject json = new JSONObject(response);
        List<PostStatus> postStatus = new ArrayList<PostStatus>();
        PostStatus post = new PostStatus(json.getString("status"));
        postStatus.add(post);
        return postStatus;
    }

    public List<PostStatus> getRouteStartPostingStatus(String fId,String token,String rId)
            throws JSONException {

        String response = con.getData("https://route-service.example/td/rest/facebookpost?action=routestart&appid=1&fbid="+fId+"&token="+token+"&rid="+rId);
        JSONObject json = new JSONObject(response);
        List<PostStatus> postStatus = new ArrayList<PostStatus>();
        PostStatus post = new PostStatus(json.getString("status"));
        postStatus.add(post);
        return postStatus;
    }

    public List<PostStatus> getRouteEndPostingStatus(String fId,String token,String rId)
            throws JSONException {

        String response = con.getData("https://route-service.example/td/rest/facebookpost?action=routeend&appid=1&fbid="+fId+"&token="+token+"&rid="+rId);
        JSONObject json = new JSONObject(response);
        List<PostStatus> postStatus = new ArrayList<PostStatus>();
        PostStatus post = new PostStatus(json.getString("status"));
        postStatus.add(post);
        return postStatus;
    }
    /**
     * Posting for a point of interest sends its id as pid rather than rid; the response is read
     * the same way as for routes.
     */
    public List<PostStatus> getPoiPostingStatus(String fId,String token,String pId)
            throws JSONException {

        String response = con.getData("https://route-service.example/td/rest/facebookpost?action=poi&appid=1&fbid="+fId+"&token="+token+"&pid="+pId);
        JSONObject json = new JSONObject(response);
        List<PostStatus> postStatus = new ArrayList<PostStatus>();
        PostStatus post = new PostStatus(json.getString("status"));
        postStatus.add(post);
        return postStatus;
    }
    /**
     * Reads place details for a reference; lat and lng come as doubles from the nested
     * geometry.location object, while the other fields are top-level strings, and types is read as
     * one string.
     */
    public GooglePlaceInfo getGooglePlaceObject(String reference, String fId) throws JSONException {
        String response = con.getData("http://route-service.example/td/GooglePlaceDetail?reference=" + reference + "&fbid=" + fId);
        JSONObject json = new JSONObject(response);
        JSONObject geometry = json.getJSONObject("geometry");
        JSONObject location = geometry.getJSONObject("location");
        JSONArray question = json.getJSONArray("question");
        // join the questions with "-" as separator
        StringBuffer buffer = new StringBuffer();
        for(int j=0;j<question.length();j++)
        {
            // Only the first element is appended bare, so ["a","b","c"] gives "a-b-c", a single
            // question gives "a", and an empty array gives an empty string, never with a leading
            // or trailing separator.
            if(j==0)
            {
                buffer.append((String)question.get(j));
            }
            else
            {
                // As with the tips below, each question must be a JSON string or the cast throws
                // ClassCastException.
                buffer.append("-"+(String)question.get(j));
            }

        }
        // lng precedes lat in this constructor call, and the joined questions sit between lat and
        // reference.
        GooglePlaceInfo googlePlaceInfo = new GooglePlaceInfo(json.getString("id"), json.getString("phone_number"),
                json.getString("address"), json.getString("name"), json.getString("rating"), json.getString("group"),
                location.getDouble("lng"), location.getDouble("lat"), buffer.toString(), json.getString("reference"), json.getString("types") );
        return googlePlaceInfo;
    }

    /**
     * Sends user, route, sId and device ids to the rtsrt action; the response is a flat object
     * whose whoRunningID and timelineID strings become the RouteStatus.
     */
    public RouteStatus getRouteStatus(String fId,String rId,String sId,String deviceId)
            throws JSONException {

        String response = con.getData("http://route-service.example/td/tm?act=rtsrt&appid=1&fbid=" + fId + "&rid=" + rId + "&sid=" + sId + "&dvcid=" + deviceId + "&platform=android");
        JSONObject json = new JSONObject(response);
        RouteStatus routeStatus = new RouteStatus(json.getString("whoRunningID"), json.getString("timelineID") );
        return routeStatus;
    }

    /**
     * results here is an array of plain strings, each wrapped in one Tips object in server order;
     * a non-string element fails the cast with ClassCastException.
     */
    public List<Tips> getTips()
            throws JSONException
    {
        String response = con.getData("http://route-service.example/td/rest/help?appid=1&category=tips");
        JSONObject json = new JSONObject(response);
        JSONArray result = json.getJSONArray("results");
        List<Tips> list=new ArrayList<Tips>();
        for(int i=0;i<result.length();i++)
        {
            String tips=(String)result.get(i);
            Tips tipObject=new Tips(tips);
            list.add(tipObject);
        }
        return list;

    }

    /**
     * Returns the status flag straight from the response instead of wrapping it; a missing status
     * key throws JSONException rather than yielding false.
     */
    public boolean getPurchaseStatus(String deviceId) throws JSONException {
        String response = con.getData("http://route-service.example/td/androidinapp?dvcid="+deviceId);
        JSONObject json = new JSONObject(response);
        return json.getBoolean("status");

    }

    /**
     * Fetches through getAuthorizedData rather than getData and returns null when the response
     * carries no app data, so callers must check for null.
     */
    public AnotherAppData getAnotherAppDetails() throws JSONException {
        String response = con.getAuthorizedData("http://api.partner-ads.example/qna/get/adds/?format=json&appid=4&platform=android");
        AnotherAppData appData = null;
        // a response with status 0 carries no app data
        if (!response.contains("\"status\":0")) {
            // The test above is a plain substring match on the raw text, so only that exact
            // spelling without spaces skips parsing; any other body is parsed and must contain a
            // result object with all five keys.
            JSONObject json = new JSONObject(response);
            JSONObject result = json.getJSONObject("result");
            appData = new AnotherAppData(result.getString("add_message"), result.getString("title"), result.getString("image_url"), result.getString("button_title"), result.getString("android_link"));
        }
        return appData;
    }


}
