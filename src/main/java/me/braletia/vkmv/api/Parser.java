/*
 * Turns VK page responses into model objects. parseByRequest chooses an HTML scraper by request
 * type, parseResponse reads JSON sections from a "<!>"-delimited reply for audio pages, albums and
 * album contents, and resolvePlayerUrl pulls a playable location out of a video page. The form
 * helpers rebuild login forms as Request objects for QueryTask to submit. All methods are static
 * and keep no state between calls.
 */
package me.braletia.vkmv.api;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import me.braletia.vkmv.App;
import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.exception.ParserException;
import me.braletia.vkmv.model.AudioTrack;
import me.braletia.vkmv.model.MediaItem;
import me.braletia.vkmv.model.MediaList;
import me.braletia.vkmv.model.Playlist;
import me.braletia.vkmv.model.QualityVideo;
import me.braletia.vkmv.model.Request;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.model.VideoDownload;
import me.braletia.vkmv.model.VideoStream;
import me.braletia.vkmv.net.ErrorReport;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Parser {
	static MediaList parseVideos(final String page) {
		DebugLog.log("video parser", "start");
		final long time = System.currentTimeMillis();
		// Removing comment openers lets jsoup parse markup that the page wraps in HTML comments;
		// the closing markers stay behind as stray text.
		final String html = page.replace("<!--", "");

		final ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
		final org.jsoup.nodes.Document body = org.jsoup.Jsoup.parse(html);
		final Elements rows = body.getElementsByClass("videos_row");

		// Each row must contain every element read below; a row missing one ends the whole parse
		// with an exception rather than being skipped.
		for (final Element vr : rows) {
			// img class
			final Element imgDiv = vr.getElementsByClass("img").first();
			// a class
			final Element aDiv = imgDiv.getElementsByClass("image_div"). // video div
					first();
			final String link = aDiv.attr("href");
			// The href has the form video<owner>_<id>?..., e.g. video123_456?list=x gives userId
			// 123 and videoId 456; an href without ? throws.
			final String ids = link.substring(0, link.indexOf("?")).replace(
					"video", "");
			final String[] splittedIds = ids.split("_");
			final String userId = splittedIds[0];
			final String videoId = splittedIds[1];
			final String thumbUrl = aDiv.getElementsByTag("img").first()
					.attr("src");
			final String normalizedUrl = normalizeVideoUrl(thumbUrl);
			final String duration = imgDiv.
					// video length class
					getElementsByClass("duration").first().text();
			// info class
			final Element info = vr.getElementsByClass("info").first();
			// title class
			final Element titleA = info.getElementsByClass("title").first();
			// video title
			final Element title = titleA.getElementsByTag("a").first();
			final String name = StringEscapeUtils.unescapeHtml4(title.text());
			// in case there are no other qualities
			final TreeSet<String> qualities = new TreeSet<String>();
			// 240 is always present, so every video has at least one quality; the TreeSet drops a
			// repeated 240 and sorts as strings, so 1080 comes before 240.
			qualities.add("240");
			// quality classes, 240 by default
			final Element qualityAdd = info.getElementsByClass(
					"search_video_quality").first();
			if (qualityAdd != null) {
				final Elements qualityCont = qualityAdd.getElementsByTag("a");
				for (final Element quality : qualityCont)
					qualities.add(quality.text());
			}

			videos.add(new Video(name, normalizedUrl, qualities,
					MediaItem.parseDuration(duration), Long.parseLong(videoId),
					Long.parseLong(userId)));
		}
		DebugLog.log("video parser", Long.valueOf(System.currentTimeMillis()
				- time));
		return new MediaList(videos);
	}

	private static String normalizeVideoUrl(String thumbUrl) {
		Uri url = Uri.parse(thumbUrl);

		if (url.getHost() == null)
			url = url.buildUpon().authority("vk.com").build();

		if (url.getScheme() == null)
			url = url.buildUpon().scheme("http").build();

		return url.toString();
	}

	static MediaList parseMusic(final String page) {
		DebugLog.log("music parser", "start");
		final long time = System.currentTimeMillis();
		final String html = page.replace("<!--", "");

		final ArrayList<MediaItem> audioTracks = new ArrayList<MediaItem>();
		final org.jsoup.nodes.Document body = org.jsoup.Jsoup.parse(html);

		final Elements audioBlocks = body.getElementsByClass("audio");

		for (final Element audio : audioBlocks) {
			final Element inputs = audio.getElementsByTag("input").first();
			final String urlCont = inputs.attr("value");
			// The hidden input's value is comma-separated and its first field is the stream URL;
			// that URL's hashCode becomes the track id and the sixth argument is fixed at 0.
			final String url = urlCont.split(",")[0];
			final String duration = audio.getElementsByClass("duration").first()
					.text();
			final Element wrap = audio.getElementsByClass("title_wrap").first();
			final Element performer = wrap.getElementsByTag("b").first();
			final String artist = StringEscapeUtils.unescapeHtml4(performer.text());
			// The name comes from the first element under title_wrap whose id starts with "title".
			final Element title = wrap.getElementsByAttributeValueStarting(
					"id", "title").first();
			final String name = StringEscapeUtils.unescapeHtml4(title.text());
			audioTracks.add(new AudioTrack(artist, name,
					url, MediaItem.parseDuration(duration),
					url.hashCode(), 0L));
		}

		DebugLog.log("music parser", "time: " + (System.currentTimeMillis() - time));
		DebugLog.log("music parser", "size: " + audioTracks.size());

		return new MediaList(audioTracks);
	}

	/**
	 * Same scraper as parseMusic, except that the track name comes from the element with class
	 * title; used for recommendation and popular responses.
	 */
	private static MediaList parseMusicAlt(final String page) {
		DebugLog.log("music parser", "start");
		final long time = System.currentTimeMillis();
		final String html = page.replace("<!--", "");

		final ArrayList<MediaItem> audioTracks = new ArrayList<MediaItem>();
		final org.jsoup.nodes.Document body = org.jsoup.Jsoup.parse(html);

		final Elements audioBlocks = body.getElementsByClass("audio");

		for (final Element audio : audioBlocks) {
			final Element inputs = audio.getElementsByTag("input").first();
			final String urlCont = inputs.attr("value");
			final String url = urlCont.split(",")[0];
			final String duration = audio.getElementsByClass("duration").first()
					.text();
			final Element wrap = audio.getElementsByClass("title_wrap").first();
			final Element performer = wrap.getElementsByTag("b").first();
			final String artist = StringEscapeUtils.unescapeHtml4(performer.text());
			final Element title = wrap.getElementsByClass(
					"title").first();
			final String name = StringEscapeUtils.unescapeHtml4(title.text());
			audioTracks.add(new AudioTrack(artist, name,
					url, MediaItem.parseDuration(duration),
					url.hashCode(), 0L));
		}

		DebugLog.log("music parser", "time: " + (System.currentTimeMillis() - time));
		DebugLog.log("music parser", "size: " + audioTracks.size());

		return new MediaList(audioTracks);
	}

	public static Object parseResponse(BaseRequest request, String response) throws JSONException {
		DebugLog.log("music parser", "start");
		final long time = System.currentTimeMillis();
		// Section 5 of the split reply holds the track JSON with an "all" array and section 6
		// holds an albums object; an AlbumRequest reads both sections.
		final String[] matches = response.split("<!>");

		ArrayList<MediaItem> songs = new ArrayList<MediaItem>();
		if (request instanceof AudioPageRequest || request instanceof AlbumRequest) {
			final JSONObject o = new JSONObject(matches[5]);
			final JSONArray songsList = o.getJSONArray("all");

			for (int i = 0; i < songsList.length(); ++i) {
				JSONArray row = songsList.getJSONArray(i);
				// Each row is a positional array: 5 artist, 6 title, 2 URL, 4 duration, 1 id, and
				// 8 a numeric string that getAlbumId later compares; the fixed 0 fills the sixth
				// argument.
				AudioTrack audioTrack = new AudioTrack(
						StringEscapeUtils.unescapeHtml4(row.getString(5)),
						StringEscapeUtils.unescapeHtml4(row.getString(6)),
						row.getString(2),
						MediaItem.parseDuration(row.getString(4)),
						row.getLong(1),
						0L,
						Long.parseLong(row.getString(8))
				);
				songs.add(audioTrack);
			}
		}

		List<Playlist> albums = new ArrayList<Playlist>();
		if (request instanceof AudioAlbumsRequest || request instanceof AlbumRequest) {
			final JSONObject o = new JSONObject(matches[6]);
			// optJSONObject gives null when there is no albums key, which leaves the album list
			// empty.
			final JSONObject albumsList = o.optJSONObject("albums");

			if (albumsList != null) {
				final JSONArray keys = albumsList.names();
				for (int i = 0; i < keys.length(); ++i) {
					final JSONObject album = albumsList.getJSONObject(keys.getString(i));
					albums.add(new Playlist(album.getInt("id"), album.getString("title")));
				}
			}
		}

		// Any other request type leaves the result null.
		Object result = null;
		if (request instanceof AudioPageRequest) {
			result = new MediaList(songs);
		} else if (request instanceof AudioAlbumsRequest) {
			result = albums;
		} else if (request instanceof AlbumRequest) {
			List<MediaItem> correctSongs = new ArrayList<MediaItem>();
			// Only tracks whose album id equals the album_id parameter are kept, e.g. album_id 7
			// keeps rows whose index 8 is "7".
			long correctId = Long.parseLong(request.params.get("album_id"));
			for (MediaItem track : songs) {
				if (((AudioTrack) track).getAlbumId() == correctId) correctSongs.add(track);
			}
			result = correctSongs;
		}

		DebugLog.log("music parser", "time: " + (System.currentTimeMillis() - time));
		return result;
	}

	public static Video resolvePlayerUrl(final String page, final Video video) throws ParserException, JSONException {
		Video resolved = null;

		// Three page shapes are handled: an HTML5 player script, a vars object, and otherwise an
		// iframe or an opts object.
		if (page.indexOf("function createHtml5Player() {") != -1) {
			// HTML5 player: take the first source address, cut before its quality suffix
			final String snippet = page.substring(page.indexOf("function createHtml5Player() {"));
			final String[] lines = snippet.substring(0, snippet.indexOf("}")).split("\n");
			String location = new String();
			for (final String line : lines) {
				if (line.contains("<source src=")) {
					location = line.substring(line.indexOf("http"),
							line.indexOf(".mp4") - 4);
					break;
				}
			}
			resolved = new QualityVideo(video);
			resolved.setLocation(location);
		} else {
			HashMap<String, String> playerVars = new HashMap<String, String>();
			// The page is unescaped first so that escaped JSON becomes plain text for the variable
			// search.
			final String html = StringEscapeUtils.unescapeHtml4(page);

			try {
				playerVars = extractVars(html, "vars");
			} catch (JSONException e) {
				e.printStackTrace();
				// not valid JSON, read the needed values by hand
				int varsIndex;
				if ((varsIndex = html.indexOf("var vars")) != -1) {
					final String vars = html.substring(varsIndex);
					final String varsData = vars.substring(vars.indexOf("{"), vars.indexOf("};") + 1);
					DebugLog.log(varsData);
					final String[] varsTmp = {"uid", "host", "vtag", "vkid", "no_flv", "hd"};
					for (final String varTmp : varsTmp) {
						String varData = varsData.substring(varsData.indexOf("\"" + varTmp + "\":"));
						varData = varData.substring(varData.indexOf(":") + 1);
						varData = varData.substring(0, varData.indexOf(","));
						varData = varData.replace("\"", "");
						playerVars.put(varTmp, varData);
						DebugLog.log(varTmp + " : " + varData);
					}
				}
			}
			// With no vars or no uid, an iframe src is used as the location; without an iframe,
			// the url from the opts object is used instead, prefixed with http: when it starts
			// with //.
			if (playerVars == null || playerVars.size() == 0
					|| playerVars.get("uid") == null) {
				// assume we got page with iframe
				final org.jsoup.nodes.Document body = org.jsoup.Jsoup.parse(html.replace("<!--", ""));
				final Element iframe = body.getElementsByTag("iframe").first();
				if (iframe != null) {
					resolved = new VideoDownload(video);
					resolved.setLocation(iframe.attr("src"));
				}
				else {
					HashMap<String, String> tmpOpts = extractVars(html.replace("<!--", ""), "opts");

					// Without opts no location can be found, so parsing fails here.
					if (tmpOpts == null || tmpOpts.size() == 0)
						throw new ParserException();

					resolved = new VideoDownload(video);
					final String url = tmpOpts.get("url");
					resolved.setLocation(url.startsWith("//") ? "http:" + url : url);
				}
			} else {
				if (playerVars.get("uid").equals("0")) {
					resolved = new VideoStream(video);
					resolved.setLocation("http://" + playerVars.get("host") + "/assets/video/" + playerVars.get("vtag") + playerVars.get("vkid") + ".vk.flv");
				} else {
					final String basicUrl = "http://cs" + playerVars.get("host") + ".vk.com/u"
								+ playerVars.get("uid") + "/videos/"
								+ playerVars.get("vtag");
					// The single .flv file is used only when both no_flv and hd are "0"; otherwise
					// the base without an extension goes to QualityVideo.
					if (playerVars.get("no_flv").equals("0")
								&& playerVars.get("hd").equals("0")) {
						resolved = new VideoStream(video);
						resolved.setLocation(basicUrl + ".flv");
					} else {
						resolved = new QualityVideo(video);
						resolved.setLocation(basicUrl);
					}
				}

			}
		}

		// The location is returned only if some installed app can open it with ACTION_VIEW;
		// otherwise parsing counts as failed.
		if (!App.canHandleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(resolved
				.getLocation()))))
			throw new ParserException();

		return resolved;
	}

	static Request parseLoginForm(final String page) {
		Request form = null;
		// Both conditions compare constant strings, so their outcome is fixed: the first pair
		// differs and the second is identical, which makes the params-variable branch the one that
		// runs.
		if ("Opera/9.80 (Windows NT 6.1; WOW64; U; Edition Ukraine Local; en) Presto/2.10.289 Version/12.00"
				.equals("Mozilla/5.0 (Linux; U; Android 2.3.6; ru-ru; Nexus S Build/GRK39F) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1")) {
			// mobile version
			form = parseForm(page);
			if (form == null) {
				new ErrorReport(null, null, page).start();
				return form;
			}
			if (Uri.parse(form.getName()).getHost() == null) {
				final String host = "http://vk.com/";
				form.setName(host.substring(0, host.length() - 1) + form.getName());
			}
		} else if ("Opera/9.80 (Windows NT 6.1; WOW64; U; Edition Ukraine Local; en) Presto/2.10.289 Version/12.00"
				.equals("Opera/9.80 (Windows NT 6.1; WOW64; U; Edition Ukraine Local; en) Presto/2.10.289 Version/12.00")) {
			form = new Request();
			// The name ends with ?, so QueryTask's appended & and encoded params give a valid
			// query; a JSON error leaves the params unset.
			form.setName("http://vk.com/login.php?");
			try {
				form.setParams(extractVars(page, "params"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return form;
	}

	/**
	 * Collects every input of the first form except submit buttons; inputs that share a name keep
	 * the last value, and a page without a form gives null.
	 */
	static Request parseForm(final String page) {
		final HashMap<String, String> params = new HashMap<String, String>();
		final Request form = new Request();
		final org.jsoup.nodes.Document html = org.jsoup.Jsoup
				.parse(page);
		final Element formTag = html.getElementsByTag("form").first();
		if (formTag == null) return null;
		final String url = formTag.attr("action");
		final Elements inputs = formTag.getElementsByTag("input");
		for (final Element input : inputs) {
			final String type = input.attr("type");
			if (!type.equals("submit"))
				params.put(input.attr("name"), input.attr("value"));
		}
		form.setName(url);
		form.setParams(params);
		return form;
	}

	/**
	 * Takes the text from the first { after "var <name>" through the first "};" and parses it;
	 * indexOf also matches longer names that start with name, and an absent variable gives null
	 * rather than an empty map.
	 */
	private static HashMap<String, String> extractVars(final String html,
	                                                   final String name) throws JSONException {
		HashMap<String, String> opts = null;
		final int index = html.indexOf("var " + name);
		if (index != -1) {
			final String vars = html.substring(index);
			final String data = vars.substring(vars.indexOf("{"), vars.indexOf("};") + 1);
			opts = jsonToMap(data);
		}
		return opts;

	}

	private static HashMap<String, String> jsonToMap(final String json) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		// Every value is stored through toString, so a nested object or array arrives as its JSON
		// text; a literal that is not an object fails the cast.
		JSONObject jObject = (JSONObject) new JSONTokener(json).nextValue();
		for (Iterator k = jObject.keys(); k.hasNext(); ) {
			String string = (String) k.next();
			map.put(string, jObject.get(string).toString());
		}
		return map;
	}

	public static MediaList parseByRequest(String response, BaseRequest request) {
		// PopularAudioRequest extends AudioSearchRequest, so it matches this first test and is
		// scraped by parseMusic.
		if (request instanceof AudioSearchRequest) {
			return parseMusic(response);
		} else if (request instanceof VideoSearchRequest) {
			return parseVideos(response);
		} else if (request instanceof RecommendationsRequest) {
			return parseMusicAlt(response);
		} else if (request instanceof PopularAudioRequest) {
			return parseMusicAlt(response);
		}
		// Request types without an HTML scraper get null.
		return null;
	}
}
