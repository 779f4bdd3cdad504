/*
 * Named entity with an optional owner id, which is null when built with the two-argument
 * constructor.
 */
package me.braletia.vkmv.model;

public class Playlist extends NamedEntity {
	private Long ownerId;

	public Playlist(long id, String name) {
		this(null, id, name);
	}

	public Playlist(Long ownerId, long id, String name) {
		super(id, name);
		this.ownerId = ownerId;
	}
}
