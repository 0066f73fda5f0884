/*
 * Checks that GetJson.getresultjson answers an empty string when the connection to its URL is
 * refused.
 */
package com.fenrorex.househelperclient.Task;

import com.fenrorex.househelperclient.HostRunner;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(HostRunner.class)
@Config(application = android.app.Application.class)
public class GetJsonTest {

	@Test
	public void answersEmptyTextWhenNothingListens() throws Exception {
		// Port 0 lets the system pick a free port, and closing the socket at once leaves a port
		// with nothing listening.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		assertEquals("", GetJson.getresultjson("http://127.0.0.1:" + port + "/VersionHandler.ashx", "{}"));
	}
}
