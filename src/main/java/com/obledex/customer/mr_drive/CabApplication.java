/*
 * Creates one Socket.IO client for the chat server URL when the application object is built and
 * hands it out through getSocket; a malformed URL aborts construction with a RuntimeException.
 */
package com.obledex.customer.mr_drive;

import android.app.Application;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class CabApplication extends Application {
  private Socket mSocket;
  {
    try {
       mSocket = IO.socket(Constants.CHAT_SERVER_URL);
    } catch (URISyntaxException e) {
        throw new RuntimeException(e);
    }
    }

    public Socket getSocket() {
        return mSocket;
    }

}
