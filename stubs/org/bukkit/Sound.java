// Stand-in for Bukkit 1.8.8's Sound: the sounds OneLine plays.
package org.bukkit;

public enum Sound {
	PISTON_EXTEND, NOTE_PLING
}
