/*
 * Resolves a playable location for a Video. execute fetches the video's page, and parsePage wraps
 * the video as a VideoStream, QualityVideo or VideoDownload, based on the embedded player's
 * flashvars or the first iframe. The resolved location must be viewable by some installed app. A
 * parse failure is reported with the page, and result is set to the video field either way.
 */
package me.braletia.vkmv.api;

import android.content.Intent;
import android.net.Uri;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import me.braletia.vkmv.App;
import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.ParserException;
import me.braletia.vkmv.exception.VkAccessException;
import me.braletia.vkmv.model.QualityVideo;
import me.braletia.vkmv.model.Video;
import me.braletia.vkmv.model.VideoDownload;
import me.braletia.vkmv.model.VideoStream;
import me.braletia.vkmv.net.ErrorReport;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

class VideoPlayerRequest extends BaseRequest {
	private Video video;
	
	public VideoPlayerRequest(Video video) {
		this.video = video;
		
		if (!usesApi()) {
			params.putValue("al", 1);
			params.putStringValue("act", "show");
			params.putValue("autoplay", 0);
			// Sends the video as "ownerId_id" built from the video's own getters.
			params.putStringValue("video", (video.getOwnerId() + "_" + video.getId()));
		}
	}

	@Override
	String getUrl() {
		return usesApi() ? video.getVideoUrl() : "https://vk.com/al_video.php?" + params;
	}

	@Override
	public void execute() throws AuthenticationException, BadAccountException, CaptchaException, VkAccessException {
		DebugLog.log("task   " + this.getClass().getSimpleName());
		
		if (usesApi()) {
			String page = helper.fetch(resolveUrl());
			try {
				parsePage(page);
			} catch (Exception e) {
				DebugLog.log(e);
				// The current URL is appended as an HTML comment so the report shows which address
				// produced the page.
				page += "\n<!-- "+helper.getCurrentUrl()+" -->";
				new ErrorReport(e, null, page).send();
			}
			// Set even after a failure; if parsePage rewrapped video before throwing, that wrapped
			// object is what is returned.
			result = video;
		} else {
			String resource = helper.fetch(resolveUrl());
			helper.load();
			
			try {
				video = Parser.resolvePlayerUrl(resource, video);
			} catch (Exception e1) {
				helper.fetch("https://vk.com/apps");
				helper.load();
				resource = helper.fetch(resolveUrl());
				helper.load();
				try {
					video = Parser.resolvePlayerUrl(resource, video);
				} catch (Exception e2) {
					DebugLog.log(e2);
					new ErrorReport(e2, resource, null).send();
				}
			}
			result = video;
		}
	}
	
	private Video parsePage(String result) throws ParserException {
		HashMap params = extractFlashVars(result);
		if (params != null) {
			// A uid of 0 builds the location from host, vtag and vkid under an assets path. A
			// missing uid throws NullPointerException, which execute reports like any parse
			// failure.
			if (params.get("uid").equals("0")) {
				video = new VideoStream(video);
				video.setLocation("http://" + params.get("host") + "/assets/video/" + params.get("vtag") + params.get("vkid") + ".vk.flv");
			} else {
				// With host h/, uid 5 and vtag ab this gives h/u5/videos/ab. With no_flv and hd
				// both 0 it becomes a VideoStream at h/u5/videos/ab.flv. Otherwise it becomes a
				// QualityVideo limited by hd, so hd 2 calls limitQualities(2).
				String url = params.get("host") + "u" + params.get("uid") + "/videos/" + params.get("vtag");
				if (params.get("no_flv").equals("0")
				 && params.get("hd").equals("0")) {
					video = new VideoStream(video);
					video.setLocation(url + ".flv");
				} else {
					video = new QualityVideo(video);
					video.setLocation(url);
					video.limitQualities(Integer.parseInt((String) params.get("hd")));
				}
			}
		} else {
			// Without an embed, the first iframe's src becomes the download location, falling back
			// to the video's own URL.
			Document doc = Jsoup.parse(result);
			Element iframe = doc.getElementsByTag("iframe").first();
			if (iframe != null) {
				video = new VideoDownload(video);
				video.setLocation(iframe.attr("src"));
			} else {
				video = new VideoDownload(video);
				video.setLocation(video.getVideoUrl());
			}
		}
		
		// This check covers every branch, so a location that no installed app can view makes
		// parsePage throw ParserException.
		if (!App.canHandleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLocation())))) {
			throw new ParserException();
		}
		
		return video;
	}
	
	private static HashMap extractFlashVars(String html) {
		Document doc = Jsoup.parse(html);
		
		Element embed = doc.getElementsByTag("embed").first();
		if (embed != null) {
			String flashVars = StringEscapeUtils.unescapeHtml4(embed.attr("flashvars"));
			// The flashvars follow a dummy site URL only so URLEncodedUtils can split them as a
			// query string; if a name repeats, the later value wins in the map.
			String fakeUrl = "http://vk.com/?" + flashVars;
			List<NameValuePair> list = URLEncodedUtils.parse(URI.create(fakeUrl),
				    "utf-8");
			HashMap params = new HashMap();
			for (NameValuePair pair : list) {
				params.put(pair.getName(), pair.getValue());
			}
			return params;
		} else {
			return null;
		}
	}
	
	@Override
	boolean usesApi() {
		return true;
	}
	
}
