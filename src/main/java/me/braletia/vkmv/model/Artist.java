/*
 * Named entity that adds nothing of its own; its id and name pass straight to NamedEntity.
 */
package me.braletia.vkmv.model;

public class Artist extends NamedEntity {

	public Artist(long id, String name) {
		super(id, name);
	}

}
