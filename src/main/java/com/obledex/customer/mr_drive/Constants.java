package com.obledex.customer.mr_drive;

public class Constants {

    public static  final String CHAT_SERVER_URL = "http://203.0.113.10:9000/";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}
