/*
 * Calls "friends.get", asking for first and last names ordered by "hints". It turns the returned
 * JSON array into a list holding one TrackWithArtist per friend.
 */
package me.braletia.vkmv.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.braletia.vkmv.model.TrackWithArtist;

public class FriendsRequest extends ApiRequest {

    @Override
    protected Object parseResponse(JSONArray response) throws JSONException {
        return parseFriends(response);
    }

    @Override
    String getMethodName() {
        return "friends.get";
    }

    public FriendsRequest() {
        params.putStringValue("fields", "first_name,last_name");
        params.putStringValue("order", "hints");
    }

    /**
     * Every element from index 0 is read as a friend object, and an empty array yields an empty
     * list. A missing "uid", "first_name" or "last_name" throws JSONException, and no list is
     * returned.
     */
    protected List parseFriends(JSONArray response) throws JSONException {
        List friends = new ArrayList();
        for (int i = 0; i < response.length(); i++) {
            JSONObject friend = response.getJSONObject(i);
            friends.add(new TrackWithArtist(friend.getLong("uid"), friend.getString("first_name"), friend.getString("last_name")));
        }
        return friends;
    }

}
