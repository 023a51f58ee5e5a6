/*
 * Empty class with no members, so it handles no events.
 */
package de.lanvivik.listener;

public class quitEvent {

}
