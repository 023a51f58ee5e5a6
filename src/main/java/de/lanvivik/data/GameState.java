/*
 * Lists the match phases the listeners read from Main.game to allow or cancel actions.
 */
package de.lanvivik.data;

public enum GameState {
	
	Lobby, Ingame, Ending, NoMove;

}
