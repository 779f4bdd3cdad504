/*
 * Calls "groups.get" with extended data. It maps each returned group's "gid" and "name" into an
 * Artist, skipping the count at the head of the array.
 */
package me.braletia.vkmv.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.braletia.vkmv.model.Artist;

public class GroupsRequest extends ApiRequest {

    @Override
    protected Object parseResponse(JSONArray response) throws JSONException {
        return parseGroups(response);
    }

    @Override
    String getMethodName() {
        return "groups.get";
    }

    public GroupsRequest() {
        params.putValue("extended", 1);
    }

    protected List parseGroups(JSONArray response) throws JSONException {
        List groups = new ArrayList();
        // the first element of the response is the total count, not a group
        for (int i = 1; i < response.length(); i++) {
            JSONObject group = response.getJSONObject(i);
            // A group lacking "gid" or "name" throws JSONException, and the groups read so far are
            // discarded.
            groups.add(new Artist(group.getLong("gid"), group.getString("name")));
        }
        return groups;
    }

}
