/*
 * Holds a Status and a response body that cannot be changed after construction; the one-argument
 * constructor leaves the body null, as send does for every ERROR.
 */
package me.braletia.vkmv.net;

public class Result {

	private Status status;
	private String body;

	public Result(Status status) {
		this(status, null);
	}
	
	public Result(Status status, String body) {
		this.status = status;	
		this.body = body;
	}
	
	public Status getStatus() {
		return status;
	}
	
	public String getBody() {
		return body;
	}
}
