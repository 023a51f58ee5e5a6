// Stand-in for CloudNet v2's bridge on this server: keeps what the plug-in sets and prints each change.
package de.dytanic.cloudnet.bridge;

import de.dytanic.cloudnet.lib.server.ServerConfig;
import de.dytanic.cloudnet.lib.server.ServerState;

/**
 * Changes are only stored and printed here; in CloudNet, update() sends the server's info to the
 * cloud.
 */
public class CloudServer {

	private static final CloudServer instance = new CloudServer();

	private final ServerConfig serverConfig = new ServerConfig();
	private int maxPlayers;
	private ServerState serverState = ServerState.LOBBY;

	public static CloudServer getInstance() {
		return instance;
	}

	public ServerConfig getServerConfig() {
		return serverConfig;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
		System.out.println("CloudNet: max players " + maxPlayers);
	}

	public void changeToIngame() {
		serverState = ServerState.INGAME;
		System.out.println("CloudNet: changed to ingame");
	}

	public void setServerStateAndUpdate(ServerState serverState) {
		this.serverState = serverState;
		System.out.println("CloudNet: state " + serverState);
	}

	public void update() {
		System.out.println("CloudNet: update (state " + serverState + ", extra " + serverConfig.getExtra() + ", max players " + maxPlayers + ")");
	}
}
