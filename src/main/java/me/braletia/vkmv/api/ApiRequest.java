/*
 * Runs a request either through the JSON API or by fetching and scraping a web page, and stores
 * the outcome in the inherited result field. On the API path, execute fetches the URL from
 * resolveUrl and lets checkError turn an error reply into a typed exception. It then hands the
 * response array to parseResponse, which picks the model type from the concrete subclass. On the
 * page path, parsing goes through Parser, and a failed or empty first attempt gets one retry after
 * a visit to the apps page. Subclasses name the method through getMethodName.
 */
package me.braletia.vkmv.api;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.HttpHelper;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.TooManyRequestsPerSecondException;
import me.braletia.vkmv.exception.UserAuthenticationRequired;
import me.braletia.vkmv.exception.VKAPIException;
import me.braletia.vkmv.exception.VkAccessException;
import me.braletia.vkmv.model.AudioTrack;
import me.braletia.vkmv.model.MediaList;
import me.braletia.vkmv.model.Playlist;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.net.ErrorReport;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest extends BaseRequest {
	
	@Override
	public void execute() throws AuthenticationException, BadAccountException, CaptchaException, TooManyRequestsPerSecondException, UserAuthenticationRequired, VKAPIException, VkAccessException, JSONException {
		// AbstractSearchRequest subclasses skip the session check; every other request needs a
		// valid session.
		if (!AccountManager.currentSession().isValid() && !(this instanceof AbstractSearchRequest)) {
			throw new UserAuthenticationRequired();
		}
		
		if (usesApi()) {
			String response = helper.fetch(resolveUrl());
			
			DebugLog.log("parsing", "start");
			long time = System.currentTimeMillis();
			JSONObject object = new JSONObject(response);
		
			// checkError runs before the response array is read, so an error reply surfaces as a
			// typed exception instead of reaching parseResponse.
			checkError(object);
			result = parseResponse(object.getJSONArray("response"));	
			DebugLog.log("parsing", "end");
			DebugLog.log("parsing", "time: " + (System.currentTimeMillis() - time));
		} else {
			String response = helper.fetch(resolveUrl());
			
			helper.load();
			
			// Only the listed subclasses are parsed on this path; any other page-based request
			// leaves result unchanged.
			if (this instanceof AudioSearchRequest
			 || this instanceof VideoSearchRequest
			 || this instanceof PopularAudioRequest
			 || this instanceof RecommendationsRequest) {
				MediaList mediaList = Parser.parseByRequest(response, this);
				// An empty list triggers one retry: a visit to the apps page, then the same
				// request again. The second list is kept even if it is empty too. The retry
				// carries no params from setParams, because the first resolveUrl cleared them.
				if (mediaList.size() == 0) {
					helper.fetch("https://vk.com/apps");
					helper.load();
					response = helper.fetch(resolveUrl());
					helper.load();
					mediaList = Parser.parseByRequest(response, this);
				}
				
				result = mediaList;
			} else if (this instanceof AudioPageRequest
					|| this instanceof AudioAlbumsRequest
					|| this instanceof AlbumRequest) {
				// A parse exception triggers the same single retry; if that also fails, an
				// ErrorReport with the raw response is sent and result keeps its earlier value.
				try {
					result = Parser.parseResponse(this, response);
				} catch (Exception e) {
					e.printStackTrace();
					helper.fetch("https://vk.com/apps");
					helper.load();
					response = helper.fetch(resolveUrl());
					helper.load();
					try {
						result = Parser.parseResponse(this, response);
					} catch(Exception ex) {
						ex.printStackTrace();
						new ErrorReport(ex, response, null).send();
					}
				}
			}
		}
	}
	
	/**
	 * Chooses by subclass: audio types give a MediaList of AudioTrack, OwnedListRequest a plain
	 * ArrayList of Playlist, video types a MediaList of Video, and any other type null.
	 */
	protected Object parseResponse(JSONArray response) throws JSONException {
		Object result = null;
		// The count keeps MediaList.DEFAULT_MAX_SIZE unless the reply starts with a total.
		Long count = MediaList.DEFAULT_MAX_SIZE;
		int i = 0;
		
		if (this instanceof AudioSearchRequest
		 || this instanceof AudioListRequest
		 || this instanceof RecommendationsRequest
		 || this instanceof AlbumRequest
		 || this instanceof PopularAudioRequest) {
			ArrayList<AudioTrack> audioTracks = new ArrayList<AudioTrack>();

			// the first element holds the total count
			if (this instanceof AudioSearchRequest
			 || this instanceof PopularAudioRequest) {
				count = response.getLong(0);
				i = 1;
			}

			for (; i < response.length(); i++) {
				JSONObject object = response.getJSONObject(i);
				// Artist and title are HTML-unescaped; a missing lyrics_id gives 0 through
				// optLong, while any other missing field throws JSONException.
				audioTracks.add(new AudioTrack(StringEscapeUtils.unescapeHtml4(object.getString("artist")),
				                               StringEscapeUtils.unescapeHtml4(object.getString("title")),
				                               object.getString("url"),
				                               object.getInt("duration"),
				                               object.getLong("aid"),
				                               object.optLong("lyrics_id")));
			}
			
			// Only AudioSearchRequest passes the count on; PopularAudioRequest reads it from
			// element 0 but builds its list without it.
			if (this instanceof AudioSearchRequest) {
				result = new MediaList(audioTracks, count);
			} else if (this instanceof AudioListRequest
					|| this instanceof RecommendationsRequest
					|| this instanceof AlbumRequest
					|| this instanceof PopularAudioRequest) {
				result = new MediaList(audioTracks);
			}
		} else if (this instanceof OwnedListRequest ) {
			ArrayList<Playlist> playlists = new ArrayList<Playlist>();
			// Element 0 is always skipped, so a reply of length 1 yields an empty list.
			for (i = 1; i < response.length(); i++) {
				JSONObject object = response.getJSONObject(i);
				playlists.add(new Playlist(object.getLong("owner_id"), object.getLong("album_id"), object.getString("title")));
			}
			result = playlists;
		} else if (this instanceof VideoSearchRequest
				|| this instanceof UserVideosRequest
				|| this instanceof VideoGetRequest) {
			String title = null,
				   thumb = null,
				   player = null,
				   duration = null,
				   vid = null,
				   ownerId = null;
			
			ArrayList<Video> videos = new ArrayList<Video>();
			
			// The key sets differ only for thumbnail and id: VideoGetRequest reads image and vid
			// where the others read thumb and id.
			if (this instanceof VideoSearchRequest
			||  this instanceof UserVideosRequest) {
				title = "title";
				thumb = "thumb";
				player = "player";
				duration = "duration";
				vid = "id";
				ownerId = "owner_id";
			} else if (this instanceof VideoGetRequest) {
				title = "title";
				thumb = "image";
				player = "player";
				duration = "duration";
				vid = "vid";
				ownerId = "owner_id";
			}
			
			for (i = 0; i < response.length(); i++) {
				// Here element 0 is the total, so a reply of 42 followed by two objects gives
				// count 42 and two videos; VideoSearchRequest treats every element as a video and
				// keeps the default count.
				if (i == 0 && (this instanceof UserVideosRequest
							|| this instanceof VideoGetRequest)) {
					count = response.getLong(i);
					continue;
				}
				
				JSONObject object = response.getJSONObject(i);
				videos.add(new Video(StringEscapeUtils.unescapeHtml4(object.getString(title)),
						             object.getString(thumb),
						             object.getString(player),
						             object.getInt(duration),
						             object.getLong(vid),
						             object.getLong(ownerId)));
			}
			
			result = new MediaList(videos, count);
		}

		return result;
	}
	
	private static void checkError(JSONObject object) throws AuthenticationException, CaptchaException, TooManyRequestsPerSecondException, VKAPIException, JSONException {
		// A reply counts as an error only when its first key name is error; any other reply passes
		// through.
		if (object.names().getString(0).equals("error")) {
			JSONObject error = object.getJSONObject("error");
			int errorCode = error.getInt("error_code");
			String description = error.getString("error_msg");
			
			// Code 5 maps to AuthenticationException with the whole reply and the current account,
			// 6 to TooManyRequestsPerSecondException, 14 to CaptchaException with the downloaded
			// image, and any other code to VKAPIException with the server's message.
			switch (errorCode) {
			case 5:
				throw new AuthenticationException(object.toString(), AccountManager.currentSession().getAccount());
			case 6:
				throw new TooManyRequestsPerSecondException();
			case 14:
				String sid = error.getString("captcha_sid");
				String url = error.getString("captcha_img");
				Bitmap image = HttpHelper.downloadBitmap(url);
				throw new CaptchaException(sid, image);
			default:
				throw new VKAPIException(errorCode, description);
			}
		}
	}

	@Override
	String getUrl() {
		// API requests use the API method base and page requests the site root, each followed by
		// the method name, a question mark and the params.
		String url = (usesApi() ? "https://api.vk.com/method/" : "https://vk.com/") + 
						getMethodName() + "?";
		if (usesApi()) {
			// The token is read from the search_options preferences on every call, and a missing
			// token defaults to the empty string.
			params.putStringValue("access_token", searchOptions.getString("access_token", ""));
		}
		return url + params;
	}
	
	abstract String getMethodName();
	
	
}
