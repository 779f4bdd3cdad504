package me.braletia.vkmv.api;

public class VideoAlbumsRequest extends OwnedListRequest {
	
	/**
	 * Replies are parsed as an OwnedListRequest into Playlist objects.
	 */
	public VideoAlbumsRequest(Integer id, Integer offset, Integer count, Integer accessToken) {
		super(id, offset, count, accessToken);
	}
	
	public VideoAlbumsRequest() {
		this(null, null, null, null);
	}
	
	@Override
	String getMethodName() {
		return "video.getAlbums";
	}
	
}
