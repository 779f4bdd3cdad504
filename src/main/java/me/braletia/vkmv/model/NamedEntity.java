/*
 * Base for entities identified by a boxed Long id and a display name, both fixed at construction.
 */
package me.braletia.vkmv.model;

abstract public class NamedEntity {
	private Long id;
	private String name;

	public NamedEntity(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
