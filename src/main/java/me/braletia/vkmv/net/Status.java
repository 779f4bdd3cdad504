/*
 * The two outcomes of send: OK only after HTTP 200 with a readable body, ERROR otherwise.
 */
package me.braletia.vkmv.net;

public enum Status {
	ERROR, OK;
}
