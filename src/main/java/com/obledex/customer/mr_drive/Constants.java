/*
 * Holds the server base URLs, each read from a system property with a fixed fallback, and two
 * notification ids.
 */
package com.obledex.customer.mr_drive;

public class Constants {

    public static  final String CHAT_SERVER_URL = System.getProperty("mr_drive.chat", "http://203.0.113.10:9000/");
    public static final String SERVER_URL = System.getProperty("mr_drive.server", "https://203.0.113.10/");
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}
