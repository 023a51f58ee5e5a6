// Stand-in for CloudNet v2's CloudAPI: a group's servers come from the system property cloudnet.group.GROUP, comma-separated.
package de.dytanic.cloudnet.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.dytanic.cloudnet.lib.server.info.ServerInfo;
import de.dytanic.cloudnet.lib.service.ServiceId;

public class CloudAPI {

	private static final CloudAPI instance = new CloudAPI();

	public static CloudAPI getInstance() {
		return instance;
	}

	public Collection<ServerInfo> getServers(String group) {
		List<ServerInfo> servers = new ArrayList<>();
		for (String name : System.getProperty("cloudnet.group." + group, "").split(",")) {
			if (!name.isEmpty()) {
				servers.add(new ServerInfo(new ServiceId(name)));
			}
		}
		return servers;
	}
}
