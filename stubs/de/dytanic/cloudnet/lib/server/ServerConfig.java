// Stand-in for CloudNet v2's ServerConfig: the server's extra text.
package de.dytanic.cloudnet.lib.server;

public class ServerConfig {

	private String extra;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
		System.out.println("CloudNet: extra " + extra);
	}
}
