package me.braletia.vkmv.api;

public class VideoGetRequest extends OwnerRequest {

	/**
	 * Through the public constructors, vids, width, count and offset are always null.
	 */
	private VideoGetRequest(Long id, Long gid, Long aid, String vids, Short width, Long count, Long offset) {
		super(id, gid, count, offset);
		
		params.putValue("aid", aid);
		params.putStringValue("videos", vids);
		params.putValue("width", width);
	}
	
	public VideoGetRequest(Long id, Long gid, Long aid) {
		this(id, gid, aid, null, null, null, null);
	}
	
	public VideoGetRequest() {
		this(null, null, null);
	}
	
	@Override
	String getMethodName() {
		return "video.get";
	}
	
}
