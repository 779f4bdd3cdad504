/*
 * Lists video albums through video.getAlbums; the no-argument form leaves uid, gid, count and
 * offset null.
 */
package me.braletia.vkmv.api;

public class VideoAlbumsRequest extends OwnedListRequest {
	
	public VideoAlbumsRequest(Integer uid, Integer gid, Integer count, Integer offset) {
		super(uid, gid, count, offset);
	}
	
	public VideoAlbumsRequest() {
		this(null, null, null, null);
	}
	
	@Override
	String getMethodName() {
		return "video.getAlbums";
	}
	
}
