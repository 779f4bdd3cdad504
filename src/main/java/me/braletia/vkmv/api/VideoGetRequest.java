package me.braletia.vkmv.api;

public class VideoGetRequest extends OwnerRequest {

	/**
	 * Through the public constructors, vids, width, count and posterWidth are always null.
	 */
	private VideoGetRequest(Long id, Long offset, Long aid, String vids, Short width, Long count, Long posterWidth) {
		super(id, offset, count, posterWidth);
		
		params.putValue("aid", aid);
		params.putStringValue("videos", vids);
		params.putValue("width", width);
	}
	
	public VideoGetRequest(Long id, Long offset, Long aid) {
		this(id, offset, aid, null, null, null, null);
	}
	
	public VideoGetRequest() {
		this(null, null, null);
	}
	
	@Override
	String getMethodName() {
		return "video.get";
	}
	
}
